package com.mobile.mediaplayer;

import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.MediaPlayerException;
import com.mobile.exception.PNetSDKException;
import com.mobile.exception.PlayerException;

import java.io.File;
import java.util.Calendar;

/**
 * 媒体播放器基类
 */
public abstract class MediaPlayer {

	// 回放消息
	/** 播放开启成功 */
	public static final int START_PLAY_SUCCESS = 1;
	/** 播放开启失败 */
	public static final int START_PLAY_FAILED = 2;
	/** 本地回放结束回调 */
	public static final int FILE_PLAY_END = 100;
	/** 云平台录像回放回放结束回调 */
	public static final int VODPLAYER_PLAY_END = 101;

	/**
	 * 开启音视频播放
	 * 
	 * @param surfaceView
	 *            视频播放视图
	 * @throws PlayerException
	 *             播放库抛出的异常
	 * @throws MediaPlayerException
	 *             媒体播放库抛出的异常
	 * @throws PNetSDKException
	 *             设备抛出的异常
	 * @throws DNetSDKException
	 *             设备抛出的异常
	 */
	public abstract void start(SurfaceView surfaceView) throws MediaPlayerException,
			PlayerException, PNetSDKException, DNetSDKException;

	/**
	 * 开启音视频播放
	 * 
	 * @param surfaceView
	 *            视频播放视图
	 * @param url
	 *            播放路径
	 * @throws PlayerException
	 *             播放库抛出的异常
	 * @throws MediaPlayerException
	 *             媒体播放库抛出的异常
	 * @throws PNetSDKException
	 *             设备抛出的异常
	 * @throws DNetSDKException
	 *             设备抛出的异常
	 */
	public abstract void start(SurfaceView surfaceView, Uri url) throws MediaPlayerException,
			PlayerException, PNetSDKException, DNetSDKException;

	/**
	 * 停止音视频播放
	 */
	public abstract void stop();

	/**
	 * 暂停音视频播放
	 * 
	 * @throws PlayerException
	 * @throws DNetSDKException
	 * @throws PNetSDKException
	 * @throws MediaPlayerException
	 */
	public abstract void pause() throws PlayerException, PNetSDKException, DNetSDKException,
			MediaPlayerException;

	/**
	 * 恢复播放
	 * 
	 * @throws PlayerException
	 * @throws DNetSDKException
	 * @throws PNetSDKException
	 * @throws MediaPlayerException
	 */
	public abstract void resume() throws PlayerException, PNetSDKException, DNetSDKException,
			MediaPlayerException;

	/**
	 * 创建视频播放视图
	 * 
	 * @param surfaceHolder
	 *            视频播放视图
	 * @throws PlayerException
	 * @throws MediaPlayerException
	 */
	public void createViewSurface(SurfaceHolder surfaceHolder)
			throws PlayerException, MediaPlayerException {
	};

	/**
	 * 销毁视频播放视图
	 */
	public void destroyViewSurface() {
	};

	/**
	 * 开启音频播放
	 * 
	 * @throws PlayerException
	 * @throws MediaPlayerException
	 */
	public abstract void startAudio() throws PlayerException, MediaPlayerException;

	/**
	 * 停止音频播放
	 */
	public abstract void stopAudio();

	/**
	 * 开启本地录像
	 * 
	 * @param filePath
	 *            录像文件路径（文件夹路径）
	 * @param fileName
	 *            录像文件名字
	 * @throws MediaPlayerException
	 */
	public void startRecord(String filePath, String fileName) throws MediaPlayerException {
	};

	/**
	 * 停止本地录像
	 */
	public void stopRecord() {
	};

	/**
	 * 截图
	 * 
	 * @param filePath
	 *            截图文件路径（文件夹路径）
	 * @param picName
	 *            截图图片文件名
	 * @throws MediaPlayerException
	 * @throws PlayerException
	 */
	public abstract void capture(String filePath, String picName) throws PlayerException,
			MediaPlayerException;

