/*
 * Wraps the RtspClient library for one stream at a time: it starts and stops live viewing or
 * time-ranged playback, forwards received data and library messages to a registered listener, and
 * can save the video stream to a local file. A start call fetches the client, creates an engine
 * whose handle is kept in mRtspEngineIndex, and records the mode in mNetSDKState. Stop calls
 * release the engine and reset the handle to -1, while pause, resume, fast, slow and locate
 * require a live handle. Playback takes one string holding the stream address, then "|&", then
 * key=value pairs for start time, end time, device name and password. Recording needs the stream
 * header from a type-1 data callback before startRecord, after which type-2 callbacks append to
 * the file until stopRecord; these recording paths share the object's lock.
 */
package com.mobile.netSDK;

import android.net.Uri;
import android.util.Log;

import com.hik.mcrsdk.rtsp.ABS_TIME;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hik.mcrsdk.rtsp.RtspClientCallback;
import com.mobile.exception.PNetSDKException;
import com.mobile.util.CLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Both start paths register this object as the engine callback, so onDataCallBack and
 * onMessageCallBack serve whichever engine is current.
 */
final class PNetSDKEngine implements NetSDKEngine, RtspClientCallback {
	private static final String TAG = "PNetSDKEngine";
	// 错误
	private final int ERROR_HANDLE = -1;
	/**
	 * Keys read from the playback string by getValue; the two time values are parsed as epoch
	 * milliseconds.
	 */
	private final String STARTTIME = "starttime";
	private final String ENDTIME = "endtime";
	private final String DEVICE_NAME = "devicename";
	private final String DEVICE_PASSWORD = "devicepassword";
	// state
	private final int NETSDK_LIVE_START_STATE = 1;
	private final int NETSDK_LIVE_STOP_STATE = 2;
	private final int NETSDK_PLAYBACK_START_STATE = 3;
	private final int NETSDK_PLAYBACK_STOP_STATE = 4;

	/**
	 * In this class mPlaybackPos is 0 at first and after a playback stop, and 100 after a
	 * playback-finished message.
	 */
	private final int NETSDK_PLAYBACK_FINISH = 100;
	private final int NETSDK_PLAYBACK_INIT_POSITION = 0;

	private ABS_TIME mStartTime = null;
	private ABS_TIME mEndTime = null;
	private String mDeviceName = "";
	private String mDevicePassword = "";
	/**
	 * Starts as playback-stopped, so startRecord refuses until a live or playback start succeeds.
	 */
	private int mNetSDKState = NETSDK_PLAYBACK_STOP_STATE;
	/**
	 * -1 means no engine is held; every stop and playback control method checks it before calling
	 * the client.
	 */
	private int mRtspEngineIndex = ERROR_HANDLE;
	private boolean mRecordMark = false;
	private int mPlaybackPos = NETSDK_PLAYBACK_INIT_POSITION;

	private String mUrl = "";
	private File mRecordFile = null;
	/**
	 * Most recent stream header from a type-1 data callback; it outlives single recordings so a
	 * later startRecord can reuse it.
	 */
	private ByteBuffer mStreamHeadDataBuffer = null;
	private FileOutputStream mRecordFileOutputStream = null;
	private RtspClient mRtspClient = null;
	private DataAndMessageCallback mDataAndMessageListener = null;

	/**
	 * 初始化Client
	 * @throws PNetSDKException 
	 */
	private void initialize() throws PNetSDKException {
		mRtspClient = RtspClient.getInstance();
		if (mRtspClient == null) {
			// Code 1000 marks a missing client throughout this class.
			throw new PNetSDKException("initialize() RtspClinet is null!", 1000);
		}
	}
	
	public void setDataAndMessageListener(DataAndMessageCallback listener) {
		this.mDataAndMessageListener = listener;
	}
	
