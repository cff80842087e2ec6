/*
 * Fills BaseListActivity's hooks for the neighbourhood list. sendRequestData asks OKHttpApi for
 * the list using the base's mHandler, parseList turns the reply into a ListEntity through
 * JsonUtils, and NeighbourListAdapter draws the rows.
 */
package com.yl.mlpz.ui;

import android.view.View;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.NeighbourListAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseListActivity;
import com.yl.mlpz.base.ListBaseAdapter;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.bean.NeighbourDetailBean;
import com.yl.mlpz.newapi.OKHttpApi;

/**
 * 邻家服务: the neighbourhood services, each row dials its number (LifeActivity's last tile).
 */
public class NeighbourServiceActivity extends BaseListActivity<NeighbourDetailBean> {

    @Override
    protected ListBaseAdapter<NeighbourDetailBean> getListAdapter() {
        return new NeighbourListAdapter();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.actionbar_title_neighbour;
    }

    @Override
    protected void initSelfView() {
        // This list has no search, so the base's search box is hidden.
        mEditText_search.setVisibility(View.GONE);
    }

    @Override
    protected ListEntity<NeighbourDetailBean> parseList(String result) throws Exception {
        // Only the list is set on the entity; no other field of ListEntity is filled.
        ListEntity<NeighbourDetailBean> entity = new ListEntity<>();
        entity.setList(JsonUtils.getInstance().getNeighbourDetailList(result));
        return entity;
    }

    @Override
    protected void sendRequestData() {
        OKHttpApi.getNeighbourDetailList(mHandler);
    }

    @Override
    protected String getCacheKeyPrefix() {
        // The key prefix this list hands to the base class, distinct from other lists' prefixes
        // such as hot_news_list.
        return "neighbour_list";
    }
}
