/*
 * Shows videos in a two-column vertical grid. initData requests the list through OKHttpApi,
 * passing the inherited mOkHttpHandler. onSuccess turns a JSON string into a Video object and
 * copies its entries into mList, the list the VideoAdapter was built on. The refresh, load-more
 * and click hooks are left empty.
 */
package com.yl.mlpz.ui;

import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.yl.mlpz.R;
import com.yl.mlpz.adapter.VideoAdapter;
import com.yl.mlpz.base.BaseRecyclerActivity;
import com.yl.mlpz.bean.Video;
import com.yl.mlpz.newapi.OKHttpApi;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表
 */
public class VideoActivity extends BaseRecyclerActivity {
    private List<Video.ResultValueBean> mList = new ArrayList<>();

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.video;
    }

    @Override
    public void initView() {
        super.initView();
        setLayoutManager(new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false));
    }

    @Override
    protected CommonAdapter getAdapter() {
        return new VideoAdapter(this, R.layout.shop_rv_item, mList);
    }

    @Override
    public void initData() {
        super.initData();
        OKHttpApi.getVideoList(mOkHttpHandler);
    }

    @Override
    protected void onSuccess(String json) {
        // If Gson rejects the JSON, or the parsed Video is null, a RuntimeException is thrown and
        // caught silently, so the rows already shown stay as they were.
        try {
            Video video = new Gson().fromJson(json, Video.class);
            List<Video.ResultValueBean> list = video.getResultValue();
            if (list == null || list.size() == 0) {
                return;
            }
            // mList is cleared and refilled in place rather than reassigned, so the list handed to
            // the adapter in getAdapter is the one that changes before notifyDataSetChanged. A
            // null or empty result has already returned above and keeps the old rows.
            mList.clear();
            mList.addAll(video.getResultValue());
            mAdapter.notifyDataSetChanged();
        } catch (RuntimeException e) {
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onRefresh() {
    }

    @Override
    protected void onLoadMore() {
    }
}
