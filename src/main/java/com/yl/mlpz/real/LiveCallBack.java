package com.yl.mlpz.real;

/**
 * 预览消息回调, 消息码见 LiveControl
 */
public interface LiveCallBack {
    void onMessageCallback(int message);
}
