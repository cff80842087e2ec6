package com.mobile.netSDK;

import android.net.Uri;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.PNetSDKException;

/** A net engine: receives a live or playback stream for a Uri and hands it to its listener. */
public interface NetSDKEngine {
	void setDataAndMessageListener(DataAndMessageCallback listener);

	void liveStart(Uri uri) throws PNetSDKException, DNetSDKException;

	void liveStop();

	void playbackStart(Uri uri) throws PNetSDKException, DNetSDKException;

	void playbackStop();

	void playbackPause() throws PNetSDKException, DNetSDKException;

	void playbackResume() throws PNetSDKException, DNetSDKException;

	void playbackFast() throws PNetSDKException, DNetSDKException;

	void playbackSlow() throws PNetSDKException, DNetSDKException;

	/** Plays from the start time plus time ms. */
	void playbackLocate(long time) throws PNetSDKException, DNetSDKException;

	/** Plays uri from its start time plus time ms. */
	void playbackLocate(long time, Uri uri) throws PNetSDKException, DNetSDKException;

	/** 100 when the playback stream has ended. */
	int getPlaybackPosition() throws PNetSDKException, DNetSDKException;

	boolean startRecord(String path, String fileName);

	void stopRecord();
}
