/*
 * Wraps one media player for recorded playback. startPlayBack creates and starts a player from the
 * params' URL, stopPlayBack stops and drops it, and player messages come back through
 * onMessageCallback. Each outcome is reported as one of the public message codes to the registered
 * PlayBackCallBack, while the state field moves between INIT, PLAY and RELEASE.
 */
package com.yl.mlpz.playback;

import android.net.Uri;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.MediaPlayerException;
import com.mobile.exception.PNetSDKException;
import com.mobile.exception.PlayerException;
import com.mobile.mediaplayer.MediaPlayer;
import com.mobile.mediaplayer.MediaPlayerFactory;
import com.mobile.mediaplayer.MediaPlayerMessageCallback;

/**
 * 回放控制: 用 com.mobile 播放库 (MediaPlayerFactory -> VodPlayer) 按时间回放平台录像
 */
public class PlayBackControl implements MediaPlayerMessageCallback {
    /** 状态: 未开始 */
    public static final int PLAYBACK_INIT = 0;
    /** 状态: 正在回放 */
    public static final int PLAYBACK_PLAY = 2;
    /** 状态: 已停止 */
    public static final int PLAYBACK_RELEASE = 3;

    /** 启动取流库失败 */
    public static final int START_RTSP_FAIL = 1000;
    /** 启动取流库成功 */
    public static final int START_RTSP_SUCCESS = 1001;
    /** 启动播放库失败 */
    public static final int START_OPEN_FAILED = 1006;
    /** 停止成功 */
    public static final int STOP_SUCCESS = 1018;
    /** RTSP链接异常 (取流库的消息, 原样转发) */
    public static final int RTSP_CONNECTION_EXCEPTION = 258;

    /** VodPlayer 的消息: 流头打开失败, 回放结束 */
    private static final int PLAYER_HEADER_FAILED = 2;

    /**
     * volatile, so getPlayBackState sees the latest value without taking the lock.
     */
    private volatile int mPlayBackState = PLAYBACK_INIT;
    private PlayBackCallBack mPlayBackCallBack;
    MediaPlayer mPlayer;

    public void setPlayBackCallBack(PlayBackCallBack playBackCallBack) {
        mPlayBackCallBack = playBackCallBack;
    }

    public int getPlayBackState() {
        return mPlayBackState;
    }

    /**
     * 从 params.url 所带的开始时间起回放到结束时间
     */
    public synchronized void startPlayBack(PlayBackParams params) {
        // Only a running playback blocks a start; once stopPlayBack has set RELEASE, a new start
        // is allowed.
        if (mPlayBackState == PLAYBACK_PLAY) {
            return;
        }
        try {
            // A null URL is parsed as an empty string instead.
            mPlayer = MediaPlayerFactory.createMediaPlayer(Uri.parse(params.url == null ? "" : params.url));
            mPlayer.setMessageCallback(this);
            mPlayer.start(params.surfaceView);
        } catch (PNetSDKException | DNetSDKException e) {
            e.printStackTrace();
            mPlayer = null;
            sendMessage(START_RTSP_FAIL);
            return;
        } catch (MediaPlayerException | PlayerException e) {
            e.printStackTrace();
            mPlayer = null;
            sendMessage(START_OPEN_FAILED);
            return;
        }
        mPlayBackState = PLAYBACK_PLAY;
        // Sent while the lock is held, so the callback runs on the caller's thread before
        // startPlayBack returns.
        sendMessage(START_RTSP_SUCCESS);
    }

    public synchronized void stopPlayBack() {
        // Guards against a second stop, which therefore sends no STOP_SUCCESS.
        if (mPlayer == null) {
            return;
        }
        mPlayer.stop();
        mPlayer = null;
        mPlayBackState = PLAYBACK_RELEASE;
        sendMessage(STOP_SUCCESS);
    }

    @Override
    public void onMessageCallback(int message, int arg1, int arg2) {
        switch (message) {
            case PLAYER_HEADER_FAILED:
                sendMessage(START_OPEN_FAILED);
                break;
            // The end of the recording stops playback and reports STOP_SUCCESS, just as a user
            // stop would.
            case MediaPlayer.VODPLAYER_PLAY_END:
                stopPlayBack();
                break;
            case RTSP_CONNECTION_EXCEPTION:
                sendMessage(RTSP_CONNECTION_EXCEPTION);
                break;
            default:
                break;
        }
    }

    private void sendMessage(int message) {
        if (mPlayBackCallBack != null) {
            mPlayBackCallBack.onMessageCallback(message);
        }
    }
}
