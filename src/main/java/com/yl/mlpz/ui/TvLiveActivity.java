/*
 * Lists live TV channels and lets the user switch channel groups with a segment control placed in
 * the action bar. The first load in initView and every segment change call requestNetworkData. Its
 * single mHandler parses the channel JSON, refills mTvLiveList and updates mEmptyLayout. The row
 * buttons in TvLiveAdapter call back into jumpLivePlay or jumpLiveProgramme with the row position.
 */
package com.yl.mlpz.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.TvLiveAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.Tv;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.ui.empty.EmptyLayout;
import com.yl.mlpz.util.StringUtils;
import com.yl.mlpz.util.UIHelper;
import com.yl.mlpz.widget.SegmentControlView;

import java.util.ArrayList;
import java.util.List;

public class TvLiveActivity extends BaseActivity {

    /**
     * Not injected: init fills it from the custom action bar layout, and initView registers its
     * listener on it, so it must already be set when initView runs.
     */
    protected SegmentControlView mSegmentControlView;
    @InjectView(R.id.lv_live)
    protected ListView mLvLive;
    @InjectView(R.id.error_layout)
    protected EmptyLayout mEmptyLayout;

    /**
     * Backing list handed to TvLiveAdapter. Responses change its contents in place rather than
     * replacing the reference.
     */
    private List<Tv> mTvLiveList = new ArrayList<Tv>();
    private TvLiveAdapter mTvLiveAdapter;
    private Context mContext;

    /**
     * Callback for every channel request. mEmptyLayout is hidden when channels arrive, shows no
     * data when the parsed list is null or empty, and a network error on a parse exception or an
     * HTTP failure.
     */
    private OkHttpHandler mHandler = new OkHttpHandler() {

        @Override
        public void httpSuccess(int statusCode, String responseString) {
            try {
                List<Tv> channels = JsonUtils.getInstance().getLiveChannel(responseString);
                if (channels != null && channels.size() > 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    mTvLiveList.clear();
                    mTvLiveList.addAll(channels);
                    mTvLiveAdapter.notifyDataSetChanged();
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            } catch (Exception e) {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                e.printStackTrace();
            }
        }

        @Override
        public void httpFailure(int statusCode, String error) {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            // The toast appends the raw error string to the network-error text, using the mContext
            // stored in init.
            UIHelper.showToast(mContext, "网络异常" + error);
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tv_live;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        // Kept for the handler's toasts.
        mContext = this;

        // 导航条
        ActionBar actionBar = UIHelper.showNoIconAndTitleActionBar(TvLiveActivity.this);
        View actionbarLayout = LayoutInflater.from(this).inflate(R.layout.segment_control_view, null);
        // The custom view fills the action bar's width.
        actionBar.setCustomView(actionbarLayout, new ActionBar.LayoutParams(
                ActionBar.LayoutParams.FILL_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));
        mSegmentControlView = (SegmentControlView) actionbarLayout.findViewById(R.id.segmentControlView);
        // Segment labels come from the R.array.segment_control_tv resource, one label per segment.
        String[] segmentTexts = getResources().getStringArray(R.array.segment_control_tv);
        mSegmentControlView.setTexts(segmentTexts);
    }

    @Override
    public void initView() {

        mSegmentControlView
                .setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
                    @Override
                    public void onSegmentChanged(int newSelectedIndex) {
                        // Segment positions map to request values two higher: segment 0 sends "2"
                        // and segment 1 sends "3", which matches the initial
                        // requestNetworkData(2).
                        requestNetworkData(newSelectedIndex + 2);
                    }
                });

        mTvLiveAdapter = new TvLiveAdapter(this, mTvLiveList);
        mLvLive.setAdapter(mTvLiveAdapter);
        mTvLiveAdapter.setOnTVLiveItemListener(new TvLiveAdapter.OnTVLiveItemListener() {
            @Override
            public void play(int position) {
                jumpLivePlay(position);
            }

            @Override
            public void programme(int position) {
                jumpLiveProgramme(position);
            }
        });
        // Loads the first segment's channels straight away.
        requestNetworkData(2);
    }

    private void jumpLiveProgramme(int position) {
        Tv tv = mTvLiveAdapter.getItem(position);
        // The programme screen opens only for a channel with a non-empty tv code, because
        // TvProgrammeActivity sends that code in its schedule request.
        if (tv != null && !StringUtils.isEmpty(tv.getTvCode())) {
            Intent intent = new Intent(TvLiveActivity.this, TvProgrammeActivity.class);
            intent.putExtra("MEDIA_INFO", tv);
            startActivity(intent);
        }
    }

    private void jumpLivePlay(int position) {
        Tv tv = mTvLiveAdapter.getItem(position);
        // Playback needs only a non-null channel and is handed to UIHelper.
        if (tv != null) {
            UIHelper.tvProgrammeLivePlay(TvLiveActivity.this, tv);
        }
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.play_tv;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    private void requestNetworkData(int type) {
        // Loading is shown before each request and stays until the handler reports an outcome.
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        OKHttpApi.getTvLiveList(String.valueOf(type), mHandler);
    }
}
