/*
 * Shows the broadcast schedule for one channel passed in the intent, with a horizontal strip of
 * days on top and a programme list below. Picking a day stores its date in curSelectDate and
 * requests that channel's programmes for that date. mTvProgramHandler then parses the reply into
 * mProgrammeList and sets mEmptyLayout's state. The channel is read in init, and initView already
 * selects a default day and sends a request, so resultTv has to be set by then.
 */
package com.yl.mlpz.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.ProgrammeAdapter;
import com.yl.mlpz.adapter.WeekAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.Programme;
import com.yl.mlpz.bean.Tv;
import com.yl.mlpz.bean.Week;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.ui.empty.EmptyLayout;
import com.yl.mlpz.util.DateTimeUtils;
import com.yl.mlpz.util.UIHelper;
import com.yl.mlpz.widget.HorizontalListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 电视节目排期
 */
public class TvProgrammeActivity extends BaseActivity {

    @InjectView(R.id.hListView)
    HorizontalListView mHListView;
    @InjectView(R.id.lv_tvProgramme)
    ListView mListViewTvProgramme;
    @InjectView(R.id.error_layout)
    EmptyLayout mEmptyLayout;

    private WeekAdapter mWeekAdapter;
    private ProgrammeAdapter mProgrammeAdapter;

    private List<Week> mWeekList = new ArrayList<Week>();
    private List<Programme> mProgrammeList = new ArrayList<Programme>();
    private Context mContext;
    /**
     * Empty until a day is picked; it is sent as the date parameter.
     */
    private String curSelectDate = "";
    /**
     * Channel from the MEDIA_INFO extra. requestProgrammeData reads its tv code, so it must be
     * non-null whenever a request is sent.
     */
    private Tv resultTv;

    /**
     * Same outcome handling as the channel list: hidden with programmes, no data for a null or
     * empty list, and a network error on a parse exception or an HTTP failure.
     */
    private OkHttpHandler mTvProgramHandler = new OkHttpHandler() {

        @Override
        public void httpSuccess(int statusCode, String responseString) {
            try {
                List<Programme> programmes = JsonUtils.getInstance().getProgrammeList(responseString);
                if (programmes != null && programmes.size() > 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    mProgrammeList.clear();
                    mProgrammeList.addAll(programmes);
                    mProgrammeAdapter.notifyDataSetChanged();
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
            UIHelper.showToast(mContext, "网络异常" + error);
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        mContext = this;

        resultTv = (Tv) getIntent().getSerializableExtra("MEDIA_INFO");
        if (resultTv != null) {
            // The title is built here from the channel name rather than from a resource id.
            setActionBarTitle(resultTv.getName() + "节目排期");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tv_programme;
    }

    @Override
    public void initView() {
        initWeekData();
        mProgrammeAdapter = new ProgrammeAdapter(TvProgrammeActivity.this, mProgrammeList);
        mListViewTvProgramme.setAdapter(mProgrammeAdapter);
    }

    private void hListViewItemOnClick(int position) {
        // Highlights the chosen day in the adapter and scrolls to it before loading.
        mWeekAdapter.setIndex(position);
        mWeekAdapter.notifyDataSetChanged();
        mHListView.setSelection(position);
        // The full date of the Week, not its short label, is what the request sends.
        curSelectDate = mWeekAdapter.getItem(position).getDate();
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        requestProgrammeData();
    }

    private void initWeekData() {
        mHListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hListViewItemOnClick(position);
            }
        });
        mWeekAdapter = new WeekAdapter(this, mWeekList);
        mHListView.setAdapter(mWeekAdapter);
        String[] dateStrs = DateTimeUtils.getWeekDays();
        String[] parts;
        for (int i = 0, len = dateStrs.length; i < len; i++) {
            // Each entry from getWeekDays is split at "@" into a date part and a weekday part, and
            // the position becomes the Week's id.
            parts = dateStrs[i].split("@");
            Week week = new Week();
            week.setId(i);
            String date = parts[0];
            week.setDate(date);
            // The short label drops the first five characters of the full date.
            week.setsDate(date.substring(5));
            week.setWeek(parts[1]);
            mWeekList.add(week);
        }
        mWeekAdapter.notifyDataSetChanged();
        // Day 3 is the default selection, which needs at least four entries from getWeekDays;
        // selecting it also fires the first request.
        hListViewItemOnClick(3);
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void initData() {
        // Requests again with whatever date is selected at that point.
        requestProgrammeData();
    }

    private void requestProgrammeData() {
        String tvCode = resultTv.getTvCode();
        OKHttpApi.getTvProgram(tvCode, curSelectDate, mTvProgramHandler);
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected int getActionBarTitle() {
        return 0;
    }
}
