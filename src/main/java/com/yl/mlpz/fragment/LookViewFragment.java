/*
 * Shows the live-monitoring tab. A segment control in the action bar picks one of four list
 * fragments for the realLookContent container. A background thread first logs in to the VMSNetSDK
 * platform and records in mMonitorStarted whether the login and the control-unit lookup got
 * through, then posts fragmentChange(0) to the UI thread. Every list fragment receives that flag
 * as MONITOR_BOOLEAN in its arguments, so a segment change made before the thread finishes passes
 * false.
 */
package com.yl.mlpz.fragment;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.hikvision.vmsnetsdk.CameraInfo;
import com.hikvision.vmsnetsdk.ControlUnitInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseFragment;
import com.yl.mlpz.real.TempData;
import com.yl.mlpz.util.LoginUtils;
import com.yl.mlpz.util.TLog;
import com.yl.mlpz.util.UIHelper;
import com.yl.mlpz.widget.SegmentControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述 实况监控
 */

public class LookViewFragment extends BaseFragment {

    /**
     * Set first at 422 to the control inside the action-bar layout, then reassigned by
     * ButterKnife.inject from the activity_look_view layout. The segment listener stays on the
     * action-bar instance.
     */
    @InjectView(R.id.segmentControlView)
    protected SegmentControlView mSegmentControlView;

    /**
     * Written by the login thread and read on the UI thread when a list fragment is created. It
     * stays false until the login and the control-unit lookup succeed.
     */
    private boolean mMonitorStarted;

    /**
     * Kept so the login thread can post back to the UI thread through it.
     */
    private View localView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        ActionBar actionBar = UIHelper.showNoIconAndTitleActionBar((AppCompatActivity) this.getActivity());
        // ActionBar添加自定义布局
        View actionLayout = LayoutInflater.from(getContext()).inflate(R.layout.segment_control_view, null);
        // The segment control spans the full width of the action bar.
        actionBar.setCustomView(actionLayout, new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT));

        mSegmentControlView = (SegmentControlView) actionLayout.findViewById(R.id.segmentControlView);
        /*每次改变Segment  index值 触发的方法*/
        mSegmentControlView.setOnSegmentChangedListener(new SegmentControlView.OnSegmentChangedListener() {
            @Override
            public void onSegmentChanged(int selectedIndex) {
                fragmentChange(selectedIndex);
            }
        });

        localView = inflater.inflate(R.layout.activity_look_view, null);
        ButterKnife.inject(this, localView);
        initView(localView);
        return localView;
    }

    @Override
    public void initView(View view) {
        // 后台线程登录监控平台并获取摄像头列表
        new Thread(new Runnable() {
            @Override
            public void run() {
                String userName = "admin";
                String password = "YOUR_PASSWORD";
                String servAddr = "http://203.0.113.1/msp";
                // Reads the activity's Wi-Fi service from this background thread.
                String macAddress = getMacAddr();
                ServInfo servInfo = new ServInfo();
                // On success the SDK fills servInfo, whose session id is used by the later calls.
                boolean login = VMSNetSDK.getInstance().login(servAddr, userName, password, 1, macAddress, 4, servInfo);
                if (!login) {
                    //登录失败
                    TLog.log("登录失败");
                } else {
                    // Marks the shared login state before any list is requested, so it stays set
                    // even if the camera lookup then fails.
                    LoginUtils.getInstance().mLoginSuccess = true;
                    // 登录成功
                    String sessionId = servInfo.getSessionID();
                    // Stores the filled servInfo in TempData for use outside this fragment.
                    TempData.getInstance().setLoginData(servInfo);
                    List<ControlUnitInfo> controls = new ArrayList<>();
                    // 获取控制中心列表
                    VMSNetSDK.getInstance().getControlUnitList(servAddr, sessionId, "54", 1000, 1, controls);
                    try {
                        // An empty control-unit list throws here, which lands in the catch and
                        // leaves mMonitorStarted false.
                        String controlUnitId = controls.get(0).getControlUnitID();
                        List<CameraInfo> cameras = new ArrayList<>();
                        // The cameras found are only logged here, not kept.
                        boolean gotCameras = VMSNetSDK.getInstance().getCameraListFromCtrlUnit(servAddr, sessionId, controlUnitId, 1000, 1, cameras);
                        if (!gotCameras) {
                            TLog.log("run: 获取失败");
                        } else {
                            for (CameraInfo camera : cameras) {
                                TLog.log("run: " + camera.getName() + camera.getDeviceID());
                            }
                        }
                        // Reached once a control-unit id was obtained, even when the camera list
                        // call returned false.
                        mMonitorStarted = true;
                    } catch (Exception e) {
                        mMonitorStarted = false;
                        TLog.log("监控启动失败");
                    }
                }
                // Shows the first tab once the login has ended, on the UI thread, so that tab
                // receives the login's result.
                localView.post(new Runnable() {
                    @Override
                    public void run() {
                        fragmentChange(0);
                    }
                });
            }
        }).start();
    }

    private void fragmentChange(int index) {
        // Both every segment change and the post-login call pass through here.
        jumpFragment(index);
    }

    /**
     * Replaces the list in realLookContent with the chosen segment's.
     */
    private void jumpFragment(int index) {
        // this.getFragmentManager is the manager holding this fragment, so the replacement lands
        // in its realLookContent container.
        FragmentManager fm = this.getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        //景点
        if (index == 0) {
            RealAttractionsListFragment rightFragment = new RealAttractionsListFragment();
            Bundle args = new Bundle();
            args.putInt("MONITOR_TYPE_INDEX", index);
            args.putBoolean("MONITOR_BOOLEAN", mMonitorStarted);
            rightFragment.setArguments(args);
            ft.replace(R.id.realLookContent, rightFragment);
            ft.commit();
        } else if (index == 1) {
            ShinyListFragment rightFragment = new ShinyListFragment();
            Bundle args = new Bundle();
            args.putBoolean("MONITOR_BOOLEAN", mMonitorStarted);
            rightFragment.setArguments(args);
            ft.replace(R.id.realLookContent, rightFragment);
            ft.commit();
        } else if (index == 2) {
            TownshipListFragment rightFragment = new TownshipListFragment();
            Bundle args = new Bundle();
            args.putBoolean("MONITOR_BOOLEAN", mMonitorStarted);
            rightFragment.setArguments(args);
            ft.replace(R.id.realLookContent, rightFragment);
            ft.commit();
            //铁路
        } else {
            RailwayListFragment rightFragment = new RailwayListFragment();
            Bundle args = new Bundle();
            args.putBoolean("MONITOR_BOOLEAN", mMonitorStarted);
            rightFragment.setArguments(args);
            ft.replace(R.id.realLookContent, rightFragment);
            ft.commit();
        }
    }

    @Override
    public void initData() {
        // Adds nothing to the base class's data setup.
        super.initData();
    }

    /**
     * 获取地址Mac
     *
     * @return
     */
    protected String getMacAddr() {
        // The address comes from the current Wi-Fi connection info. A null from getMacAddress
        // becomes an empty string, so login gets a non-null argument.
        WifiManager wifiManager = (WifiManager) this.getActivity().getSystemService(Context.WIFI_SERVICE);
        String macAddress = wifiManager.getConnectionInfo().getMacAddress();
        if (macAddress == null) {
            macAddress = "";
        }
        return macAddress;
    }

}
