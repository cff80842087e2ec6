/*
 * Shows live TV channels as a list on top of BaseListActivity, which drives paging and calls back
 * into the hooks here. sendRequestData asks OKHttpApi for the page in mCurrentPage and passes it
 * mHandler. The reply text then reaches parseList, which turns it into Tv items for the
 * MediaAdapter. Cached lists are stored under the key from getCacheKeyPrefix.
 */
package com.yl.mlpz.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.MediaAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseListActivity;
import com.yl.mlpz.bean.Detail;
import com.yl.mlpz.bean.Food;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.bean.Tv;
import com.yl.mlpz.newapi.OKHttpApi;

import java.util.List;

/**
 * 电视直播界面
 *
 */
public class PlayActivity extends BaseListActivity<Tv> {
    private static final String CACHE_KEY_PREFIX = "tv_programme_list_";
    private String mCatalog = "47";

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
    }

    @Override
    protected void initSelfView() {
        // The inherited search box is hidden because this screen has no search.
        mEditText_search.setVisibility(View.GONE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * Copies a Food's name, user, content and time into a Detail, and takes the action bar title
     * from resources. It then opens DetailActivity with the Detail under the "ENTITY_DETAIL"
     * extra.
     */
    private void jumpFoodDetailActivity(Food food) {
        Detail detail = new Detail();
        detail.setTitle(food.getName());
        detail.setActionBarTitle(getString(R.string.actionbar_title_beautiful_food));
        detail.setUser(food.getUserName());
        detail.setContent(food.getContent());
        detail.setTime(food.getTime());
        Intent intent = new Intent(this, DetailActivity.class);
        intent.putExtra("ENTITY_DETAIL", detail);
        startActivity(intent);
    }

    /**
     * Always returns a ListEntity. When the JSON yields no channels or parsing throws, its list is
     * never set.
     */
    @Override
    protected ListEntity parseList(String jsonString) throws Exception {
        ListEntity entity = new ListEntity();
        try {
            List<Tv> tvs = JsonUtils.getInstance().getLiveChannel(jsonString);
            if (tvs != null && tvs.size() > 0) {
                entity.setList(tvs);
            }
        } catch (Exception e) {
            // The exception is not rethrown, so the caller still gets the entity without a list
            // after the error path runs.
            executeOnLoadDataError("");
        }
        return entity;
    }

    @Override
    protected void sendRequestData() {
        OKHttpApi.getLiveChannel(mCurrentPage, mHandler);
    }

    @Override
    protected MediaAdapter getListAdapter() {
        return new MediaAdapter();
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.play_tv;
    }

    @Override
    protected String getCacheKeyPrefix() {
        // Joins the prefix, an underscore and mCatalog. With the defaults this gives
        // "tv_programme_list__47", because the prefix already ends in an underscore.
        return new StringBuffer(CACHE_KEY_PREFIX).append("_").append(mCatalog).toString();
    }
}
