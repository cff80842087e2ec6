package com.mobile.mediaplayer;

/** Listener of a media player's messages (e.g. 1 first frame shown, 2 stream header failed, 101 playback end). */
public interface MediaPlayerMessageCallback {
	void onMessageCallback(int message, int arg1, int arg2);
}
