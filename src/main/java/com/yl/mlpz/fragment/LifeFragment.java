/*
 * Builds the life-services tab: a grid of ten icon-and-label tiles, each opening a web page in
 * WebViewActivity, plus a banner carousel fed by getShufflingImageInfo. onCreateView inflates the
 * layout, binds mCGridView through ButterKnife, fills the grid in initView and then starts the
 * carousel. The three arrays are parallel, so one index gives a tile's icon, its label and the URL
 * it opens.
 */
package com.yl.mlpz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.GridViewAdapter;
import com.yl.mlpz.base.ShufflingBaseFragment;
import com.yl.mlpz.bean.LoopImage;
import com.yl.mlpz.ui.WebViewActivity;
import com.yl.mlpz.util.UIHelper;
import com.yl.mlpz.widget.CustomerGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @描述 生活
 */

public class LifeFragment extends ShufflingBaseFragment {

    /**
     * Filled by ButterKnife.inject in onCreateView and null until then, so initView must run after
     * injection.
     */
    @InjectView(R.id.cugridView)
    CustomerGridView mCGridView;

    // GridView显示的内容
    private int[] gridViewImage = {R.drawable.shfw_5, R.drawable.shfw_6,
            R.drawable.shfw_7, R.drawable.shfw_8, R.drawable.shfw_12,
            R.drawable.shfw_14, R.drawable.shfw_1, R.drawable.shfw_4,
            R.drawable.shfw_9, R.drawable.shfw_16};

    /**
     * Its length sets the tile count, so gridViewImage and gridViewUrls need at least as many
     * entries, in the same order.
     */
    private String[] gridViewText = {"实时路况", "今日限行", "违章查询",
            "代驾查询", "天气查询", "快递查询", "公积金查询", "地铁公交查询", "航班信息", "智能导诊"};

    // GridView显示的内容对应的WebView url
    private String[] gridViewUrls = {
            "http://map.baidu.com/fwmap/zt/traffic/?city=chengdu",// 实时路况
            "http://wxmp.city.qq.com/jiaojing/number",// 今日限行
            "http://map.baidu.com/mobile/webapp/third/peccancy?third_party=hao123",// 违章查询
            "http://wap.ganji.com/cd/daijia/pengzhou/",// 代驾查询
            "http://m.tianqi.com/pengzhou",// 天气查询
            "http://m.kuaidi100.com/uc/index.html?wecha_id={wechat_id}&wxref=mp.weixin.qq.com",
            // 快递查询
            "http://www.cdzfgjj.gov.cn/index.php?m=content&c=mobile&from=singlemessage&isappinstalled=1&wxref=mp.weixin.qq.com",
            // 公积金查询
            "http://map.baidu.com/mobile/webapp/third/transit/force=superman/?third_party=webapp-aladdin&ala_tpl=bus_general&ala_item=title&ala_fc=1&qid=2271031465&dgr=3&;ala_tpl=bus_general&;ala_item=title&dgr=3",
            "http://hao.uc.cn/bst/flight?uc_param_str=prdnfrpfbivelabtbmntpvsscp&wecha_id={wechat_id}",// 航班信息
            "http://wy.guahao.com/guide/body"}; // 智能导诊

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Shows the action bar with icon and title for this tab.
        UIHelper.showIconAndTitleActionBar((AppCompatActivity) this.getActivity());
        View localView = inflater.inflate(R.layout.fragment_tab_life, null);
        // Must come before initView, which reads mCGridView.
        ButterKnife.inject(this,localView);
        initView(localView);
        
        // 轮播图片
        initLoopViewPager(localView);
        return localView;
    }
    
    @Override
    public void initView(View view) {
        // Each tile becomes a map with the keys image (a drawable id) and text (the label), the
        // form handed to GridViewAdapter.
        ArrayList<HashMap<String, Object>> menuList = new ArrayList<>();
        for (int i = 0; i < gridViewText.length; i++) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("image", gridViewImage[i]);
            map.put("text", gridViewText[i]);
            menuList.add(map);
        }
        GridViewAdapter gridViewAdapter = new GridViewAdapter(getContext(), menuList);
        mCGridView.setAdapter(gridViewAdapter);

        mCGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position is the tile index, e.g. 2 for 违章查询, and indexes the arrays directly.
                gridViewItemClick(position);
            }
        });
    }

    /**
     * 打开对应条目的网页
     *
     * @param position
     */
    public void gridViewItemClick(int position) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        // The label and URL reach WebViewActivity as string extras under these exact keys, spelled
        // as written.
        bundle.putString("LIFE_ITEM_NAME", gridViewText[position]);
        bundle.putString("LIFE_ITME_URL", gridViewUrls[position]);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public List<LoopImage> getShufflingImageInfo() {
        List<LoopImage> imageList = new ArrayList<>();
        // Each banner carries an id from 1 to 3 and its drawable resource id written as decimal
        // text.
        LoopImage loopImage1 = new LoopImage(1,R.drawable.banner_life_1 + "");
        LoopImage loopImage2 = new LoopImage(2,R.drawable.banner_life_2 + "");
        LoopImage loopImage3 = new LoopImage(3,R.drawable.banner_life_3 + "");
        imageList.add(loopImage1);
        imageList.add(loopImage2);
        imageList.add(loopImage3);
        return imageList;
    }
    
}