	/**
	 * 截缩略图
	 * 
	 * @param filePath
	 *            截图文件路径（文件夹路径）
	 * @param pictureName
	 *            截图图片文件名
	 * @return 缩略图文件对象
	 * @throws MediaPlayerException
	 * @throws PlayerException
	 */
	public File captureThumbnailPicture(String filePath, String pictureName)
			throws PlayerException, MediaPlayerException {
		// The default returns null, so callers must handle a null result for players that do not
		// support thumbnails.
		return null;
	};

	/**
	 * 快放
	 * 
	 * @throws DNetSDKException
	 * @throws PNetSDKException
	 * @throws PlayerException
	 * @throws MediaPlayerException
	 */
	public abstract void fast() throws MediaPlayerException, PlayerException, PNetSDKException,
			DNetSDKException;

	/**
	 * 慢放
	 * 
	 * @throws DNetSDKException
	 * @throws PNetSDKException
	 * @throws PlayerException
	 * @throws MediaPlayerException
	 */
	public abstract void slow() throws MediaPlayerException, PlayerException, PNetSDKException,
			DNetSDKException;

	/**
	 * 获取播放状态
	 * 
	 * @return 播放状态
	 */
	public abstract int getState();

	/**
	 * 获取流量速率
	 * 
	 * @return 流量
	 */
	public abstract long getStreamRate();

	/**
	 * 获取文件播放总时长
	 * 
	 * @return 总时长
	 * @throws PlayerException
	 *             媒体播放库异常类
	 * @throws MediaPlayerException
	 *             媒体播放器异常类
	 */
	public long getFileLengthOfTime() throws PlayerException, MediaPlayerException {
		// The default of 0 means the length is unknown, not an empty file.
		return 0;
	};

	/**
	 * 获取文件当前播放时间
	 * 
	 * @return 当前播放时间
	 * @throws MediaPlayerException
	 * @throws PlayerException
	 */
	public long getPlayedTime() throws MediaPlayerException, PlayerException {
		return 0;
	};

	/**
	 * 获取播放进度
	 * 
	 * @return 播放进度
	 * @throws MediaPlayerException
	 * @throws DNetSDKException
	 * @throws PlayerException
	 */
	protected float getPlayPosition() throws MediaPlayerException, DNetSDKException, PlayerException {
		// The default of 0 can't be told apart from a real start position.
		return 0;
	};

	/**
	 * 设置播放进度
	 * 
	 * @param position
	 *            播放进度
	 * @throws PlayerException
	 * @throws MediaPlayerException
	 */
	void setPlayPosition(float position) throws MediaPlayerException, PlayerException {
	};

	/**
	 * 设置播放时间
	 * 
	 * @throws DNetSDKException
	 * @throws PNetSDKException
	 * @throws PlayerException
	 * @throws MediaPlayerException
	 */
	public void setPlayedTime(long time) throws MediaPlayerException, PlayerException,
			PNetSDKException, DNetSDKException {
	};

	/**
	 * 设置回放时间
	 * 
	 * @param time
	 *            回放时间
	 * @param uri
	 *            流媒体的播放路径
	 * @throws DNetSDKException
	 * @throws PNetSDKException
	 * @throws PlayerException
	 * @throws MediaPlayerException
	 */
	public void setPlayedTime(long time, Uri uri) throws MediaPlayerException, PlayerException,
			PNetSDKException, DNetSDKException {
	};

	/**
	 * 设置回调事件
	 * 
	 * @param messageCallback
	 *            回调事件的实例
	 * @throws MediaPlayerException
	 */
	public abstract void setMessageCallback(MediaPlayerMessageCallback messageCallback)
			throws MediaPlayerException;

	/**
	 * 获取OSD时间
	 * 
	 * @return OSD时间
	 * @throws MediaPlayerException
	 * @throws PlayerException
	 */
	public Calendar getOSDTime() throws MediaPlayerException, PlayerException {
		// The default returns null when the player provides no OSD time.
		return null;
	}
}
