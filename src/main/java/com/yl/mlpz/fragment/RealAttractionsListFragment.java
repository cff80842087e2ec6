/*
 * Lists Town entries for one of three monitor categories, chosen by the MONITOR_TYPE_INDEX
 * argument, and requests them page by page with getRealTownList. A click opens RealMonitorActivity
 * with the Town and the same request method name that was used for the list, but only if the
 * MONITOR_BOOLEAN argument was true. No login or authorization is checked on this screen. The
 * cache key includes the category index, so each category keeps its own cached list.
 */
package com.yl.mlpz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.yl.mlpz.adapter.RealAttractionsAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseListFragment;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.bean.Town;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.ui.RealMonitorActivity;

import java.util.List;

/**
 * class note：雪亮政务 雪亮景区
 */
public class RealAttractionsListFragment extends BaseListFragment<Town> {

    private static final String CACHE_KEY_PREFIX = "real_time_attractions_list_";
    /**
     * Sent both as the request method for the list and as the CONCRETE_PARAMETER extra to
     * RealMonitorActivity, so the list and the detail screen use the same value.
     */
    private static String CONCRETE_PARAMETER_S = "getScenicList1";

    // 媒体类型
    private int mediaType = 16;
    /**
     * Selects the monitor type sent in sendRequestData. It stays 0 when the argument is missing.
     */
    private int monitorTypeIndex = 0;
    // 监控权限
    private Boolean mMonitorStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle throws here and is caught, which keeps index 0 and monitoring false, so
        // every click then shows the failure toast.
        try {
            Bundle args = getArguments();
            monitorTypeIndex = args.getInt("MONITOR_TYPE_INDEX");
            // 获取监控权限
            mMonitorStarted = args.getBoolean("MONITOR_BOOLEAN");

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void initSelfView() {
        mEditText_search.setVisibility(View.GONE);

        // 设置条目监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // This is the only gate before the detail screen opens.
                if (mMonitorStarted) {
                    Town town = mAdapter.getItem(position);
                    if (town != null) {

                        Intent intent = new Intent(getContext(), RealMonitorActivity.class);
                        // 传参对象
                        intent.putExtra("ENTITY_DETAIL", town);
                        intent.putExtra("CONCRETE_PARAMETER", CONCRETE_PARAMETER_S);
                        startActivity(intent);


                    }
                } else {
                    Toast.makeText(getContext(), "监控启动失败,无法查看!", Toast.LENGTH_SHORT).show();
                }


            }
        });
    }

    @Override
    protected ListEntity parseList(String json) throws Exception {
        ListEntity listEntity = new ListEntity();
        try {
            List<Town> townList = JsonUtils.getInstance().getRealTownList(json);
            if (townList != null && townList.size() > 0) {
                listEntity.setList(townList);
            }
        } catch (Exception e) {
            executeOnLoadDataError("");
        }
        return listEntity;
    }

    @Override
    protected void requestData(boolean refresh) {
        sendRequestData();
    }

    @Override
    protected void sendRequestData() {
        // Index 1 sends "18", index 2 sends "19", and index 0 or any other value sends "40". For
        // example, MONITOR_TYPE_INDEX 2 requests type "19".
        String monitorType = "40";
        if (monitorTypeIndex == 1) {
            monitorType = "18";
        } else if (monitorTypeIndex == 2) {
            monitorType = "19";
        }
        // mCurrentPage comes from the base class, so paging is handled there, while the refresh
        // flag in requestData is ignored.
        OKHttpApi.getRealTownList(CONCRETE_PARAMETER_S, monitorType, mCurrentPage, mHandler);
    }

    @Override
    protected RealAttractionsAdapter getListAdapter() {
        return new RealAttractionsAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // For index 1 the key is "real_time_attractions_list__16_1".
        return CACHE_KEY_PREFIX + "_" + mediaType + "_" + monitorTypeIndex;
    }


}
