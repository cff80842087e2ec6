/*
 * Drives one live stream: setLiveParams stores the URL, startLive creates and starts a player on a
 * SurfaceView, and stop releases it. The state moves from INIT to STREAM when starting and from
 * STREAM to PLAY on the player's first-frame message. It goes back to INIT on stop or on a failed
 * start, and each step is reported to the registered LiveCallBack as a public message code.
 */
package com.yl.mlpz.real;

import android.net.Uri;
import android.view.SurfaceView;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.MediaPlayerException;
import com.mobile.exception.PNetSDKException;
import com.mobile.exception.PlayerException;
import com.mobile.mediaplayer.MediaPlayer;
import com.mobile.mediaplayer.MediaPlayerFactory;
import com.mobile.mediaplayer.MediaPlayerMessageCallback;

/**
 * 预览控制: 用 com.mobile 播放库 (MediaPlayerFactory -> Live) 把平台的实时流播放到 SurfaceView
 */
public class LiveControl implements MediaPlayerMessageCallback {
    /** 状态: 已停止 */
    public static final int LIVE_INIT = 0;
    /** 状态: 取流中, 还没有画面 */
    public static final int LIVE_STREAM = 1;
    /** 状态: 正在播放 */
    public static final int LIVE_PLAY = 2;

    /** 启动取流成功 */
    public static final int RTSP_SUCCESS = 10000;
    /** 开启播放库失败 */
    public static final int START_OPEN_FAILED = 10001;
    /** 播放成功 (第一帧已显示) */
    public static final int PLAY_DISPLAY_SUCCESS = 10002;
    /** 停止成功 */
    public static final int STOP_SUCCESS = 10003;
    /** RTSP链接失败 */
    public static final int RTSP_FAIL = 10006;

    /** Live 的消息: 第一帧已显示, 流头打开失败, 连接异常 */
    private static final int PLAYER_FIRST_FRAME = 1;
    private static final int PLAYER_HEADER_FAILED = 2;
    private static final int RTSP_CONNECTION_EXCEPTION = 258;

    /**
     * Written from onMessageCallback without the lock and read by getLiveState, hence volatile.
     */
    private volatile int mLiveState = LIVE_INIT;
    private LiveCallBack mLiveCallBack;
    private String mUrl;
    MediaPlayer mPlayer;

    public void setLiveCallBack(LiveCallBack liveCallBack) {
        mLiveCallBack = liveCallBack;
    }

    /**
     * @param name     设备登录名
     * @param password 设备密码; 平台实时流由 url 中的会话授权, 取流不需要设备登录
     */
    public void setLiveParams(String url, String name, String password) {
        mUrl = url;
    }

    public int getLiveState() {
        return mLiveState;
    }

    public synchronized void startLive(SurfaceView surfaceView) {
        // Any state but INIT makes a second start a no-op, including a stream still waiting for
        // its first frame.
        if (mLiveState != LIVE_INIT) {
            return;
        }
        mLiveState = LIVE_STREAM;
        try {
            mPlayer = MediaPlayerFactory.createMediaPlayer(Uri.parse(mUrl == null ? "" : mUrl));
            mPlayer.setMessageCallback(this);
            mPlayer.start(surfaceView);
        } catch (PNetSDKException | DNetSDKException e) {
            e.printStackTrace();
            mPlayer = null;
            // A failed start returns to INIT, so startLive can be called again. Network SDK errors
            // report RTSP_FAIL and player errors report START_OPEN_FAILED.
            mLiveState = LIVE_INIT;
            sendMessage(RTSP_FAIL);
            return;
        } catch (MediaPlayerException | PlayerException e) {
            e.printStackTrace();
            mPlayer = null;
            mLiveState = LIVE_INIT;
            sendMessage(START_OPEN_FAILED);
            return;
        }
        // start has returned but no frame has arrived yet, so the state stays LIVE_STREAM until
        // PLAYER_FIRST_FRAME comes in.
        sendMessage(RTSP_SUCCESS);
    }

    public synchronized void stop() {
        if (mPlayer == null) {
            return;
        }
        mPlayer.stop();
        mPlayer = null;
        // INIT here also allows a fresh startLive with the same stored URL.
        mLiveState = LIVE_INIT;
        sendMessage(STOP_SUCCESS);
    }

    @Override
    public void onMessageCallback(int message, int arg1, int arg2) {
        switch (message) {
            case PLAYER_FIRST_FRAME:
                mLiveState = LIVE_PLAY;
                sendMessage(PLAY_DISPLAY_SUCCESS);
                break;
            // Only reports the failure; the state and player stay as they are, so releasing them
            // is left to stop().
            case PLAYER_HEADER_FAILED:
                sendMessage(START_OPEN_FAILED);
                break;
            // The library's connection exception is reported as RTSP_FAIL (10006) rather than
            // forwarded as 258.
            case RTSP_CONNECTION_EXCEPTION:
                sendMessage(RTSP_FAIL);
                break;
            default:
                break;
        }
    }

    private void sendMessage(int message) {
        if (mLiveCallBack != null) {
            mLiveCallBack.onMessageCallback(message);
        }
    }
}
