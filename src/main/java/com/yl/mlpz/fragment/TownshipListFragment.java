/*
 * Loads a list of towns from the rural-list request and, when one is tapped, opens the live
 * monitor screen for that town. onCreate reads two things once: the "MONITOR_BOOLEAN" argument and
 * the logged-in user's camera authorization. The click handler then checks them in a fixed order:
 * monitor flag, then login, then permission. Requests go out through OKHttpApi with mHandler, and
 * parseList turns the response text into the ListEntity the list shows.
 */
package com.yl.mlpz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.adapter.RealAttractionsAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseListFragment;
import com.yl.mlpz.bean.ListEntity;
import com.yl.mlpz.bean.Town;
import com.yl.mlpz.bean.User;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.ui.RealMonitorActivity;

import java.util.List;

/**
 * 乡镇简介列表
 */
public class TownshipListFragment extends BaseListFragment<Town> {

    /**
     * Combined with mediaType in getCacheKeyPrefix, giving the key "shiny_list_culture_18".
     */
    private static final String CACHE_KEY_PREFIX = "shiny_list_culture";

    /**
     * Sent to RealMonitorActivity as the "CONCRETE_PARAMETER" extra with every town opened from
     * this list.
     */
    private static String CONCRETE_PARAMETER_S = "getScenicList2";

    /**
     * Stays false when the argument is absent, so taps then show only the monitor-failed toast.
     */
    private Boolean mMonitorStarted = false;
    private User mUser;
    private String camera_authorized;

    private int mediaType = 18;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // One try covers all three reads, so the first failure skips the rest. With no arguments
        // bundle, all three fields keep their defaults. With no logged-in user, camera_authorized
        // stays null and taps ask the user to log in.
        try {
            mMonitorStarted = getArguments().getBoolean("MONITOR_BOOLEAN");
            mUser = AppContext.getInstance().getLoginUser();
            camera_authorized = mUser.getCameraAuthorized();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initSelfView() {
        mEditText_search.setVisibility(View.GONE);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only when all three checks pass does a non-null item start RealMonitorActivity;
                // the authorization must equal "y" exactly.
                if (mMonitorStarted) {
                    if (camera_authorized != null) {
                        if (camera_authorized.equals("y")) {
                            Town town = mAdapter.getItem(position);
                            if (town != null) {
                                Intent detailMonitorIntent = new Intent(getContext(), RealMonitorActivity.class);
                                detailMonitorIntent.putExtra("ENTITY_DETAIL", town);
                                detailMonitorIntent.putExtra("CONCRETE_PARAMETER", CONCRETE_PARAMETER_S);
                                startActivity(detailMonitorIntent);
                            }
                        } else {
                            Toast.makeText(getContext(), "抱歉，您没有权限查看!", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getContext(), "请先登录!", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getContext(), "监控启动失败,无法查看!", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected ListEntity parseList(String content) throws Exception {
        // Starts empty; a list is set only when parsing yields at least one town, so an empty or
        // null result returns the entity untouched.
        ListEntity<Town> entity = new ListEntity<>();
        try {
            List<Town> townList = JsonUtils.getInstance().getRealTownList(content);
            if (townList != null && townList.size() > 0) {
                entity.setList(townList);
            }
        } catch (Exception e) {
            // A parse failure is reported with an empty message, and the empty entity is still
            // returned to the caller.
            executeOnLoadDataError("");
        }
        return entity;
    }

    @Override
    protected void requestData(boolean refresh) {
        // The refresh flag is ignored; refresh and later loads both send the same request with no
        // page number.
        sendRequestData();
    }

    @Override
    protected void sendRequestData() {
        OKHttpApi.getRuralList(mHandler);
    }

    @Override
    protected RealAttractionsAdapter getListAdapter() {
        return new RealAttractionsAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        // For example, mediaType 18 gives "shiny_list_culture_18", so this list's cache is
        // separate from lists using other media types.
        return CACHE_KEY_PREFIX + "_" + mediaType;
    }
}
