/*
 * Plain holder of public fields filled by the caller; startPlayBack reads url and surfaceView from
 * it.
 */
package com.yl.mlpz.playback;

import android.view.SurfaceView;

import com.hik.mcrsdk.rtsp.ABS_TIME;

/**
 * 回放参数; url 的 "|&startTime=..&endTime=..&deviceName=..&devicePassword=.." 部分带着回放时段和设备登录
 */
public class PlayBackParams {
    public SurfaceView surfaceView;
    public String name;
    public String password;
    public String url;
    public ABS_TIME startTime;
    public ABS_TIME endTime;
}
