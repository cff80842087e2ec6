/*
 * Loads a paged list through mHandler, caches each page under its prefix plus page number, and
 * feeds the rows to a ListBaseAdapter. initView wires the views and loads page 0. Pull-to-refresh
 * reloads page 0 without the cache, and scrolling to the end loads the next page. mState gates all
 * of this: scrolling only loads from STATE_NONE, refresh is refused while a load runs, and
 * STATE_NOMORE stops paging after a short page. Subclasses supply the adapter, cache prefix,
 * sendRequestData and parseList.
 */
package com.yl.mlpz.base;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.R;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.cache.CacheManager;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.ui.empty.EmptyLayout;
import com.yl.mlpz.util.TDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉刷新、分页加载 (AppContext.PAGE_SIZE 条一页) 并缓存每一页的列表界面
 */
public abstract class BaseListActivity<T> extends BaseActivity
        implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener {

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;
    public static final int STATE_LOADMORE = 2;
    public static final int STATE_NOMORE = 3;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected EditText mEditText_search;
    protected ListView mListView;
    protected EmptyLayout mErrorLayout;
    protected ListBaseAdapter<T> mAdapter;

    /** the page being requested, from 0 */
    protected int mCurrentPage = 0;
    protected int mState = STATE_NONE;

    protected OkHttpHandler mHandler = new OkHttpHandler() {
        @Override
        public void httpSuccess(int statusCode, String responseStr) {
            // onRefreshNetworkSuccess runs before parsing, so it is called even when the reply
            // then fails to parse.
            if (mState == STATE_REFRESH) {
                onRefreshNetworkSuccess();
            }
            try {
                ListEntity<T> data = parseList(responseStr);
                // The key is read when the reply arrives, so the page is cached under the
                // mCurrentPage of that moment.
                new SaveCacheTask(BaseListActivity.this, data, getCacheKey()).execute();
                executeOnLoadDataSuccess(data.getList());
                executeOnLoadFinish();
            } catch (Exception e) {
                // Any exception from parsing or appending becomes a load error carrying its
                // message. That path also runs executeOnLoadFinish, so the spinner stops.
                executeOnLoadDataError(e.getMessage());
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            executeOnLoadDataError(responseStr);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_pull_refresh_listview;
    }

    /** the list or grid view of the layout */
    protected AbsListView findListView() {
        return mListView = (ListView) findViewById(R.id.listview);
    }

    @Override
    public void initView() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swiperefreshlayout);
        mEditText_search = (EditText) findViewById(R.id.et_search);
        mErrorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        AbsListView listView = findListView();
        mAdapter = getListAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnScrollListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mErrorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the error layout retries from page 0.
                requestFirstPage();
            }
        });
        initSelfView();
        requestFirstPage();
    }

    private void requestFirstPage() {
        mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        mCurrentPage = 0;
        mState = STATE_REFRESH;
        // Passing false lets a fresh cached page 0 be shown instead of a request.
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
        String key = getCacheKey();
        ListEntity<T> cache = null;
        // The cache is read only when the call is not a forced refresh and one of these holds:
        // auto refresh is off, there is no network, or the cached page has not expired. Without
        // network, even an expired page is shown.
        if (!refresh && (!needAutoRefresh() || !TDevice.hasInternet()
                || !CacheManager.isCacheDataFailure(this, key))) {
            cache = CacheManager.readObject(this, key);
        }
        if (cache != null) {
            executeOnLoadDataSuccess(cache.getList());
            executeOnLoadFinish();
        } else {
            // When no cached page is found, the network request goes out.
            sendRequestData();
        }
    }

    /** sends the request of page mCurrentPage with mHandler */
    protected abstract void sendRequestData();

    protected ListEntity<T> parseList(String responseStr) throws Exception {
        return null;
    }

    /** a refresh got its reply */
    protected void onRefreshNetworkSuccess() {
    }

    protected void executeOnLoadDataSuccess(List<T> data) {
        if (data == null) {
            data = new ArrayList<T>();
        }
        mErrorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        // Page 0 replaces the rows, and later pages append to them.
        if (mCurrentPage == 0) {
            mAdapter.clear();
        }
        mAdapter.addData(data);
        // With a page size of 20, a reply of 7 rows marks the last page and blocks further paging.
        if (data.size() < AppContext.PAGE_SIZE) {
            // the last page
            mState = STATE_NOMORE;
        }
        if (mAdapter.getCount() == 0) {
            // NODATA replaces the hidden layout only when the list ends up with no rows at all.
            mErrorLayout.setErrorType(EmptyLayout.NODATA);
        }
    }

    protected void executeOnLoadDataError(String error) {
        // With no rows, a full-screen error is shown; otherwise only a toast appears and the
        // loaded rows stay.
        if (mAdapter.getCount() == 0) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        } else {
            AppContext.showToastShort(getString(R.string.load_error));
        }
        executeOnLoadFinish();
    }

    protected void executeOnLoadFinish() {
        mSwipeRefreshLayout.setRefreshing(false);
        // STATE_NOMORE persists until a refresh or a first-page request sets STATE_REFRESH.
        if (mState != STATE_NOMORE) {
            mState = STATE_NONE;
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        // A refresh is ignored while another load runs, but it is allowed from STATE_NOMORE, so
        // the list can restart.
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
            // The next page comes from the row count: 40 rows with a page size of 20 request page
            // 2. A short page has already set STATE_NOMORE, so the count here is a whole number of
            // pages.
            mCurrentPage = mAdapter.getCount() / AppContext.PAGE_SIZE;
            mState = STATE_LOADMORE;
            requestData(false);
        }
    }

    /** writes a page to the cache */
    protected static class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        private final Context mContext;
        private final ListEntity<?> mData;
        private final String mKey;

        public SaveCacheTask(Context context, ListEntity<?> data, String key) {
            // Keeping only the application context means the background task does not hold the
            // activity.
            mContext = context.getApplicationContext();
            mData = data;
            mKey = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The write runs off the main thread.
            CacheManager.saveObject(mContext, mData, mKey);
            return null;
        }
    }
}
