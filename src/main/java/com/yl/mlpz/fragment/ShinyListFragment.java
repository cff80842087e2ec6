/*
 * Lists Town entries fetched with OKHttpApi.getRuralList for the fixed type "41" and opens
 * BeautifulRuralActivity for a tapped entry. onCreate reads the MONITOR_BOOLEAN flag from the
 * arguments. A click first requires that flag, then a non-null item, then a login checked at click
 * time. Without a login, a dialog offers to go to LoginActivity. Unlike the railway list, no
 * camera authorization is checked, so any logged-in user can open an entry.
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
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.ui.BeautifulRuralActivity;
import com.yl.mlpz.ui.LoginActivity;
import com.yl.mlpz.util.DialogHelp;

import java.util.List;

/**
 * class note：雪亮公共监控 雪亮靓村
 */
public class ShinyListFragment extends BaseListFragment<Town> {

    /**
     * With the extra underscore and mediaType 18 the key becomes "shiny_list__18".
     */
    private static final String CACHE_KEY_PREFIX = "shiny_list_";
    // 媒体类型
    private int mediaType = 18;
    // 监控权限
    private Boolean mMonitorStarted = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing bundle throws and is caught, so mMonitorStarted stays false and clicks only
        // show the failure toast.
        try {
            // 获取监控权限
            mMonitorStarted = getArguments().getBoolean("MONITOR_BOOLEAN");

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
                // The monitoring flag is checked before the item and the login, so when it is
                // false no dialog is ever shown.
                if (mMonitorStarted) {
                    Town shiny = mAdapter.getItem(position);
                    if (shiny != null) {
                        // The login is read from AppContext at click time, so a login completed on
                        // LoginActivity applies to the next click without a reload.
                        boolean isLogin = AppContext.getInstance().isLogin();
                        if (!isLogin) {
                            //未登录
                            DialogHelp.getPhoneDialog(getActivity(), "", "请先注册成为美丽彭州用户才能观看雪亮工程公共监控，已注册用户请直接登录",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //隐藏对话框
                                            dialog.dismiss();
                                            //跳转到登陆界面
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
                            Intent intent = new Intent(getContext(), BeautifulRuralActivity.class);
                            // 传参对象
                            intent.putExtra("ENTITY_DETAIL", shiny);
                            startActivity(intent);
                        }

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
            // If parsing throws, the error goes to the base class and an empty entity is returned.
            // An empty result also leaves no list set.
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
        // The type "41" is fixed and no page is sent, so each load fetches the same full list.
        OKHttpApi.getRuralList("41", mHandler);
    }

    @Override
    protected RealAttractionsAdapter getListAdapter() {
        // A new adapter is built on each call.
        return new RealAttractionsAdapter();
    }

    @Override
    protected String getCacheKeyPrefix() {
        return CACHE_KEY_PREFIX + "_" + mediaType;
    }
}
