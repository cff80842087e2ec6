/*
 * Test screen for a network playback engine, which it creates in onCreate and registers itself on
 * as the data and message listener. The start, stop and locate buttons each call the engine with a
 * playback URI built by getPlatformPlayback from fixed host and time parameters. Each data
 * callback bumps a packet counter, then posts the count and packet size to a TextView on the UI
 * thread.
 */
package com.mobile.testDemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.PNetSDKException;
import com.mobile.netSDK.DataAndMessageCallback;
import com.mobile.netSDK.NetSDKEngine;
import com.mobile.netSDK.NetSDKEngineFactory;
import com.mobile.util.CLog;
import com.yl.mlpz.R;

import java.util.Calendar;

public class PNetSDKActivity extends Activity implements
		DataAndMessageCallback, View.OnClickListener {

	/**
	 * Uses toString, so the tag is the full class description rather than the simple name used in
	 * the CLog calls.
	 */
	private final String TAG = this.getClass().toString();

	private TextView mPackageInfoTextView = null;

	private long mPackageIndex = 0;

	private Uri mUri = null;

	private NetSDKEngine mNetSDKEngine = null;

	private int mClickNum = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pnetsdk_main);

		getView();

		initLive();

	}

	private void initLive() {
		mUri = Uri.parse("rtsp://10.64.49.35:554/hc8://10.99.101.79:8000:0:1:admin:PASSWORD_PLACEHOLDER?1:1:1:1");

		if (null == mUri) {
			Log.e(TAG, "Uri is null!");
		} else {
			// The engine is created once here and reused by start, stop and locate; if mUri is
			// null, every button does nothing.
			mNetSDKEngine = NetSDKEngineFactory.createNetSDKEngine(mUri);

			mNetSDKEngine.setDataAndMessageListener(this);
		}

	}

	private void getView() {
		mPackageInfoTextView = (TextView) findViewById(R.id.pnetsdk_package_info);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pnetsdk_start:
			start();
			break;

		case R.id.pnetsdk_stop:
			stop();
			break;

		case R.id.pnetsdk_locate:
			location();
			break;

		default:
			break;
		}
	}

	private void start() {
		// mUri is only the guard here; the playback URI is built fresh by getPlatformPlayback.
		if (null != mNetSDKEngine && null != mUri) {
			try {
				Uri playbackUri = getPlatformPlayback(mClickNum);
				if (null == playbackUri) {
					CLog.e(this.getClass().getSimpleName(), "mUri is null!");
				} else {
					mNetSDKEngine.playbackStart(playbackUri);
					// Counts only starts where playbackStart returned without throwing.
					mClickNum++;
				}
			} catch (PNetSDKException e) {
				e.printStackTrace();
			} catch (DNetSDKException e) {
				e.printStackTrace();
			}
		}
	}

	private void stop() {
		if (null != mNetSDKEngine && null != mUri) {
			mNetSDKEngine.playbackStop();
		}
	}

	private void location() {
		// Every exception from building the URI or locating is caught and printed.
		if (null != mNetSDKEngine)

			try {
				Calendar c = Calendar.getInstance();
				c.set(2012, 11, 10, 10, 0, 0);
				mNetSDKEngine.playbackLocate(c.getTimeInMillis(), getPlatformPlayback(mClickNum));
			} catch (Exception e) {
				e.printStackTrace();
			}
	}

	private Uri getPlatformPlayback(int clickNum) {
		String path = "rtsp://10.64.49.34:6454/pcnvr://pcnvrAddr=127.0.0.1&pcnvrPort=6402&readSessionID=SESSION_ID_PLACEHOLDER&playMode=0";
		Calendar c = Calendar.getInstance();
		c.set(2012, 11, 10, 11, 0, 0);
		long startTime = c.getTimeInMillis();
		// startTime and endTime are epoch milliseconds in the device's default time zone, taken
		// from Calendar.
		CLog.e(getClass().getSimpleName(), "long millis time: " + startTime);
		c.set(2012, 11, 10, 23, 59, 59);
		long endTime = c.getTimeInMillis();

		// The time range and device credentials are appended after a "|&" separator to the base
		// path.
		String fullPath = path + "|&startTime=" + startTime + "&endTime="
				+ endTime + "&deviceName=admin" + "&devicePassword=PASSWORD_PLACEHOLDER";

		return Uri.parse(fullPath);
	}

	@Override
	public void onDataCallback(int dataType, byte[] data, int dataLength) {
		// The count is incremented on the engine's callback thread, and the posted Runnable reads
		// it when it runs, so it may show a later number.
		mPackageIndex++;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mPackageInfoTextView != null)
					mPackageInfoTextView
							.setText("PackageNo: \n" + mPackageIndex
									+ "\nPackageSize: \n" + dataLength);
			}
		});
	}

	@Override
	public void onMessageCallback(int messageType, int userID, byte[] messageData) {

	}
}
