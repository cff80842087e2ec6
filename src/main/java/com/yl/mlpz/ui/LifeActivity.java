/*
 * Shows a grid of service shortcuts above a rotating banner. initView builds one map per label
 * from the parallel image and label arrays for GridViewAdapter and routes each tap to
 * gridViewItemClick. gridViewItemClick opens a web page for the matching URL, or a separate
 * activity for the last tile. getShufflingImageInfo supplies three banner entries.
 */
package com.yl.mlpz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.GridViewAdapter;
import com.yl.mlpz.base.ShufflingBaseActivity;
import com.yl.mlpz.bean.LoopImage;
import com.yl.mlpz.widget.CustomerGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LifeActivity extends ShufflingBaseActivity {
    @InjectView(R.id.cugridView)
    CustomerGridView mCGridView;
    /**
     * Indexed in step with gridViewText: entry i is the icon for label i, so both arrays must keep
     * the same length and order.
     */
    private int[] gridViewImage = {R.drawable.shfw_5, R.drawable.shfw_6, R.drawable.shfw_7, R.drawable.shfw_8,
            R.drawable.shfw_12, R.drawable.shfw_14, R.drawable.shfw_1, R.drawable.shfw_4,
            R.drawable.shfw_16, R.drawable.neighbour_service_icon};
    private String[] gridViewText = {"实时路况", "今日限行", "违章查询", "代驾查询", "天气查询", "快递查询",
            "公积金查询", "地铁公交查询", "智能导诊", "邻家服务"};
    /**
     * Holds one URL for each of the first nine labels only. The tenth label has no entry here,
     * which is what sends its tap to the else branch of gridViewItemClick.
     */
    private String[] gridViewUrls = {"http://map.baidu.com/fwmap/zt/traffic/?city=chengdu",
            "http://wxmp.city.qq.com/jiaojing/number",
            "http://map.baidu.com/mobile/webapp/third/peccancy?third_party=hao123",
            "http://wap.ganji.com/cd/daijia/pengzhou/",
            "http://m.tianqi.com/pengzhou",
            "http://m.kuaidi100.com/uc/index.html?wecha_id={wechat_id}&wxref=mp.weixin.qq.com",
            "http://www.cdzfgjj.gov.cn/index.php?m=content&c=mobile&from=singlemessage&isappinstalled=1&wxref=mp.weixin.qq.com",
            "http://map.baidu.com/mobile/webapp/third/transit/force=superman/?third_party=webapp-aladdin&ala_tpl=bus_general&ala_item=title&ala_fc=1&qid=2271031465&dgr=3&;ala_tpl=bus_general&;ala_item=title&dgr=3",
            "http://wy.guahao.com/guide/body"};

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_title_main_life;
    }

    @Override
    public void initView() {
        ArrayList<HashMap<String, Object>> imageList = new ArrayList<HashMap<String, Object>>();
        // Loops over the label count, so gridViewImage must have at least as many entries or this
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < gridViewText.length; i++) {
            HashMap<String, Object> map = new HashMap<String, Object>();
            // The keys "image" and "text" are the ones each map is built with for GridViewAdapter.
            map.put("image", gridViewImage[i]);
            map.put("text", gridViewText[i]);
            imageList.add(map);
        }
        GridViewAdapter gridViewAdapter = new GridViewAdapter(LifeActivity.this, imageList);
        mCGridView.setAdapter(gridViewAdapter);
        mCGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridViewItemClick(position);
            }
        });

        initLoopViewPager(this);
    }

    public void gridViewItemClick(int position) {
        // Positions 0 to 8 have a URL and open WebViewActivity with the label and URL as extras.
        // Position 9 lies past the end of gridViewUrls and falls through to the else branch.
        if (position < gridViewUrls.length) {
            Intent intent = new Intent(this, WebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("LIFE_ITEM_NAME", gridViewText[position]);
            bundle.putString("LIFE_ITME_URL", gridViewUrls[position]);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            //邻家服务
            Intent intent = new Intent(this, NeighbourServiceActivity.class);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tab_life;
    }

    @Override
    public List<LoopImage> getShufflingImageInfo() {
        List<LoopImage> mImageList = new ArrayList<>();
        // Each LoopImage pairs a sequence number 1 to 3 with the drawable id turned into a string
        // by concatenating it with an empty string.
        LoopImage loopImage1 = new LoopImage(1, R.drawable.banner_life_1 + "");
        LoopImage loopImage2 = new LoopImage(2, R.drawable.banner_life_2 + "");
        LoopImage loopImage3 = new LoopImage(3, R.drawable.banner_life_3 + "");
        mImageList.add(loopImage1);
        mImageList.add(loopImage2);
        mImageList.add(loopImage3);
        return mImageList;
    }
}
