package com.yl.mlpz.playback;

/**
 * 回放消息回调, 消息码见 PlayBackControl
 */
public interface PlayBackCallBack {
    void onMessageCallback(int message);
}
