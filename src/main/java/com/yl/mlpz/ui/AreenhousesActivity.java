/*
 * Shows monitoring points as an image-and-label grid. initData pairs each name with the image at
 * the same index in a GreenhousesBean. It then copies each bean into a map with the keys "image"
 * and "text" and hands the list of maps to GridViewAdapter.
 */
package com.yl.mlpz.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.GridViewAdapter;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.GreenhousesBean;
import com.yl.mlpz.widget.CustomerGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AreenhousesActivity extends BaseActivity {

    @InjectView(R.id.cugridView)
    CustomerGridView mCugridView;
    @InjectView(R.id.tv_name)
    TextView mTvName;
    @InjectView(R.id.tv_time)
    TextView mTvTime;
    @InjectView(R.id.tv_date)
    TextView mTvDate;
    private List<GreenhousesBean> mBeanList;
    /**
     * Read in step with name by index; the loop runs to name.length, so this array must be at
     * least as long as name.
     */
    private int[] images = {R.drawable.vr_jq_1,R.drawable.vr_jq_1,R.drawable.vr_jq_1,R.drawable.vr_jq_1,R.drawable.vr_jq_1};
    private String[] name = {"1号监控点","1号监控点","1号监控点","1号监控点","1号监控点"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_greenhouses;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.crane_greenhouses;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        mBeanList = new ArrayList<>();
        List<HashMap<String, Object>> cells = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            mBeanList.add(new GreenhousesBean(images[i], name[i]));
            // The keys "image" and "text" are the only entries in each cell map.
            HashMap<String, Object> map = new HashMap<>();
            map.put("image", mBeanList.get(i).getiMage());
            map.put("text", mBeanList.get(i).getName());
            cells.add(map);
        }
        mCugridView.setAdapter(new GridViewAdapter(this, cells));
    }
}
