/*
 * Lists greenhouses as plain strings. initData requests the list with the base class's
 * mOkHttpHandler, and onSuccess parses the reply with Gson, refills mList and notifies the
 * adapter. Refresh and load-more do nothing, so data is loaded only through initData.
 */
package com.yl.mlpz.ui;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.yl.mlpz.R;
import com.yl.mlpz.adapter.GreenhouseListAdapter;
import com.yl.mlpz.base.BaseRecyclerActivity;
import com.yl.mlpz.bean.GreenhouseList;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.widget.DividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.ArrayList;
import java.util.List;

public class GreenhouseListActivity extends BaseRecyclerActivity {

    /**
     * The same list instance is given to the adapter in getAdapter, and onSuccess refills it in
     * place rather than replacing it before notifying.
     */
    private List<String> mList = new ArrayList<>();

    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.monitor;
    }

    @Override
    public void initView() {
        super.initView();
        setLayoutManager(new LinearLayoutManager(this));
        addItemDecoration(new DividerItemDecoration(this, ContextCompat.getDrawable(this, R.drawable.item_decoration), 1));
    }

    @Override
    protected CommonAdapter getAdapter() {
        // Rows use the propaganda_rv_item layout, one per string in mList.
        return new GreenhouseListAdapter(this, R.layout.propaganda_rv_item, mList);
    }

    @Override
    protected void onRefresh() {

    }

    @Override
    public void initData() {
        super.initData();
        OKHttpApi.getGreenhouseList(mOkHttpHandler);
    }

    @Override
    protected void onSuccess(String responseStr) {
        try {
            final Gson gson = new Gson();
            GreenhouseList greenhouseList = gson.fromJson(responseStr, GreenhouseList.class);
            if(greenhouseList != null) {
                final List<String> list = greenhouseList.getResultValue();
                // A null or empty result keeps the previous rows unchanged and does not switch to
                // the no-data state.
                if (list != null && list.size() != 0) {
                    mList.clear();
                    mList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                }
            }
        } catch (RuntimeException e) {
            // Only a parse or other runtime failure marks the screen as having no data.
            noData(true);
        }
    }

    @Override
    protected void onLoadMore() {
    }
}
