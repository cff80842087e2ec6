/*
 * Reuses BaseListActivity's paging and caching with a grid. The layout and findListView are
 * swapped for the grid ones, and the adapter type is narrowed to GridBaseAdapter.
 */
package com.yl.mlpz.base;

import android.widget.AbsListView;
import android.widget.GridView;

import com.yl.mlpz.R;

/**
 * 网格形式的分页列表界面
 */
public abstract class BaseGridActivity<T> extends BaseListActivity<T> {

    protected GridView mGridView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pull_refresh_gridview;
    }

    @Override
    protected AbsListView findListView() {
        // The field is set as a side effect so subclasses can reach the grid.
        return mGridView = (GridView) findViewById(R.id.gridview);
    }

    @Override
    protected abstract GridBaseAdapter<T> getListAdapter();
}
