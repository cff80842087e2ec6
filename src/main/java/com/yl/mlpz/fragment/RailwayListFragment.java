/*
 * Lists Town entries fetched with OKHttpApi.getRailWayList and opens a live view for one of them
 * only when several checks pass. onCreate reads the monitoring flag from the arguments, and
 * onResume reads the logged-in user's camera authorization. A click checks these in order:
 * monitoring started, authorization present, authorization equal to "y", item non-null, and login
 * at click time. The Town then goes to RealActivity as ENTITY_DETAIL. A failed check gives either
 * its own toast or, if the user is not logged in, a dialog that offers the login screen.
 */
package com.yl.mlpz.fragment;

import android.content.DialogInterface;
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
import com.yl.mlpz.real.RealActivity;
import com.yl.mlpz.ui.LoginActivity;
import com.yl.mlpz.util.DialogHelp;

import java.util.List;

/**
 * class note：雪亮公共监控 雪亮铁路
 */
public class RailwayListFragment extends BaseListFragment<Town> {

    /**
     * With the extra underscore and mediaType 18 added in getCacheKeyPrefix, the key becomes
     * "railway_list__18".
     */
    private static final String CACHE_KEY_PREFIX = "railway_list_";
    // 媒体类型
    private int mediaType = 18;

    // 监控权限
    private Boolean mMonitorStarted = false;
    /**
     * Read in onResume, so a login made on the login screen counts when the user comes back.
     * Without a logged-in user camera_authorized is null.
     */
    private User mUser;
    /**
     * Only the exact string "y" grants access in the click handler. Any other non-null value shows
     * the no-permission toast.
     */
    private String camera_authorized;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing argument bundle is caught here, leaving mMonitorStarted at its default.
        try {
            // 获取监控权限
            mMonitorStarted = getArguments().getBoolean("MONITOR_BOOLEAN");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a login or permission change made elsewhere takes effect
        // when the user returns to this screen.
        mUser = AppContext.getInstance().getLoginUser();
        camera_authorized = mUser.getCameraAuthorized();
    }

    @Override
    protected void initSelfView() {
        // The inherited search box is not used here.
        mEditText_search.setVisibility(View.GONE);

        // 设置条目监听
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // The checks are nested so that only the first failing condition produces a
                // message.
                if (mMonitorStarted) {
                    // A null authorization shows the login toast without opening the login screen.
                    if (camera_authorized != null) {
                        if (camera_authorized.equals("y")) {
                            Town town = mAdapter.getItem(position);
                            if (town != null) {
                                // Login is checked again at click time, because the value cached
                                // when the list was last shown can be out of date.
                                boolean isLogin = AppContext.getInstance().isLogin();
                                if (!isLogin) {
                                    // 未登录
                                    DialogHelp.getPhoneDialog(getActivity(), "", "请先注册成为美丽彭州用户才能观看雪亮工程公共监控，已注册用户请直接登录",
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    // 隐藏对话框
                                                    dialog.dismiss();
                                                    // 跳转到登陆界面
                                                    Intent intent = new Intent(getContext(), LoginActivity.class);
                                                    startActivity(intent);
                                                }
                                            },
                                            new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .show();
                                } else {
                                    Intent intent = new Intent(getContext(), RealActivity.class);
                                    // 传参对象
                                    intent.putExtra("ENTITY_DETAIL", town);
                                    startActivity(intent);

                                }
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
    protected ListEntity parseList(String json) throws Exception {
        ListEntity listEntity = new ListEntity();
        try {
            // If parsing throws, the base class gets the error and an empty entity is still
            // returned. An empty list also leaves the entity without a list.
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
    public void initData() {
        // Only delegates to the base class.
        super.initData();
    }


    @Override
    protected void requestData(boolean refresh) {
        // The refresh flag is ignored.
        sendRequestData();
    }

    @Override
    protected void sendRequestData() {
        // No page number is sent, so every request, including a refresh, asks for the same full
        // list.
        OKHttpApi.getRailWayList(mHandler);
    }

    @Override
    protected RealAttractionsAdapter getListAdapter() {
        // A new adapter is created on each call.
        return new RealAttractionsAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX + "_" + mediaType;
    }
}