	/**
     * 启动Live功能模块
     * 
     * @param uri
     * @throws PNetSDKException 
     */
	public void liveStart(Uri uri) throws PNetSDKException {
		CLog.d(TAG, "liveStart(), uri:" + uri.toString());
		initialize();
		startRtspEngineForLive(uri);
	}
	/**
	 * 启动Rtsp引擎
	 * @throws PNetSDKException 
	 */
	private void startRtspEngineForLive(Uri uri) throws PNetSDKException {
		if (null == uri) {  
			throw new PNetSDKException("PNetSDKEngine start failed!", 1001);  
		}
		if (mRtspClient == null) {
			throw new PNetSDKException("startRtspEngine() RtspClient is null!", 1000);
		}
		
		boolean ret = false;
		// 3: 音频和视频回调
		mRtspEngineIndex = mRtspClient.createRtspClientEngine(this, 3);
		// Here a -1 handle is reported with the library's last error code, whereas the playback
		// path uses 1003.
		if (ERROR_HANDLE == mRtspEngineIndex) {
			throw new PNetSDKException("RtspClient createRtspClientEngine failed!",
			        mRtspClient.getLastError());
		}
		ret = mRtspClient.startRtspProc(mRtspEngineIndex, uri.toString());
		if (ret != true) {
			int errorCode = mRtspClient.getLastError();
			// The engine is released so a failed start does not leak it, and the handle is reset so
			// a later stop does not release it again.
			mRtspClient.releaseRtspClientEngineer(mRtspEngineIndex);
			mRtspEngineIndex = ERROR_HANDLE;
			throw new PNetSDKException("RtspClient startRtspProc failed!", errorCode);
		}
		// Set only after the stream has started, which is what lets startRecord accept recording.
		mNetSDKState = NETSDK_LIVE_START_STATE;
	}
	/**
	 * 关闭Live功能模块
	 */
	public void liveStop() {
		// Without a running engine the stop only prints the stack trace, so a second liveStop call
		// has no further effect.
		try {
			stopRtspEngine();
		} catch (PNetSDKException e) {
			e.printStackTrace();
		}
	}
	private void stopRtspEngine() throws PNetSDKException {
		if (mRtspClient == null) {
			throw new PNetSDKException("stopRtspEngine() RtspClient is null!", 1000);
		}
		if (mRtspEngineIndex == ERROR_HANDLE) {
			throw new PNetSDKException("stopRtspEngine() RtspClient is null!", 1003);
		}
		// Stopping comes before releasing, and the handle is cleared afterwards so the next
		// control call fails with 1003 instead of using a released engine.
		mRtspClient.stopRtspProc(mRtspEngineIndex);
		mRtspClient.releaseRtspClientEngineer(mRtspEngineIndex);
		mRtspEngineIndex = ERROR_HANDLE;
		mNetSDKState = NETSDK_LIVE_STOP_STATE;
	}
	
