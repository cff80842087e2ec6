/*
 * Base screen for a pull-to-refresh list. initView connects a RecyclerView to the subclass's
 * adapter, and a TwinklingRefreshLayout whose pull-down and pull-up gestures call the subclass's
 * onRefresh and onLoadMore. Subclasses send requests through mOkHttpHandler. Its callbacks switch
 * between the loading, error and list states and pass successful bodies to onSuccess. initData
 * shows the loading view before any response arrives, and noData toggles the empty view once
 * results are known.
 */
package com.yl.mlpz.base;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yl.mlpz.R;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.util.ToastUtils;
import com.yl.mlpz.widget.DividerItemDecoration;
import com.zhy.adapter.recyclerview.CommonAdapter;

public abstract class BaseRecyclerActivity extends BaseActivity {

    @InjectView(R.id.refresh)
    TwinklingRefreshLayout mRefreshLayout;
    @InjectView(R.id.rv)
    RecyclerView mRv;
    @InjectView(R.id.ll_no_data)
    LinearLayout mLlNoData;
    @InjectView(R.id.ll_loading)
    LinearLayout mLlLoading;
    @InjectView(R.id.tv_error)
    TextView mTvError;
    /**
     * Holds whatever getAdapter returned during initView, and is null until then.
     */
    protected CommonAdapter mAdapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_base_recycler;
    }

    @Override
    public void initData() {
        mLlLoading.setVisibility(View.VISIBLE);
    }

    /**
     * Created together with the activity, but its callbacks touch the injected views, so responses
     * must arrive only after injection. A response with a nonzero statusCode hides the loading and
     * error views but never reaches onSuccess.
     */
    protected OkHttpHandler mOkHttpHandler = new OkHttpHandler() {
        @Override
        public void httpSuccess(int statusCode, String responseStr) {
            mLlLoading.setVisibility(View.GONE);
            mTvError.setVisibility(View.GONE);
            if (statusCode == 0) {
                onSuccess(responseStr);
            }
        }

        @Override
        public void httpFailure(int statusCode, String responseStr) {
            mLlLoading.setVisibility(View.GONE);
            mTvError.setVisibility(View.VISIBLE);
            mLlNoData.setVisibility(View.GONE);
            ToastUtils.showShort(BaseRecyclerActivity.this, "请检查网络!");
        }

    };
    /**
     * Bound to the thread that constructs the activity, and used only to delay the end of the
     * refresh animations.
     */
    private Handler mHandler = new Handler();

    protected abstract void onSuccess(String responseStr);

    @Override
    public void initView() {
        mRv.setLayoutManager(new LinearLayoutManager(this));
        // The layout manager is set before the adapter. Subclasses can swap it later through
        // setLayoutManager.
        mRv.setAdapter(mAdapter = getAdapter());
        ProgressLayout header = new ProgressLayout(this);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
        mRefreshLayout.setHeaderHeight(140);
        mRefreshLayout.setMaxHeadHeight(240);
        mRefreshLayout.setTargetView(mRv);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                BaseRecyclerActivity.this.onRefresh();
                // The header closes after a fixed 1500 ms, whether or not the data that onRefresh
                // asked for has loaded.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                BaseRecyclerActivity.this.onLoadMore();
                // The load-more footer closes after the same fixed 1500 ms delay.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1500);
            }
        });
    }

    protected abstract void onRefresh();

    protected abstract void onLoadMore();

    protected abstract CommonAdapter getAdapter();


    /**
     * Always clears the loading and error views. With isEmpty true the empty view appears, and
     * with false it is hidden, for example after a page of items arrives.
     */
    protected void noData(boolean isEmpty) {
        mLlLoading.setVisibility(View.GONE);
        mTvError.setVisibility(View.GONE);
        if (isEmpty) {
            mLlNoData.setVisibility(View.VISIBLE);
        } else {
            mLlNoData.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View view) {

    }

    /**
     * 允许子类进行自定义
     *
     * @param layoutManager
     */
    protected void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRv.setLayoutManager(layoutManager);
    }

    /**
     * 允许子类添加Item分割线
     *
     * @param itemDecoration
     */
    protected void addItemDecoration(DividerItemDecoration itemDecoration) {
        mRv.addItemDecoration(itemDecoration);
    }
}
