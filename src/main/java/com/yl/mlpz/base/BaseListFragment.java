/*
 * A list fragment that loads pages into a ListBaseAdapter from a per-page cache or the network,
 * with pull-to-refresh and load-more on scroll. initData and onRefresh go back to page 0 and
 * onScroll moves to the next page. Each goes through requestData, which either replays a cached
 * page or calls the subclass's sendRequestData, whose reply lands in mHandler. mHandler parses,
 * caches and shows the page. Both paths end in executeOnLoadFinish. mState keeps onRefresh and
 * onScroll from starting a load while one is marked in progress.
 */
package com.yl.mlpz.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.R;
import com.yl.mlpz.bean.Entity;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.cache.CacheManager;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.ui.empty.EmptyLayout;
import com.yl.mlpz.util.TDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、分页加载 (AppContext.PAGE_SIZE 条一页) 并缓存每一页的列表 Fragment
 */
public abstract class BaseListFragment<T extends Entity> extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    /**
     * mState holds one of these values. NONE is the only state in which onScroll starts a load.
     * NOMORE survives executeOnLoadFinish.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NOMORE = 3;

    @InjectView(R.id.swiperefreshlayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @InjectView(R.id.et_search)
    protected EditText mEditText_search;
    @InjectView(R.id.listview)
    protected ListView mListView;
    @InjectView(R.id.error_layout)
    protected EmptyLayout mErrorLayout;

    protected ListBaseAdapter<T> mAdapter;

    /** the page being requested, from 0 */
    protected int mCurrentPage = 0;
    /**
     * Set to REFRESH by initData and onRefresh and to LOADMORE by onScroll. A short page sets
     * NOMORE. Otherwise executeOnLoadFinish sets it back to NONE.
     */
    protected int mState = STATE_NONE;

    /**
     * Handles the reply for the page in mCurrentPage. Any exception from parsing, caching or
     * display becomes a load error.
     */
    protected OkHttpHandler mHandler = new OkHttpHandler() {
        @Override
        public void httpSuccess(int statusCode, String responseStr) {
            if (mState == STATE_REFRESH) {
                onRefreshNetworkSuccess();
            }
            try {
                ListEntity<T> data = parseList(responseStr);
                // getCacheKey is read now, so the page is saved under the current mCurrentPage.
                new BaseListActivity.SaveCacheTask(AppContext.getInstance(), data, getCacheKey()).execute();
                executeOnLoadDataSuccess(data.getList());
                executeOnLoadFinish();
            } catch (Exception e) {
                executeOnLoadDataError(e.getMessage());
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            executeOnLoadDataError(responseStr);
        }
    };

    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Fills the four @InjectView fields that onViewCreated uses next.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = getListAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnScrollListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // Tapping the error layout starts over from page 0.
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData();
            }
        });
        // Subclass views are set up before the first load starts.
        initSelfView();
        initData();
    }

    /** loads the first page */
    @Override
    public void initData() {
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mCurrentPage = 0;
        mState = STATE_REFRESH;
        requestData(false);
    }

    protected abstract ListBaseAdapter<T> getListAdapter();

    protected void initSelfView() {
    }

    protected abstract String getCacheKeyPrefix();

    /** one cache file per page */
    protected String getCacheKey() {
        return getCacheKeyPrefix() + "_" + mCurrentPage;
    }

    /** whether a saved page older than the cache time is fetched again */
    protected boolean needAutoRefresh() {
        return true;
    }

    /**
     * Shows the saved page when it is still fresh (or there is no network), else sends the request.
     */
    protected void requestData(boolean refresh) {
        // A forced refresh never reads the cache. Otherwise the cache is read when auto refresh is
        // off, when there is no internet, or when isCacheDataFailure returns false for the key. A
        // null read falls through to the network.
        String key = getCacheKey();
        ListEntity<T> cache = null;
        if (!refresh && (!needAutoRefresh() || !TDevice.hasInternet()
                || !CacheManager.isCacheDataFailure(getActivity(), key))) {
            cache = CacheManager.readObject(getActivity(), key);
        }
        if (cache != null) {
            executeOnLoadDataSuccess(cache.getList());
            executeOnLoadFinish();
        } else {
            sendRequestData();
        }
    }

    /** sends the request of page mCurrentPage with mHandler */
    protected abstract void sendRequestData();

    protected abstract ListEntity<T> parseList(String responseStr) throws Exception;

    /** a refresh got its reply */
    protected void onRefreshNetworkSuccess() {
    }

    protected void executeOnLoadDataSuccess(List<T> data) {
        if (data == null) {
            data = new ArrayList<T>();
        }
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Page 0 replaces the list, so a refresh does not append to old items.
        if (mCurrentPage == 0) {
            mAdapter.clear();
        }
        mAdapter.addData(data);
        // A page shorter than PAGE_SIZE, including an empty one, marks the end. With a page size
        // of 20, a reply of 7 items sets NOMORE.
        if (data.size() < AppContext.PAGE_SIZE) {
            // the last page
            mState = STATE_NOMORE;
        }
        // If the list is still empty after adding, the no-data view replaces the hidden layout.
        if (mAdapter.getCount() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    protected void executeOnLoadDataError(String error) {
        // With nothing listed, the full-screen error view appears. With items already listed, they
        // stay and a fixed toast is shown. The error argument itself is not displayed.
        if (mAdapter.getCount() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            AppContext.showToastShort(getString(R.string.load_error));
        }
        executeOnLoadFinish();
    }

    protected void executeOnLoadFinish() {
        mSwipeRefreshLayout.setRefreshing(false);
        // NOMORE is kept so onScroll stays off. It is cleared only when initData or onRefresh sets
        // REFRESH.
        if (mState != STATE_NOMORE) {
            mState = STATE_NONE;
        }
    }

    @Override
    public void onRefresh() {
        // Ignored while a refresh or load-more is in progress. From NOMORE a refresh is still
        // allowed.
        if (mState == STATE_REFRESH || mState == STATE_LOADMORE) {
            return;
        }
        mCurrentPage = 0;
        mState = STATE_REFRESH;
        requestData(true);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // the last row is on screen: load the next page
        if (mState == STATE_NONE && mAdapter.getCount() > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // The check above fires only when the last row is visible and the list is not empty.
            // The next page index is the item count divided by the page size, so 40 items with a
            // size of 20 request page 2.
            mCurrentPage = mAdapter.getCount() / AppContext.PAGE_SIZE;
            mState = STATE_LOADMORE;
            requestData(false);
        }
    }
}
