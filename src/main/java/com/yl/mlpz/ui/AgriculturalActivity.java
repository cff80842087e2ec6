/*
 * Shows the greenhouse names from a local array as rows of a vertical RecyclerView. initView
 * installs the layout manager and initData wraps each name in an AgriculturalBean. A CommonAdapter
 * then writes each bean's name into the row's tv_title. Views are bound by ButterKnife.inject in
 * onCreate, after super.onCreate.
 */
package com.yl.mlpz.ui;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.AgriculturalBean;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.ArrayList;
import java.util.List;

public class AgriculturalActivity extends BaseActivity {

    @InjectView(R.id.rv)
    RecyclerView mRv;
    /**
     * Each entry becomes one row, so this array's length is the item count; here that is five
     * rows.
     */
    private String[] name = {"鹤泉村试点一号大棚", "鹤泉村试点一号大棚", "鹤泉村试点一号大棚", "鹤泉村试点一号大棚", "鹤泉村试点一号大棚",};
    private List<AgriculturalBean> mAgriculturalBeans;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_agricultural;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.agricultural_base;
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void initView() {
        // LinearLayoutManager lays rows out vertically by default; without a layout manager the
        // RecyclerView shows nothing.
        mRv.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        mAgriculturalBeans = new ArrayList<>();
        for (int i = 0; i < name.length; i++) {
            mAgriculturalBeans.add(new AgriculturalBean(name[i]));
        }
        // The adapter reuses the propaganda_rv_item row layout. convert is called for each bound
        // row with the bean at that position.
        mRv.setAdapter(new CommonAdapter<AgriculturalBean>(this, R.layout.propaganda_rv_item, mAgriculturalBeans) {
            @Override
            protected void convert(ViewHolder holder, AgriculturalBean bean, int position) {
                holder.setText(R.id.tv_title, bean.getName());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
    }
}
