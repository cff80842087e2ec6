/*
 * Loads monitoring data for one entity, named by the ENTITY_DETAIL intent extra. It shows a
 * two-column list of monitors plus a panel of soil and air readings. initView ties the adapter to
 * mList, and initData requests the data and passes the JSON to setData. setData fills mList and
 * the reading labels and decides which of the list, panel and no-data label are visible.
 */
package com.yl.mlpz.ui;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.yl.mlpz.R;
import com.yl.mlpz.adapter.MonitorDetailsAdapter;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.Monitor;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class MonitorListActivity extends BaseActivity {

    @InjectView(R.id.rv)
    RecyclerView mRecyclerView;
    @InjectView(R.id.ll_details)
    LinearLayout mLlDetails;
    @InjectView(R.id.tv_no_data)
    TextView mTvNoData;
    @InjectView(R.id.tv_soil_emperature)
    TextView mTvSoilEmperature;
    @InjectView(R.id.tv_soil_humidity)
    TextView mTvSoilHumidity;
    @InjectView(R.id.tv_air_temperature)
    TextView mTvAirTemperature;
    @InjectView(R.id.tv_air_humidity)
    TextView mTvAirHumidity;
    private MonitorDetailsAdapter mAdapter;
    /**
     * Shared with MonitorDetailsAdapter: setData clears and refills this same list object and then
     * notifies the adapter, so it must not be replaced with a new instance.
     */
    private List<Monitor.ResultValueBean.JkListBean> mList = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitor_list;
    }

    @Override
    protected int getActionBarTitle() {
        return R.string.monitor_details;
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public void initView() {

        // GridLayoutManager with a span count of 2 lays items out two per row, scrolling
        // vertically.
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2, LinearLayoutManager.VERTICAL, false));
        mAdapter = new MonitorDetailsAdapter(this, R.layout.monitor_details_rv_item, mList);
        mRecyclerView.setAdapter(mAdapter);

    }

    @Override
    public void initData() {
        // Without the extra, no request is made and the screen stays as laid out.
        String name = getIntent().getStringExtra("ENTITY_DETAIL");
        if (name != null) {
            showWaitDialog("正在加载...");
            OKHttpApi.getMonitorList(name, new OkHttpHandler() {
                @Override
                public void httpSuccess(int statusCode, String responseStr) {
                    hideWaitDialog();
                    // Only a status code of 0 passes the body to setData. Any other code just
                    // closes the dialog and leaves the screen unchanged.
                    if (statusCode == 0) {
                        setData(responseStr);
                    }
                }

                @Override
                public void httpFailure(int statusCode, String responseStr) {
                    hideWaitDialog();
                    ToastUtils.showShort(MonitorListActivity.this, "请检查网络");
                }
            });
        }


    }

    private void setData(String json) {
        try {
            Gson gson = new Gson();
            Monitor monitor = gson.fromJson(json, Monitor.class);
            if (monitor != null) {
                // Records whether the monitor list had entries, so the no-data label is shown only
                // when both the list and the node readings are absent.
                boolean hasMonitor = true;
                List<Monitor.ResultValueBean.JkListBean> jkList = monitor.getResultValue().getJk_list();
                if (jkList != null && jkList.size() != 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    mList.clear();
                    mList.addAll(jkList);
                    mAdapter.notifyDataSetChanged();
                } else {
                    hasMonitor = false;
                    mRecyclerView.setVisibility(View.GONE);
                }

                // getResultValue is called again here. A null result value makes either call
                // throw, and the catch below handles it as a RuntimeException.
                Monitor.ResultValueBean.NodeDataBean nodeData = monitor.getResultValue().getNode_data();
                if (nodeData != null) {
                    mLlDetails.setVisibility(View.VISIBLE);
                    mTvSoilEmperature.setText(nodeData.getSoilTemperature1() + "");
                    mTvSoilHumidity.setText(nodeData.getSoilHumidity1() + "");
                    mTvAirTemperature.setText(nodeData.getAirTemperature() + "");
                    mTvAirHumidity.setText(nodeData.getAirHumidity() + "");
                } else {
                    mLlDetails.setVisibility(View.GONE);
                    if (!hasMonitor) {
                        mTvNoData.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (RuntimeException e) {
            // Any runtime error while parsing or reading the reply, such as malformed JSON or a
            // null result value, hides both content views and shows the no-data label.
            mRecyclerView.setVisibility(View.GONE);
            mLlDetails.setVisibility(View.GONE);
            mTvNoData.setVisibility(View.VISIBLE);
        }
    }
}