	/**
     * 启动录像
     * 
     * @return 成功：true，失败：false
     */
	public synchronized boolean startRecord(String path, String fileName) {
		// The file is created, then the saved header written; if the header cannot be written, for
		// example because no type-1 callback has arrived yet, the new file is deleted and false
		// returned.
		if (mNetSDKState == NETSDK_LIVE_START_STATE || mNetSDKState == NETSDK_PLAYBACK_START_STATE) {
			boolean ret = createRecordFile(path, fileName);
			if (ret) {
				ret = writeStreamHead(mRecordFile);
				if (!ret) {
					removeRecordFile();
				} else {
					// From here on type-2 data callbacks append to the file.
					mRecordMark = true;
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * 停止录像
	 */
	public synchronized void stopRecord() {
		// Clearing the mark first stops processRecordData from writing; both run under the same
		// lock, so no write is in progress while the stream closes.
		if (mRecordMark) {
			mRecordMark = false;
			stopWriteStreamData();
		}
	}
	/**
	 * 停止写入录像数据
	 */
	private void stopWriteStreamData() {
		if (mRecordFileOutputStream != null) {
			try {
				mRecordFileOutputStream.flush();
				mRecordFileOutputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Both fields are cleared even if close fails, so writeStreamData returns false
				// until the next startRecord.
				mRecordFileOutputStream = null;
				mRecordFile = null;
			}
		}
	}
	/**
	 * 根据文件路径，文件名创建本地文件
	 * 
	 * @param path 文件路径
	 * @param fileName 文件名
	 * @return 成功：true，失败：false
	 */
	private boolean createRecordFile(String path, String fileName) {
		if (path == null || path.equals("")) {
			return false;
		}
		if (fileName == null || fileName.equals("")) {
			return false;
		}
		try {
			// An existing file is kept here, but opening it in writeStreamHead without append
			// truncates it, so a recording of the same name is overwritten.
			mRecordFile = new File(path + File.separator + fileName);
			if (mRecordFile != null && !mRecordFile.exists()) {
				mRecordFile.createNewFile();
			}
		} catch (IOException e) {
			e.printStackTrace();
			mRecordFile = null;
			return false;
		}
		return true;
	}
	/**
	 * 指定本地文件，写入码流头
	 * 
	 * @param file
	 * @return 成功：true，失败：false
	 */
	private boolean writeStreamHead(File file) {
		if (file == null || mStreamHeadDataBuffer == null) {
			return false;
		}
		byte[] tempByte = mStreamHeadDataBuffer.array();
		if (tempByte == null) {
			mStreamHeadDataBuffer = null;
			return false;
		}
		try {
			if (mRecordFileOutputStream == null) {
				// The header is written first so the stream data written later follows it in the
				// file.
				mRecordFileOutputStream = new FileOutputStream(file);
			}
			mRecordFileOutputStream.write(tempByte, 0, tempByte.length);
		} catch (Exception e) {
			e.printStackTrace();
			// On failure the saved header is dropped too, so recording cannot start again until a
			// new header arrives.
			mRecordFileOutputStream = null;
			mStreamHeadDataBuffer = null;
			return false;
		}
		return true;
	}
	/**
	 * 删除本地录像文件
	 */
	private void removeRecordFile() {
		try {
			if (mRecordFile != null) {
				mRecordFile.delete();
				mRecordFile = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 启动录像回放
	 * 
	 * @param uri
	 */
	public void playbackStart(Uri uri) throws PNetSDKException {
		if (null == uri) {
			throw new PNetSDKException("PNetSDKEngine start failed!", 1001);
		}
		CLog.d(TAG, "playbackStart(), uri:" + uri.toString());
		initialize();
		// Parsing fills mUrl, both times, the device name and password, which the start below and
		// later locate calls read.
		boolean ret = parsePlaybackUrl(uri.toString());
		if (ret != true) {
			throw new PNetSDKException("initialize(url) parse failed!", 1002);
		}
		startRtspEngineForPlayback(mStartTime, mEndTime);
	}
	/**
	 * 解析录像播放码流地址
	 * 
	 * @param path 地址信息
	 */
	private boolean parsePlaybackUrl(String path) {
		if (path == null || path.equals("")) {
			return false;
		}
		try {
			/** 解析回放的url */
			String[] pbUrl = path.split("\\|&");
			if (pbUrl == null || pbUrl.length == 0 || pbUrl[0].equals("")) {
				return false;
			}
			mUrl = pbUrl[0];
			// A non-numeric time makes Long.valueOf throw, which the catch turns into false and
			// playbackStart into code 1002.
			mStartTime = getTime(path, STARTTIME);
			mEndTime = getTime(path, ENDTIME);
			mDeviceName = getValue(path, DEVICE_NAME);
			mDevicePassword = getValue(path, DEVICE_PASSWORD);

		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}
	private ABS_TIME getTime(String path, String timeMark) {
		long time = 0;
		String tmpTime = getValue(path, timeMark);
		// A missing key gives 0, which transformToAbs_TIME turns into null so the playback start
		// rejects it with 1002.
		if (tmpTime.equals("")) {
			time = 0;
		} else {
			time = Long.valueOf(tmpTime);
		}
		return transformToAbs_TIME(time);
	}
	/**
	 * 将long型时间转换为ABS_TIME
	 * 
	 * @param time
	 * @return 时间不大于0时返回null
	 */
	private ABS_TIME transformToAbs_TIME(long time) {
		if (time <= 0) {
			return null;
		}
		// Uses the default time zone and drops milliseconds, so an instant 500 ms past a whole
		// second is stored as that second; Calendar months count from 0, hence the +1.
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);

		ABS_TIME bTime = new ABS_TIME();
		bTime.setYear(calendar.get(Calendar.YEAR));
		bTime.setMonth(calendar.get(Calendar.MONTH) + 1);
		bTime.setDay(calendar.get(Calendar.DAY_OF_MONTH));
		bTime.setHour(calendar.get(Calendar.HOUR_OF_DAY));
		bTime.setMinute(calendar.get(Calendar.MINUTE));
		bTime.setSecond(calendar.get(Calendar.SECOND));

		return bTime;
	}
	/**
	 * 获取rtsp播放串中选参数信息的参数值
	 * 
	 * @param srcUrl
	 * @param selectString
	 * @return 参数值，未找到时为空串
	 */
	private String getValue(String srcUrl, String selectString) {
		String value = "";
		if (srcUrl == null || selectString == null || srcUrl.length() == 0 || selectString.length() == 0) {
			return value;
		}
		// Keys match in any case, while the returned values keep their case, including the device
		// password.
		String playType = srcUrl.replaceAll("//s+", "");
		// The string is cut at every &, ;, / and |, so each key=value pair is its own piece; the
		// loop does not stop at a match, so the last piece with the key wins.
		String[] plays = playType.split("[&;/|]");
		for (String tmpString : plays) {
			Matcher matcher = Pattern.compile("^" + selectString + "=.+",
					Pattern.DOTALL | Pattern.MULTILINE | Pattern.CASE_INSENSITIVE).matcher(
					tmpString);
			if (matcher.find()) {
				String matcherString = matcher.group();
				// Everything after the key and "=" is kept; because the pattern needs at least one
				// character after "=", an empty value never matches and the result stays empty.
				value = matcher.group().substring(selectString.length() + 1, matcherString.length());
			}
		}
		return value;
	}
	/**
	 * 启动Rtsp回放引擎
	 * @param startTime
	 * @param endTime
	 * @throws PNetSDKException 
	 */
	private void startRtspEngineForPlayback(ABS_TIME startTime, ABS_TIME endTime) throws PNetSDKException {
		// All checks run before any engine is created, each failing with 1002, so an incomplete
		// playback string never reaches the client.
		if (mUrl == null || mUrl.equals("")) {
			throw new PNetSDKException("startNetSDKPlayback() failed!", 1002);
		}
		if (mDeviceName == null || mDeviceName.equals("")) {
			throw new PNetSDKException("startNetSDKPlayback() failed!", 1002);
		}
		if (mDevicePassword == null || mDevicePassword.equals("")) {
			throw new PNetSDKException("startNetSDKPlayback() failed!", 1002);
		}
		if (null == startTime || null == endTime) {
			throw new PNetSDKException("startNetSDKPlayback() failed!", 1002);
		}
		if (mRtspClient == null) {
			throw new PNetSDKException("startRtspEnginePlayback() RtspClient is null!", 1000);
		}

		boolean ret = false;
		// 3: 音频和视频回调
		mRtspEngineIndex = mRtspClient.createRtspClientEngine(this, 3);
		// A failed engine creation is reported here as 1003 rather than the library error.
		if (mRtspEngineIndex == ERROR_HANDLE) {
			throw new PNetSDKException("startRtspEnginePlayback() RtspClient is null!", 1003);
		}
		CLog.d(TAG, "startRtspEngineForPlayback(), mUrl:" + mUrl);
		CLog.d(TAG, "startRtspEngineForPlayback(), mDeviceName:" + mDeviceName);
		ret = mRtspClient.playbackByTime(mRtspEngineIndex, mUrl, mDeviceName, mDevicePassword, startTime, endTime);
		if (ret != true) {
			int errorCode = mRtspClient.getLastError();
			// As in the live path, the engine is released and the handle reset when playback fails
			// to start.
			mRtspClient.releaseRtspClientEngineer(mRtspEngineIndex);
			mRtspEngineIndex = ERROR_HANDLE;
			throw new PNetSDKException("RtspClient startRtspEnginePlayback failed!", errorCode);
		}
		mNetSDKState = NETSDK_PLAYBACK_START_STATE;
	}
	/**
     * 停止录像回放
     */
	public void playbackStop() {
		try {
			stopRtspEngineForPlayback();
		} catch (PNetSDKException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Same sequence as stopRtspEngine, but it also resets the position to 0 and marks playback
	 * stopped.
	 */
	private void stopRtspEngineForPlayback() throws PNetSDKException {
		if (mRtspClient == null) {
			throw new PNetSDKException("playbackStop() RtspClient is null!", 1000);
		}
		if (mRtspEngineIndex == ERROR_HANDLE) {
			throw new PNetSDKException("playbackStop() RtspClient is null!", 1003);
		}
		mRtspClient.stopRtspProc(mRtspEngineIndex);
		mRtspClient.releaseRtspClientEngineer(mRtspEngineIndex);
		mRtspEngineIndex = ERROR_HANDLE;
		mPlaybackPos = NETSDK_PLAYBACK_INIT_POSITION;
		mNetSDKState = NETSDK_PLAYBACK_STOP_STATE;
	}
	/**
     * 恢复录像回放
     * @throws PNetSDKException 
     */
	public void playbackResume() throws PNetSDKException {
		// Pause, resume, fast and slow share this pattern: check client and handle, call the
		// library, and turn a false result into an exception carrying the library's last error;
		// none of them changes mNetSDKState or mPlaybackPos.
		if (mRtspClient == null) {
			throw new PNetSDKException("playbackResume() RtspClient is null!", 1000);
		}
		if (mRtspEngineIndex == ERROR_HANDLE) {
			throw new PNetSDKException("playbackResume() RtspClient is null!", 1003);
		}
		boolean ret = mRtspClient.resume(mRtspEngineIndex);
		if (ret != true) {
			throw new PNetSDKException("RtspClient resume failed!", mRtspClient.getLastError());
		}
	}
	/**
     * 暂停录像回放
     * @throws PNetSDKException 
     */
	public void playbackPause() throws PNetSDKException {
		if (mRtspClient == null) {
			throw new PNetSDKException("playbackPause() RtspClient is null!", 1000);
		}
		if (mRtspEngineIndex == ERROR_HANDLE) {
			throw new PNetSDKException("playbackPause() RtspClient is null!", 1003);
		}
		boolean ret = mRtspClient.pause(mRtspEngineIndex);
		if (ret != true) {
			throw new PNetSDKException("RtspClient pause failed!", mRtspClient.getLastError());
		}
	}
	/**
     * 快速播放录像回放
     * @throws PNetSDKException 
     */
	public void playbackFast() throws PNetSDKException {
		if (mRtspClient == null) {
			throw new PNetSDKException("playbackFast() RtspClient is null!", 1000);
		}
		if (mRtspEngineIndex == ERROR_HANDLE) {
			throw new PNetSDKException("playbackFast() RtspClient is null!", 1003);
		}
		boolean ret = mRtspClient.playbackFast(mRtspEngineIndex);
		if (ret != true) {
			throw new PNetSDKException("RtspClient playbackFast failed!", mRtspClient.getLastError());
		}
	}
	/**
     * 慢速播放录像回放
     * @throws PNetSDKException 
     */
	public void playbackSlow() throws PNetSDKException {
		if (mRtspClient == null) {
			throw new PNetSDKException("playbackSlow() RtspClient is null!", 1000);
		}
		if (mRtspEngineIndex == ERROR_HANDLE) {
			throw new PNetSDKException("playbackSlow() RtspClient is null!", 1003);
		}
		boolean ret = mRtspClient.playbackSlow(mRtspEngineIndex);
		if (ret != true) {
			throw new PNetSDKException("RtspClient playbackSlow failed!", mRtspClient.getLastError());
		}
	}
	/**
	 * 录像回放定位到开始时间后time毫秒
	 * 
	 * @param time
	 */
	public void playbackLocate(long time) throws PNetSDKException {
		CLog.d(TAG, "playbackLocate()");
		// Seeking restarts the engine from a new start time; mStartTime is not changed, so offsets
		// always count from the parsed start. Example: with start 10:00:00, locate(60000) then
		// locate(120000) gives 10:02:00, not 10:03:00.
		if (mNetSDKState == NETSDK_PLAYBACK_START_STATE) {
			CLog.d(TAG, "playbackLocate() mNetSDKState == NETSDK_PLAYBACK_START_STATE");
			stopRtspEngineForPlayback();
		}
		// The stop above resets the position to 0, and the end time stays the one parsed from the
		// playback string.
		startRtspEngineForPlayback(getLocationTime(time), mEndTime);
		mNetSDKState = NETSDK_PLAYBACK_START_STATE;
	}
	/**
	 * 切换录像回放视频流，定位到开始时间后time毫秒
	 *
	 * @param time
	 * @param uri
	 */
	public void playbackLocate(long time, Uri uri) throws PNetSDKException {
		CLog.d(TAG, "playbackLocate()");
		if (mNetSDKState == NETSDK_PLAYBACK_START_STATE) {
			CLog.d(TAG, "playbackLocate() mNetSDKState == NETSDK_PLAYBACK_START_STATE");
			stopRtspEngineForPlayback();
		}
		// Parsing runs after the stop, so a bad string leaves playback stopped and throws 1002; a
		// good one replaces every parsed field, including the start time later offsets count from.
		boolean ret = parsePlaybackUrl(uri.toString());
		if (ret != true) {
			throw new PNetSDKException("initialize(url) parse failed!", 1002);
		}
		startRtspEngineForPlayback(getLocationTime(time), mEndTime);
		mNetSDKState = NETSDK_PLAYBACK_START_STATE;
	}
	/**
	 * Rebuilds the start instant in the default time zone and adds the offset. For example, a
	 * start of 10:00:00 with time=90000 gives 10:01:30. Calendar milliseconds are not reset, so
	 * the current sub-second value is carried into the sum before the result is truncated to
	 * seconds. Without a start time it gives null, which playback rejects with code 1002.
	 */
	private ABS_TIME getLocationTime(long time) {
		if (mStartTime == null) {
			return null;
		}
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, mStartTime.getYear());
		calendar.set(Calendar.MONTH, mStartTime.getMonth() - 1);
		calendar.set(Calendar.DAY_OF_MONTH, mStartTime.getDay());
		calendar.set(Calendar.HOUR_OF_DAY, mStartTime.getHour());
		calendar.set(Calendar.MINUTE, mStartTime.getMinute());
		calendar.set(Calendar.SECOND, mStartTime.getSecond());
		long tmpTime = calendar.getTimeInMillis() + time;
		return transformToAbs_TIME(tmpTime);
	}
	/**
	 * 获得当前录像回放播放位置
	 * @return 播放位置
	 */
	public int getPlaybackPosition() throws PNetSDKException {
		// Only the playback-finished message and playback stops change this value.
		return mPlaybackPos;
	}
	/**
	 * 数据回调
	 * 
	 * @param handle 唯一句柄
	 * @param dataType 数据类型，音频or视频
	 * @param dataBuffer 数据Buffer
	 * @param dataLength 数据长度
	 * @param timestamp 时间戳
	 * @param packetNo 数据包号
	 * @param useId Client用
	 */
	public void onDataCallBack(int handle, int dataType, byte[] dataBuffer, int dataLength, int timestamp,
			int packetNo, int useId) {
		// The listener gets every packet before any recording work, and it is called outside the
		// object's lock.
		if (mDataAndMessageListener != null) {
			mDataAndMessageListener.onDataCallback(dataType, dataBuffer, dataLength);
		}
		processRecordData(dataType, dataBuffer, dataLength);
	}
	/**
	 * 根据数据类型处理录像数据
	 * @param dataType 数据类型，音频or视频
	 * @param dataBuffer 数据Buffer
	 * @param dataLength 数据长度
	 */
	private synchronized void processRecordData(int dataType, byte[] dataBuffer, int dataLength) {
		// Null or zero-length data is ignored, so an empty header callback keeps the previous
		// header.
		if (dataBuffer == null || dataLength == 0) {
			return;
		}
		switch (dataType) {
		// 1: 视频码流头
		case 1:
			// The buffer holds exactly dataLength bytes, so its backing array is just the header;
			// a new header replaces the old one and serves the next startRecord.
			mStreamHeadDataBuffer = ByteBuffer.allocate(dataLength);
			for (int i = 0; i < dataLength; i++) {
				mStreamHeadDataBuffer.put(dataBuffer[i]);
			}
			break;
		// 2: 视频码流
		case 2:
			// Only type 2 is written to the file; every other type passes to the listener alone.
			if (mRecordMark) {
				writeStreamData(dataBuffer, dataLength);
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 录像时，写入码流数据
	 * 
	 * @param recordData 数据
	 * @param length 长度
	 * @return 成功：true，失败：false
	 */
	private boolean writeStreamData(byte[] recordData, int length) {
		if (recordData == null || length <= 0) {
			return false;
		}
		// mRecordFile is null after stopRecord or a failed start, which turns late data callbacks
		// into no-ops.
		if (mRecordFile == null) {
			return false;
		}
		try {
			if (mRecordFileOutputStream == null) {
				mRecordFileOutputStream = new FileOutputStream(mRecordFile);
			}
			// A failed write returns false, which processRecordData ignores, so recording carries
			// on with later packets.
			mRecordFileOutputStream.write(recordData, 0, length);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	/**
	 * 信息回调
	 * 
	 * @param handle 唯一句柄
	 * @param messageType 消息类型
	 * @param receiver 接收者
	 * @param messageData 消息内容
	 * @param useId Client用
	 */
	public void onMessageCallBack(int handle, int messageType, int receiver, int messageData, int useId) {
		// Playback-finished (256) is kept internally and not forwarded; every other type goes to
		// the listener with null data, and messageData is not passed on.
		switch (messageType) {
		// 256: 回放结束
		case 256: {
			// getPlaybackPosition reports this value until the next playback stop resets it.
			mPlaybackPos = NETSDK_PLAYBACK_FINISH;
			Log.e(this.getClass().getSimpleName(), " PLAYBACK_FINISH! " + mPlaybackPos);
			break;
		}
		// 258: 连接异常
		case 258: {
			if (mDataAndMessageListener != null) {
				mDataAndMessageListener.onMessageCallback(messageType, receiver, null);
			}
			Log.e(this.getClass().getSimpleName(), " RTSPCLIENT_MSG_CONNECTION_EXCEPTION " + messageType);
			break;
		}
		default:
			if (mDataAndMessageListener != null) {
				mDataAndMessageListener.onMessageCallback(messageType, receiver, null);
			}
			Log.e(this.getClass().getSimpleName(), " PLAYBACK_FINISH! " + mPlaybackPos);
			break;
		}
	}
}
