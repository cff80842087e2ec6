/*
 * Shows two grids of VR panorama entries: ten scenic spots and one city entry, each defined by
 * parallel arrays of drawable, name and URL. onCreateView inflates the layout, injects the two
 * grid fields and then calls initView. initView builds a Media list and an AMGridAdapter for each
 * grid. A tap looks up the name and URL at the tapped position and opens them in WebViewActivity.
 */
package com.yl.mlpz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.AMGridAdapter;
import com.yl.mlpz.base.BaseFragment;
import com.yl.mlpz.bean.Media;
import com.yl.mlpz.ui.WebViewActivity;
import com.yl.mlpz.widget.BaseGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * VR全景模块
 */
public class VRFragment extends BaseFragment {

    /**
     * Bound by the injector to R.id.jgGridView and shows the scenic-spot entries.
     */
    @InjectView(R.id.jgGridView)
    BaseGridView mJQGridView;

    @InjectView(R.id.sqGridView)
    BaseGridView mSQGridView;  //市区组件

    private AMGridAdapter mJQGridAdapter;
    private AMGridAdapter mSQGridAdapter;

    /**
     * Index i of this array, gridViewText_jq and gridViewUrls_jq all describe the same entry; each
     * array has ten elements.
     */
    private int[] gridViewImage_jq = {
            R.drawable.vr_jq_1, R.drawable.vr_jq_2,
            R.drawable.vr_jq_3, R.drawable.vr_jq_4,
            R.drawable.vr_jq_5, R.drawable.vr_jq_6,
            R.drawable.vr_jq_7,R.drawable.vr_jq_8,
            R.drawable.vr_jq_10,R.drawable.vr_jq_9
    };
    /**
     * Used both to build the list items and, by tap position, as the title passed to the web view.
     */
    private String[] gridViewText_jq = {"白鹿法式风情小镇", "宝山村", "丹景山", "海窝子古镇",
            "莲花洞水库","三昧禅林","蜀水荷乡","通济镇","通济花海","阳平观"
    };
    private String[] gridViewUrls_jq = {
            "https://720yun.com/t/x73aq8weer1a252ws3?pano_id=1W4bXJHPToNITnoT",
            "https://720yun.com/t/z48rlo4jd8calnlqsr?pano_id=XLuzWJDHt80I56UM",
            "https://720yun.com/t/e28wgor8d2iqx8xpix?pano_id=dWvkIEx5BC9ltxyZ",
            "https://720yun.com/t/2d72pj2plpc7onoxsx?pano_id=1xhjGPTIYefTBnr0",
            "https://720yun.com/t/o6ydwg57zw0q696mi7?pano_id=IdXszaLexRQCwWWr",
            "https://720yun.com/t/r2gexze4gzh8wnwpsw?pano_id=mJcMNC3eE0viYIJf",
            "https://720yun.com/t/3m5arnz4x71r6p6mtg?pano_id=6fNu61Z8Nm1uqqV5",
            "https://720yun.com/t/e28w9gm9g2tqx8xpix?pano_id=nw9KmQXw1n8dPEx0",
            "https://720yun.com/t/pprj9l3zazi53938sj?pano_id=MfsOpVbsyAdy1kl7",
            "https://720yun.com/t/e28wg2l482tqx8xpix?pano_id=KWSHXf0BlR0NoNHW"
    };
    /**
     * Cleared and refilled in initView on every view creation.
     */
    private List<Media> mJQList = new ArrayList<>();

    /**
     * The city group has one entry, so its three arrays each hold one element.
     */
    private int[] gridViewImage_sq = {
            R.drawable.vr_sq_1
    };
    private String[] gridViewText_sq = {"市区"};
    private String[] gridViewUrls_sq = {"https://720yun.com/t/dqw3l9e8n90pjmj60q?pano_id=pBY73RUlBK79sjza"};
    private List<Media> mSQList = new ArrayList<>();

    /**
     * 初始化视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated with a null parent, so its root layout parameters are not
        // resolved against the container.
        super.onCreateView(inflater, container, savedInstanceState);
        //获取到单个界面视图对象
        View v = inflater.inflate(R.layout.fragment_vr, null);
        //注入控件
        ButterKnife.inject(this, v);
        // Must run after injection, because initView uses both grid fields.
        initView(v);
        return v;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(View view) {
        // A view made again (the fragment's view was destroyed) starts from empty lists.
        mJQList.clear();
        mSQList.clear();
        // The loop is bounded by the name array but also indexes the image array, so the two must
        // stay the same length.
        for (int i = 0; i < gridViewText_jq.length; i++) {
            Media item = new Media();
            // The id is the array index, matching the tap position used later.
            item.setId(i);
            item.setName(gridViewText_jq[i]);
            // Stores the drawable resource id as decimal text, not a web address.
            item.setIconUrl(gridViewImage_jq[i] + "");
            mJQList.add(item);
        }
        mJQGridAdapter = new AMGridAdapter(getContext(), mJQList);
        mJQGridView.setAdapter(mJQGridAdapter);

        for (int i = 0; i < gridViewText_sq.length; i++) {
            Media item = new Media();
            item.setId(i);
            item.setName(gridViewText_sq[i]);
            item.setIconUrl(gridViewImage_sq[i] + "");
            mSQList.add(item);
        }
        mSQGridAdapter = new AMGridAdapter(getContext(), mSQList);
        mSQGridView.setAdapter(mSQGridAdapter);
        mSQGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Lists are built in array order from index 0, so the tap position indexes the
                // arrays directly.
                String name = gridViewText_sq[position];
                String url = gridViewUrls_sq[position];
                gridViewItemClick(name, url);
            }
        });

        mJQGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String name = gridViewText_jq[position];
                String url = gridViewUrls_jq[position];
                gridViewItemClick(name, url);
            }
        });
    }

    /**
     * @param name 展示名称
     * @param url  全景地址
     */
    public void gridViewItemClick(String name, String url) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        Bundle bundle = new Bundle();
        // WebViewActivity receives the name with "VR展示" appended; both bundle keys must match the
        // ones it reads exactly.
        bundle.putString("LIFE_ITEM_NAME", name + "VR展示");
        bundle.putString("LIFE_ITME_URL", url);
        intent.putExtras(bundle);
        startActivity(intent);
    }
}
