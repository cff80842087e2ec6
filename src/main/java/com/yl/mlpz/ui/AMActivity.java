/*
 * Shows a fixed grid of ten scenic places and opens a web page for the one tapped. Three arrays,
 * image, name and URL, are read by the same position. initData turns the names and images into
 * Media items for AMGridAdapter. The click listener set in initView maps a tapped position back to
 * the name and URL arrays and starts WebViewActivity with them.
 */
package com.yl.mlpz.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.AMGridAdapter;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.Media;
import com.yl.mlpz.ui.empty.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

public class AMActivity extends BaseActivity {
    private Context mContext;
    /**
     * Index i here, in gridViewText and in gridViewUrls describes the same place, so all three
     * arrays must keep the same length and order.
     */
    private int[] gridViewImage = {R.drawable.vr_jq_1,R.drawable.vr_jq_2,R.drawable.vr_jq_3,
            R.drawable.vr_jq_4,R.drawable.vr_jq_5,R.drawable.vr_jq_6,R.drawable.vr_jq_7,
            R.drawable.vr_jq_8,R.drawable.vr_jq_10,R.drawable.vr_jq_9};
    private String[] gridViewText = {"白鹿法式风情小镇","宝山村","丹景山","海窝子古镇","莲花洞水库",
                                "三昧禅林","蜀水荷乡","通济镇","通济花海","阳平观"};
    /**
     * Read only by gridViewItemClick, at the tapped item's index.
     */
    private String[]gridViewUrls =new String[]{"https://720yun.com/t/x73aq8weer1a252ws3?pano_id=1W4bXJHPToNITnoT",
            "https://720yun.com/t/z48rlo4jd8calnlqsr?pano_id=XLuzWJDHt80I56UM",
            "https://720yun.com/t/e28wgor8d2iqx8xpix?pano_id=dWvkIEx5BC9ltxyZ",
            "https://720yun.com/t/2d72pj2plpc7onoxsx?pano_id=1xhjGPTIYefTBnr0",
            "https://720yun.com/t/o6ydwg57zw0q696mi7?pano_id=IdXszaLexRQCwWWr",
            "https://720yun.com/t/r2gexze4gzh8wnwpsw?pano_id=mJcMNC3eE0viYIJf",
            "https://720yun.com/t/3m5arnz4x71r6p6mtg?pano_id=6fNu61Z8Nm1uqqV5",
            "https://720yun.com/t/e28w9gm9g2tqx8xpix?pano_id=nw9KmQXw1n8dPEx0",
            "https://720yun.com/t/pprj9l3zazi53938sj?pano_id=MfsOpVbsyAdy1kl7",
            "https://720yun.com/t/e28wg2l482tqx8xpix?pano_id=KWSHXf0BlR0NoNHW"};
    /**
     * Filled by initData; a second call would append another ten items to the same list.
     */
    private List<Media> mList = new ArrayList<>();
    private AMGridAdapter mGridAdapter;
    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @InjectView(R.id.ycView)
    GridView mGridView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_am;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mContext = this;
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_title_main_am;
    }

    @Override
    public void initView() {
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                gridViewItemClick(position);
            }
        });
    }

    /**
     * The position indexes the arrays directly. It stays in range because the adapter holds
     * exactly one entry per gridViewText element; anything else throws
     * ArrayIndexOutOfBoundsException.
     */
    public void gridViewItemClick(int position) {
        Intent intent = new Intent(this, WebViewActivity.class);
        Bundle bundle = new Bundle();
        // For example, position 1 gives the title "宝山村VR展示".
        bundle.putString("LIFE_ITEM_NAME", gridViewText[position] +"VR展示");
        bundle.putString("LIFE_ITME_URL", gridViewUrls[position]);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // The grid data is local and always present, so the empty or error overlay is hidden at
        // once.
        mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        for (int j = 0; j < gridViewText.length; j++) {
            Media media = new Media();
            media.setId(j);
            media.setName(gridViewText[j]);
            // Stores the drawable resource id as its decimal text, so this field holds a resource
            // id, not a web address.
            media.setIconUrl("" + gridViewImage[j]);
            mList.add(media);
        }

        // The adapter receives the same list instance that was just filled.
        mGridAdapter = new AMGridAdapter(this, mList);
        mGridView.setAdapter(mGridAdapter);
    }
}
