package com.mobile.netSDK;

/** Listener of a net engine's stream data and messages. */
public interface DataAndMessageCallback {
	/** @param type 1: stream header, else stream data */
	void onDataCallback(int type, byte[] data, int length);

	void onMessageCallback(int type, int receiver, byte[] data);
}
