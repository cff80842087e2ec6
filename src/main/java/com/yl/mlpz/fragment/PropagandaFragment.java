/*
 * Shows a list of promotional videos of one type in a RecyclerView wrapped in a pull-to-refresh
 * layout. onViewCreated injects the views, builds the adapter over the shared mList and then calls
 * setData. setData fetches the list with the "type" argument and parses it with Gson, then refills
 * mList in place and notifies the adapter. Pull-to-refresh and load-more only close their
 * indicators after 1.5 s and do not reload any data.
 */
package com.yl.mlpz.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.google.gson.Gson;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.yl.mlpz.R;
import com.yl.mlpz.adapter.PropagandaAdapter;
import com.yl.mlpz.bean.Propaganda;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.util.ToastUtils;
import com.yl.mlpz.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 宣传片
 */

public class PropagandaFragment extends Fragment {

    /**
     * Set in onAttach and used for the adapter, the divider, the refresh header and the failure
     * toast, so those steps depend on onAttach having run first.
     */
    private Context mContext;

    /**
     * Used only to delay closing the refresh and load-more indicators.
     */
    private Handler mHandler = new Handler();

    @InjectView(R.id.rv)
    RecyclerView mRecyclerView;

    @InjectView(R.id.refresh)
    TwinklingRefreshLayout mRefreshLayout;

    private PropagandaAdapter mAdapter;

    /**
     * The adapter is given this list. setData changes it with clear and addAll instead of
     * replacing it, and then notifies the adapter.
     */
    private List<Propaganda.ResultValueBean> mList = new ArrayList<>();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_propaganda, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the RecyclerView and the refresh layout are used below, because until
        // then those fields are null.
        ButterKnife.inject(this, view);

        mAdapter = new PropagandaAdapter(mContext, R.layout.propaganda_rv_item, mList);

        // The divider is drawn with the item_decoration drawable between vertically stacked rows.
        mRecyclerView.addItemDecoration(new DividerItemDecoration(mContext, ContextCompat.getDrawable(mContext, R.drawable.item_decoration), LinearLayoutManager.VERTICAL));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.setAdapter(mAdapter);

        setData();
        setListener();
    }

    private void setData() {
        // Requires an argument bundle. A missing or empty "type" sends no request, so the list
        // stays empty.
        String type = getArguments().getString("type");
        if (!TextUtils.isEmpty(type)) {
            OKHttpApi.getPropagandaList(type, new OkHttpHandler() {
                @Override
                public void httpSuccess(int statusCode, String responseStr) {
                    // Only status code 0 is treated as success. Any other code on this callback is
                    // ignored without a message.
                    if (statusCode == 0) {
                        try {
                            // Malformed JSON makes Gson throw a RuntimeException, which the catch
                            // below ignores, so the previous items stay on screen.
                            Propaganda propaganda = new Gson().fromJson(responseStr, Propaganda.class);
                            if (propaganda != null) {
                                List<Propaganda.ResultValueBean> list = propaganda.getResultValue();

                                // A null or empty result keeps the current items rather than
                                // clearing them.
                                if (list != null && list.size() != 0) {

                                    mList.clear();
                                    mList.addAll(propaganda.getResultValue());

                                    mAdapter.notifyDataSetChanged();
                                }

                            }
                        } catch (RuntimeException e) {
                        }


                    }

                }

                @Override
                public void httpFailure(int statusCode, String responseStr) {
                    // Any failure shows the same short toast asking the user to check the network.
                    ToastUtils.showShort(mContext, "请检查网络");
                }
            });
        }
    }

    private void setListener() {
        final ProgressLayout header = new ProgressLayout(mContext);
        mRefreshLayout.setHeaderView(header);
        mRefreshLayout.setFloatRefresh(true);
        mRefreshLayout.setEnableOverScroll(false);
        // The header height is 140 and the header can be pulled to at most 240.
        mRefreshLayout.setHeaderHeight(140);
        mRefreshLayout.setMaxHeadHeight(240);
        // The pull gestures are applied to the RecyclerView.
        mRefreshLayout.setTargetView(mRecyclerView);
        mRefreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
                // A refresh only closes the header after 1500 ms. setData is not called again, so
                // the list does not change.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishRefreshing();
                    }
                }, 1500);
            }

            @Override
            public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
                // Load-more likewise only closes its footer after 1500 ms, and no further page is
                // fetched.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.finishLoadmore();
                    }
                }, 1500);
            }
        });
    }
}
