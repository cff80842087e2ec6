/*
 * Plays a local recording file through the PlayM4 Player library onto a SurfaceView, with pause
 * and resume, fast and slow playback, seeking, audio, time queries, and JPEG capture to a file or
 * to a shrunken thumbnail. The constructor stores a Uri. start obtains the Player instance, and
 * startPlayer then takes a port, registers the end-of-file callback, opens the file and plays it,
 * undoing earlier steps when a later one fails. mPlayerHandle, mPlayerPort and
 * mCurrentPlaybackStatus are the shared state: the control and query methods call
 * checkPlayerHandle, and most also call checkIsOnPlay, so they work only after a successful start
 * and, for most of them, only while playing rather than paused. Capture reads the frame size,
 * fetches the JPEG bytes, then creates and writes the target file, deleting it when writing fails.
 */
package com.mobile.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.MediaPlayerException;
import com.mobile.exception.PNetSDKException;
import com.mobile.exception.PlayerException;
import com.mobile.util.CLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * 本地录像回放播放器
 */
class FilePlayer extends MediaPlayer implements PlayerCallBack.PlayerPlayEndCB {
	/** LOG TAG */
	private final String TAG = "FilePlayer";

	/** 缩略图文件夹名 */
	private final String THUMBNAILDIR = "thumbnails";

	/** 播放库错误端口标识 */
	private final int ERROR_PLAYER_PORT = -1;

	/** 播放库错误标识 */
	private final int ERROR_VALUE = -1;

	// 以下是当前播放状态，非播放库的播放状态
	/** 播放状态: 停止播放 */
	private final int STATUS_STOP = 0;

	/** 播放状态：播放中 */
	private final int STATUS_PLAYING = 1;

	/** 播放状态: 暂停 */
	private final int STATUS_PAUSE = 2;

	/** 本地视频缩略图的宽度 */
	private final int THUMBNAIL_PICTURE_WIDTH = 88;

	/** 本地视频缩略图的高度 */
	private final int THUMBNAIL_PICTURE_HEIGHT = 72;

	/** 播放库的FILE FINISHED标识 */
	private final int FILE_FINISHED = 1;

	/** 截图的图片大小 */
	private int mPictureSize = 0;

	/** 当前播放器播放状态 */
	private int mCurrentPlaybackStatus = STATUS_STOP;

	/** 播放库端口 */
	private int mPlayerPort = ERROR_PLAYER_PORT;

	/** 文件路径 */
	private Uri mUri = null;

	/** 播放库句柄 */
	private Player mPlayerHandle = null;

	/** SurfaceView */
	private SurfaceView mSurfaceView = null;

	/** 缩略图文件对象 */
	private File mPicThumbnailFile = null;

	/** Surface */
	private SurfaceHolder mSurfaceHolder = null;

	/** 截图文件对象 */
	private File mPictureFile = null;

	/** 回调对象 */
	private MediaPlayerMessageCallback mMediaPlayerMessageCallback = null;

	/**
	 * 构造方法
	 * 
	 * @param uri
	 *            文件路径
	 * @throws MediaPlayerException
	 *             播放参数类异常
	 */
	protected FilePlayer(Uri uri) throws MediaPlayerException {

		super();
		// initialize rejects a null Uri with code 6, so a constructed player always holds a
		// non-null mUri.
		initialize(uri);
	}

	/**
	 * 初始化对象变量及数据
	 * 
	 * @param uri
	 *            本地录像文件路径
	 * @throws MediaPlayerException
	 *             媒体播放参数错误
	 */
	private void initialize(Uri uri) throws MediaPlayerException {

		if (null == uri) {
			throw new MediaPlayerException("initialize() Uri is null!", 6);
		}

		mUri = uri;
	}

	/**
	 * 启动本地录像回放
	 * 
	 * @param surfaceView
	 *            视频显示窗口
	 * @throws MediaPlayerException
	 *             媒体播放参数类异常
	 * @throws PlayerException
	 *             播放库异常
	 */
	@Override
	public synchronized void start(SurfaceView surfaceView)
			throws MediaPlayerException, PlayerException {

		if (null == surfaceView) {

			throw new MediaPlayerException(
					"start() fail, mSurfaceView is null ", 1);
		}

		// Stored before startPlayer runs, because getSurfaceHolder reads mSurfaceView from inside
		// it.
		mSurfaceView = surfaceView;
		mPlayerHandle = Player.getInstance();
		// A null instance fails with code 3 before any port is taken, so nothing needs releasing
		// here.
		if (null == mPlayerHandle) {

			throw new MediaPlayerException(
					"initialize() Player handle is null!", 3);
		}

		// 启动播放
		startPlayer();
		// Status becomes playing only once startPlayer returns without throwing; on any failure it
		// keeps its previous value.
		mCurrentPlaybackStatus = STATUS_PLAYING;
	}

	/**
	 * 启动本地录像回放
	 * 
	 * @param surfaceView
	 *            视频显示窗口
	 * @param url
	 *            文件路径（未使用）
	 * @throws MediaPlayerException
	 *             媒体参数异常类
	 * @throws PlayerException
	 *             播放异常类
	 * @throws DNetSDKException
	 * @throws PNetSDKException
	 */
	@Override
	public void start(SurfaceView surfaceView, Uri url)
			throws MediaPlayerException, PlayerException, PNetSDKException,
			DNetSDKException {

		if (null == surfaceView) {

			throw new MediaPlayerException(
					"start() fail, mSurfaceView is null ", 1);
		}

		// Same sequence as the one-argument start; the file that is opened comes from mUri, set by
		// the constructor.
		mSurfaceView = surfaceView;
		mPlayerHandle = Player.getInstance();
		if (null == mPlayerHandle) {

			throw new MediaPlayerException(
					"initialize() Player handle is null!", 3);
		}

		// 启动播放
		startPlayer();
		mCurrentPlaybackStatus = STATUS_PLAYING;
	}

	/**
	 * 开启播放
	 * 
	 * @throws MediaPlayerException
	 *             播放参数异常类
	 * @throws PlayerException
	 *             播放异常类
	 */
	private void startPlayer() throws MediaPlayerException, PlayerException {

		// 获取文件路径
		String pathString = getPath();
		// getPath yields "" both when mUri is null and when its path is null, so either case fails
		// here with code 6 before a port is taken.
		if (null == pathString || pathString.equals("")) {

			throw new MediaPlayerException("initialize() Uri is null!", 6);
		}

		// 抛出播放句柄为空的异常
		if (null == mPlayerHandle) {

			throw new MediaPlayerException(
					"startPlayer(): Player handle is null!", 3);
		}

		// 获取播放端口
		mPlayerPort = mPlayerHandle.getPort();
		// A port of -1 means none was allocated; the handle is cleared so later checkPlayerHandle
		// calls reject the player.
		if (ERROR_PLAYER_PORT == mPlayerPort) {

			mPlayerHandle = null;
			throw new MediaPlayerException("startPlayer(): Player port error!", 4);
		}

		// 设置播放文件结束的回调函数
		boolean ret = mPlayerHandle.setFileEndCB(mPlayerPort, this);

		// Registering this object makes the library call onPlayEnd when playback reaches the end
		// of the file; it is set before openFile.
		if (!ret) {

			// getError is read before freePort and before mPlayerPort is reset, because once the
			// port field is ERROR_PLAYER_PORT, getError returns -1 instead of the library's code.
			int errorCode = getError();
			mPlayerHandle.freePort(mPlayerPort);
			mPlayerPort = ERROR_PLAYER_PORT;
			throw new PlayerException(
					"StartPlayer() fail, mPlayerHandle.setFileEndCB() return false",
					errorCode);
		}

		// 打开文件
		ret = mPlayerHandle.openFile(mPlayerPort, pathString);

		if (!ret) {

			// Same order as above: fetch the error code while the port is still held, then release
			// it.
			int errorCode = getError();
			mPlayerHandle.freePort(mPlayerPort);
			mPlayerPort = ERROR_PLAYER_PORT;
			throw new PlayerException(
					"startPlayer() fail, mPlayerHandle.openFile() return false",
					errorCode);
		}

		// 获取surfaceHolder
		mSurfaceHolder = getSurfaceHolder();
		// With no holder there is nothing to render to, so playback is not attempted and code 15
		// is thrown.
		if (null == mSurfaceHolder) {

			mPlayerHandle = null;
			throw new MediaPlayerException(
					"startPlayer() fail, mSurface is null !", 15);
		}
		// 播放视频文件
		if (!mPlayerHandle.play(mPlayerPort, mSurfaceHolder)) {

			// On a play failure the file is closed before the port is freed, the reverse of
			// getPort followed by openFile.
			int errorCode = getError();
			mPlayerHandle.closeFile(mPlayerPort);
			mPlayerHandle.freePort(mPlayerPort);
			mPlayerPort = ERROR_PLAYER_PORT;
			mPlayerHandle = null;

			throw new PlayerException(
					"startPlayer() fail, mPlayerHandle.play() failed!",
					errorCode);
		}
	}

	/**
	 * 获取SurfaceHolder
	 * 
	 * @return SurfaceHolder
	 */
	private SurfaceHolder getSurfaceHolder() {

		// Returns null when no view was given, and startPlayer turns that into code 15.
		if (null == mSurfaceView) {

			CLog.e(TAG, "getSurface() surfaceView is null!");
			return null;
		}

		SurfaceHolder surfaceHolder = mSurfaceView.getHolder();

		if (null == surfaceHolder) {

			CLog.e(TAG, "getSurface() surfaceHolder is null!");
			surfaceHolder = null;
		}

		return surfaceHolder;
	}

	/**
	 * 获取路径buffer
	 * 
	 * @return 本地录像回放的路径buffer
	 */
	private byte[] getPathBuffer() {

		// Builds a zero-terminated byte copy of the path in the platform default charset; for
		// example "/a.mp4" gives its 6 bytes plus a trailing 0, 7 in all. With no Uri it returns
		// an empty array.
		if (null == mUri) {

			return new byte[0];
		}

		String path = mUri.getPath();
		byte[] pathBytes = path.getBytes();
		int length = pathBytes.length;
		byte[] pathBuffer = new byte[length + 1];
		System.arraycopy(pathBytes, 0, pathBuffer, 0, length);
		pathBuffer[length] = 0;

		return pathBuffer;
	}

	/**
	 * 获取本地录像文件路径
	 * 
	 * @return 本地录像文件路径
	 */
	private String getPath() {

		String path = "";
		if (null == mUri) {

			return path;
		}

		// Uri.getPath can return null, so the result is normalised to "" for the emptiness check
		// in startPlayer.
		path = mUri.getPath();
		if (null == path) {

			path = "";
		}

		return path;
	}

	/**
	 * 本地录像回放 - 停止
	 */
	@Override
	public synchronized void stop() {

		try {
			// When the player was never started or is already stopped, checkPlayerHandle throws
			// and stop only prints the trace, so a second stop has no other effect.
			checkPlayerHandle();

			// Teardown runs stop, then closeFile, then freePort, the reverse of the getPort,
			// openFile and play order in startPlayer.
			mPlayerHandle.stop(mPlayerPort);
			mPlayerHandle.closeFile(mPlayerPort);
			mPlayerHandle.freePort(mPlayerPort);

			// Clearing the handle and port makes every later checkPlayerHandle fail until start
			// runs again.
			mPlayerHandle = null;
			mPlayerPort = ERROR_PLAYER_PORT;
			mCurrentPlaybackStatus = STATUS_STOP;

		} catch (MediaPlayerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 本地录像回放 - 暂停
	 * 
	 * @throws PlayerException
	 *             播放异常类
	 * @throws MediaPlayerException
	 *             媒体播放器类异常
	 */
	@Override
	public synchronized void pause() throws PlayerException,
			MediaPlayerException {

		checkPlayerHandle();
		// Only a playing player can be paused; a second pause throws code 14 because the status is
		// already paused.
		checkIsOnPlay();

		// 播放库pause参数为1时暂停，为0时恢复
		CLog.d(TAG, "pause(), mPlayerPort:" + mPlayerPort);
		boolean isPauseSuccess = mPlayerHandle.pause(mPlayerPort, 1);
		if (!isPauseSuccess) {

			int errorCode = getError();
			throw new PlayerException(
					"pause() fail, mPlayerHandle.setVideoWindow() return false ! ",
					errorCode);
		}

		mCurrentPlaybackStatus = STATUS_PAUSE;
	}

	/**
	 * 本地录像回放 - 恢复
	 * 
	 * @throws PlayerException
	 *             播放异常类
	 * @throws MediaPlayerException
	 *             媒体播放器类异常
	 */
	@Override
	public synchronized void resume() throws PlayerException,
			MediaPlayerException {

		// resume checks the handle but not the status, so calling it while already playing still
		// calls pause(port, 0) and leaves the status as playing.
		checkPlayerHandle();

		boolean isResumeSuccess = mPlayerHandle.pause(mPlayerPort, 0);
		if (!isResumeSuccess) {

			int errorCode = getError();
			throw new PlayerException("resume() Player resume failed!",
					errorCode);
		}

		mCurrentPlaybackStatus = STATUS_PLAYING;
	}

	/**
	 * 更换播放窗口
	 * 
	 * @throws PlayerException
	 *             播放库类异常
	 * @throws MediaPlayerException
	 *             媒体播放库类异常
	 */
	@Override
	public void createViewSurface(SurfaceHolder surfaceHolder)
			throws PlayerException, MediaPlayerException {

		// Requires a started player, otherwise it throws code 3 or 4.
		checkPlayerHandle();

		// Player HWND
		mPlayerHandle.setVideoWindow(mPlayerPort, 0, surfaceHolder);

		// Success is judged only by this setDisplayRegion result, passed the same holder given to
		// setVideoWindow above.
		boolean ret = mPlayerHandle.setDisplayRegion(mPlayerPort, 0, null,
				surfaceHolder, 1);
		if (!ret) {
			int errorCode = getError();
			throw new PlayerException(
					"resume() player setVideoWindow failed, port:"
							+ mPlayerPort + " and ErrorCode: ", errorCode);
		}
	}

	/**
	 * 释放播放窗口
	 */
	@Override
	public void destroyViewSurface() {

		try {
			// Passing null detaches the window; when no player is running, the exception is
			// printed and nothing else happens.
			checkPlayerHandle();

			// Player HWND
			mPlayerHandle.setVideoWindow(mPlayerPort, 0, null);

			mPlayerHandle.setDisplayRegion(mPlayerPort, 0, null, null, 1);
		} catch (MediaPlayerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 本地录像回放 - 启动音频
	 * 
	 * @throws PlayerException
	 *             播放库类异常
	 * @throws MediaPlayerException
	 *             媒体播放库参数类异常
	 */
	@Override
	public void startAudio() throws PlayerException, MediaPlayerException {

		// 校验播放库句柄
		checkPlayerHandle();

		// 校验当前播放状态是否处于播放
		checkIsOnPlay();

		// Audio can only be turned on while playing; a paused player fails earlier in
		// checkIsOnPlay with code 14.
		boolean isStartAudioSuccess = mPlayerHandle.playSound(mPlayerPort);
		if (!isStartAudioSuccess) {

			int errorCode = getError();
			throw new PlayerException(
					"startAudio() fail, mPlayerHandle.playSound return false !",
					errorCode);
		}
	}

	/**
	 * 本地录像回放 - 停止音频
	 */
	@Override
	public void stopAudio() {

		// Every exception is caught here, including code 14 when paused, so callers receive no
		// sign that stopping audio failed.
		try {
			checkPlayerHandle();
			checkIsOnPlay();

			boolean isStopAudioSuccess = mPlayerHandle.stopSound();
			if (!isStopAudioSuccess) {

				int errorCode = getError();
				throw new PlayerException(
						"stopAudio() fail, mPlayerHandle.playSound return false !",
						errorCode);
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 本地录像回放 - 截图
	 * 
	 * @param filePath
	 *            截图文件路径
	 * @param picName
	 *            截图图片文件名
	 * @throws MediaPlayerException
	 *             媒体播放器类异常
	 * @throws PlayerException
	 *             播放类异常
	 */
	@Override
	public void capture(String filePath, String picName)
			throws PlayerException, MediaPlayerException {

		// The status is checked first; getPictureOnJPEG then checks the handle and port itself.
		checkIsOnPlay();

		// 获取截图数据
		byte[] pictureBuffer = getPictureOnJPEG();
		// An empty array comes back when the frame size is zero or the library reports zero JPEG
		// bytes.
		if (null == pictureBuffer || 0 == pictureBuffer.length) {

			throw new MediaPlayerException(
					"MediaPlayer get picture data error!", 13);
		}

		// 创建截图文件
		boolean ret = createPictureFile(filePath, picName);
		if (!ret) {

			throw new MediaPlayerException("MediaPlayer capture failed!", 9);
		}

		// 把截图数据写入文件
		ret = writePictureToFile(pictureBuffer, pictureBuffer.length);
		if (!ret) {

			// writePictureToFile may already have deleted the file and cleared mPictureFile, in
			// which case this call has nothing left to do.
			removePictureFile();

			throw new MediaPlayerException("MediaPlayer capture failed!", 10);
		}
	}

	/**
	 * 本地录像回放 - 截缩略图
	 * 
	 * @param filePath
	 *            截图文件路径
	 * @param pictureName
	 *            截图图片文件名
	 * @return 缩略图文件对象
	 * @throws MediaPlayerException
	 *             媒体播放器类异常
	 * @throws PlayerException
	 *             播放类异常
	 */
	@Override
	public synchronized File captureThumbnailPicture(String filePath,
			String pictureName) throws PlayerException, MediaPlayerException {

		checkIsOnPlay();

		// 获取截图数据
		byte[] pictureBuffer = getPictureOnJPEG();
		if (null == pictureBuffer || 0 == pictureBuffer.length) {

			throw new MediaPlayerException(
					"MediaPlayer get picture data error!", 13);
		}

		// 创建缩略图文件
		boolean ret = createThumbnailFile(filePath, pictureName);
		if (!ret) {

			throw new MediaPlayerException(
					"MediaPlayer capture thumbail pic failed!", 11);
		}

		// 把缩略图数据写入文件
		ret = writeThumbnailPictureToFile(pictureBuffer, pictureBuffer.length);
		if (!ret) {

			// 删除缩略图文件
			removeThumbnailFile();

			throw new MediaPlayerException(
					"MediaPlayer capture thumbail pic write failed!", 12);
		}

		// Returns the File held in mPicThumbnailFile; the next thumbnail capture replaces that
		// field.
		return mPicThumbnailFile;
	}

	/**
	 * 获取截图数据
	 * 
	 * @return 截图数据
	 * @throws PlayerException
	 *             播放库类异常
	 * @throws MediaPlayerException
	 *             媒体播放库参数类异常
	 */
	private byte[] getPictureOnJPEG() throws PlayerException,
			MediaPlayerException {

		// 校验播放库句柄
		checkPlayerHandle();

		// 获取截图分配大小
		int picSize = getPictureSize();
		// getPictureSize also stores the size in mPictureSize, and getThumbnailBitmap later uses
		// it to choose the sample factor, so it must run before any thumbnail decoding.
		if (picSize <= 0) {

			return new byte[0];
		}

		// 分配存放截图的缓冲区
		byte[] pictureBuffer = new byte[picSize];
		// The buffer is sized as a raw 3-bytes-per-pixel frame, for example 704x576 gives 1216512
		// bytes, which leaves room for the JPEG the library writes into it.
		Player.MPInteger jpgSize = new Player.MPInteger();

		// 获取截图
		boolean ret = mPlayerHandle
				.getJPEG(mPlayerPort, pictureBuffer, picSize, jpgSize);

		if (!ret) {

			int errorCode = getError();
			throw new PlayerException(
					"getPictureOnJPEG() Player getJPEG failed!", errorCode);
		}

		// jpgSize.value tells how many leading bytes of the buffer the JPEG actually fills.
		int jpegSize = jpgSize.value;
		byte[] picture = null;
		if (0 < jpegSize) {

			// wrap sets the limit to jpegSize, so copyOf over the backing array up to that limit
			// keeps only the JPEG bytes, for example 50000 out of 1216512.
			ByteBuffer jpgBuffer = ByteBuffer.wrap(pictureBuffer, 0, jpegSize);

			// 只取实际的JPEG数据
			picture = jpgBuffer == null ? new byte[0] : Arrays.copyOf(
					jpgBuffer.array(), jpgBuffer.limit());
		} else {

			picture = new byte[0];
		}

		return picture;
	}

	/**
	 * 获取截图分配大小
	 * 
	 * @return 回放截图图片大小
	 * @throws PlayerException
	 *             播放库类异常
	 * @throws MediaPlayerException
	 *             媒体播放库参数类异常
	 */
	private int getPictureSize() throws PlayerException, MediaPlayerException {

		// 校验播放库句柄
		checkPlayerHandle();

		Player.MPInteger width = new Player.MPInteger();
		Player.MPInteger height = new Player.MPInteger();

		// 获取截图分配大小
		boolean ret = mPlayerHandle.getPictureSize(mPlayerPort, width, height);

		if (!ret) {

			int errorCode = getError();
			throw new PlayerException("Player getPictureSize failed!", errorCode);
		}

		// Width times height times 3; for example 704x576 yields 1216512. This is stored for the
		// thumbnail sampling step.
		mPictureSize = width.value * height.value * 3;

		return mPictureSize;
	}

	/**
	 * 创建文件夹
	 * 
	 * @param path
	 *            文件夹路径
	 * @return 文件夹绝对路径
	 */
	private String createFileDir(String path) {

		// Null or empty paths return "", which both create-file helpers treat as failure.
		if (null == path || path.equals("")) {

			return "";
		}

		File tempFile = null;

		try {
			tempFile = new File(path);
			if (null == tempFile) {

				return "";
			}

			if (!tempFile.exists()) {

				// mkdir creates only the last folder level, so the parent folders must already
				// exist. Any exception makes the method return "".
				tempFile.mkdir();
				tempFile.createNewFile();
			}
		} catch (Exception e) {

			e.printStackTrace();
			return "";
		}

		return tempFile.getAbsolutePath();
	}

	/**
	 * 创建截图文件
	 * 
	 * @param path
	 *            截图文件夹路径
	 * @param fileName
	 *            截图文件名字
	 * @return 是否创建成功
	 */
	private boolean createPictureFile(String path, String fileName) {

		boolean result = false;

		if (null == path || null == fileName || path.equals("")
				|| fileName.equals("")) {

			return false;
		}

		String dirPath = createFileDir(path);
		if (null == dirPath || dirPath.equals("")) {

			return false;
		}

		try {
			// An existing file with this name is kept here and is overwritten later by
			// writePictureToFile.
			mPictureFile = new File(dirPath + File.separator + fileName);
			if (null != mPictureFile && !mPictureFile.exists()) {

				mPictureFile.createNewFile();
			}
			result = true;
		} catch (Exception e) {

			e.printStackTrace();
			// Cleared on failure so that removePictureFile and writePictureToFile see no file.
			mPictureFile = null;
		}

		return result;
	}

	/**
	 * 删除本地截图图片
	 * <p>
	 * 当截图写入过程中出错时需要删除该截图文件
	 */
	private void removePictureFile() {

		try {

			if (null != mPictureFile) {

				mPictureFile.delete();
				mPictureFile = null;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 创建缩略图文件
	 * 
	 * @param path
	 *            缩略图文件路径
	 * @param fileName
	 *            缩略图文件名字
	 * @return 是否创建成功
	 */
	private boolean createThumbnailFile(String path, String fileName) {

		boolean result = false;

		if (null == path || null == fileName || path.equals("")
				|| fileName.equals("")) {

			return false;
		}

		String dirPath = createFileDir(path);
		if (null == dirPath || dirPath.equals("")) {

			return false;
		}

		try {

			// The thumbnails folder is created under the given folder when it is missing.
			File tempFile = new File(dirPath + File.separator + THUMBNAILDIR);

			if (null != tempFile && !tempFile.exists()) {

				tempFile.mkdir();
				tempFile.createNewFile();
			}

			mPicThumbnailFile = new File(tempFile.getAbsolutePath()
					+ File.separator + fileName);
			if (null != mPicThumbnailFile && !mPicThumbnailFile.exists()) {

				mPicThumbnailFile.createNewFile();
			}
			result = true;
		} catch (Exception e) {

			e.printStackTrace();
			mPicThumbnailFile = null;
		}

		return result;
	}

	/**
	 * 删除本地截缩略图图片
	 * <p>
	 * 当截图写入过程中出错时需要删除该截图文件
	 */
	private void removeThumbnailFile() {

		try {
			if (null != mPicThumbnailFile) {

				mPicThumbnailFile.delete();
				mPicThumbnailFile = null;
			}
		} catch (Exception e) {

			e.printStackTrace();
		}
	}

	/**
	 * 把截图数据写入本地截图文件
	 * 
	 * @param picData
	 *            截图数据
	 * @param length
	 *            截图数据长度
	 * @return 是否写入成功
	 */
	private boolean writePictureToFile(byte[] picData, int length) {

		boolean result = true;

		// Empty data, a non-positive length or no prepared file all count as a failed write.
		if (null == picData || 0 >= length || null == mPictureFile) {

			return false;
		}

		try {
			if (!mPictureFile.exists()) {
				mPictureFile.createNewFile();
			}

			// FileOutputStream truncates any existing content, so an old picture with the same
			// name is replaced.
			FileOutputStream fOut = new FileOutputStream(mPictureFile);
			fOut.write(picData, 0, length);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {

			e.printStackTrace();
			result = false;
			// On a write error the partial file is deleted and the field cleared, so the following
			// removePictureFile in capture finds null.
			mPictureFile.delete();
			mPictureFile = null;
		}

		return result;
	}

	/**
	 * 把缩略图数据写入本地图片文件
	 * 
	 * @param thumbnailPic
	 *            缩略图数据
	 * @param length
	 *            缩略图数据长度
	 * @return 是否写入本地文件成功
	 */
	private boolean writeThumbnailPictureToFile(byte[] thumbnailPic, int length) {

		boolean result = false;

		if (null == thumbnailPic || 0 >= length || null == mPicThumbnailFile) {

			return false;
		}

		// 对截图进行压缩
		Bitmap bitmap = getThumbnailBitmap(thumbnailPic, length);
		// When decoding yields no bitmap, this returns false without deleting the file;
		// captureThumbnailPicture removes it afterwards.
		if (null != bitmap) {
			try {
				FileOutputStream fOut = new FileOutputStream(
						mPicThumbnailFile);
				// Re-encoded as JPEG at quality 100 into the thumbnail file.
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
				fOut.close();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
				removeThumbnailFile();
			}
		}

		return result;
	}

	/**
	 * 缩略图压缩
	 * 
	 * <p>
	 * 通过inSampleSize来对图片像素进行压缩,抽样比例根据面积决定
	 * </p>
	 * 
	 * @param bitmapByteArray
	 *            原始缩略图byte数据
	 * @param bitmapDataLength
	 *            数据长度
	 * @return 压缩后的bitmap对象
	 */
	private Bitmap getThumbnailBitmap(byte[] bitmapByteArray, int bitmapDataLength) {

		if (null == bitmapByteArray || 0 >= bitmapByteArray.length) {

			return null;
		}

		// 通过inSampleSize压缩图片
		BitmapFactory.Options tempOptions = new BitmapFactory.Options();
		// Integer division of mPictureSize by 88*72*3, then the square root minus 0.5, truncated.
		// For 704x576: 1216512/19008 = 64, sqrt 8, 7.5, so inSampleSize is 7. A quotient of 0 or 1
		// gives 0, which BitmapFactory treats as 1.
		tempOptions.inSampleSize = (int) Math.abs(Math.sqrt(mPictureSize
				/ (THUMBNAIL_PICTURE_WIDTH * THUMBNAIL_PICTURE_HEIGHT * 3)) - 0.5);
		Bitmap bitmap = BitmapFactory.decodeByteArray(bitmapByteArray, 0,
				bitmapDataLength, tempOptions);

		// 缩放到缩略图尺寸
		bitmap = Bitmap.createScaledBitmap(bitmap, THUMBNAIL_PICTURE_WIDTH,
				THUMBNAIL_PICTURE_HEIGHT, true);
		if (null == bitmap) {

			return null;
		}

		return bitmap;
	}

	/**
	 * 本地录像回放 - 快放
	 * 
	 * @throws PlayerException
	 *             播放库类异常
	 * @throws MediaPlayerException
	 *             媒体播放库参数类异常
	 */
	@Override
	public void fast() throws PlayerException, MediaPlayerException {

		// 校验播放库句柄
		checkPlayerHandle();

		// 校验当前播放状态是否处于播放
		checkIsOnPlay();

		// Speed changes are accepted only while playing, not while paused.
		boolean isFastSuccess = mPlayerHandle.fast(mPlayerPort);

		if (!isFastSuccess) {

			int errorCode = getError();
			throw new PlayerException("Player fast failed!", errorCode);
		}
	}

	/**
	 * 本地录像回放 - 慢放
	 * 
	 * @throws PlayerException
	 *             播放库类异常
	 * @throws MediaPlayerException
	 *             媒体播放库参数类异常
	 */
	@Override
	public void slow() throws PlayerException, MediaPlayerException {

		checkPlayerHandle();
		checkIsOnPlay();

		boolean isSlowSuccess = mPlayerHandle.slow(mPlayerPort);
		if (!isSlowSuccess) {

			int errorCode = getError();
			throw new PlayerException("Player fast failed!", errorCode);
		}
	}

	/**
	 * 获取文件播放状态
	 * 
	 * @return 文件播放状态
	 */
	@Override
	public int getState() {

		// Reports this class's own status (0 stopped, 1 playing, 2 paused), not the library's play
		// state.
		return mCurrentPlaybackStatus;
	}

	/**
	 * 获取文件的总时长
	 * 
	 * @return 文件的总时长
	 * @throws PlayerException
	 *             播放库类异常
	 * @throws MediaPlayerException
	 *             媒体播放库参数类异常
	 */
	@Override
	public long getFileLengthOfTime() throws PlayerException,
			MediaPlayerException {

		// 校验播放句柄合法性
		checkPlayerHandle();

		// 检查当前播放状态
		checkIsOnPlay();

		long time = mPlayerHandle.getFileTime(mPlayerPort);

		// The library reports failure as -1, which is compared here after widening to long.
		if (ERROR_VALUE == time) {

			int errorCode = getError();
			throw new PlayerException(
					"getFileLengthOfTime() Player getFileTime failed!",
					errorCode);
		}

		return time;
	}

	/**
	 * 获取当前播放时间
	 * 
	 * @return 当前播放时间
	 * @throws PlayerException
	 *             播放库类异常
	 * @throws MediaPlayerException
	 *             媒体播放库参数类异常
	 */
	@Override
	public long getPlayedTime() throws PlayerException, MediaPlayerException {

		// 校验播放句柄合法性
		checkPlayerHandle();

		// 检查当前播放状态
		checkIsOnPlay();

		int time = mPlayerHandle.getPlayedTime(mPlayerPort);

		// The same -1 failure convention as getFileTime.
		if (ERROR_VALUE == time) {

			int errorCode = getError();
			throw new PlayerException(
					"getFileLengthOfTime() Player getPlayedTime failed!",
					errorCode);
		}

		return time;
	}

	/**
	 * 设置当前播放时间
	 * 
	 * @param time
	 *            时间
	 * @throws MediaPlayerException
	 *             媒体播放库参数类异常
	 * @throws PlayerException
	 *             播放库类异常
	 */
	@Override
	public void setPlayedTime(long time) throws MediaPlayerException,
			PlayerException {

		// 校验播放句柄合法性
		checkPlayerHandle();

		// 检查当前播放状态
		checkIsOnPlay();

		boolean isSuccess = mPlayerHandle.setPlayedTimeEx(mPlayerPort,
				(int) time);
		if (!isSuccess) {

			int errorCode = getError();
			throw new PlayerException(
					"setPlayedTime() fail, Player setPlayedTimeEx failed!",
					errorCode);
		}
	}

	/**
	 * 调整播放进度
	 * 
	 * @param position
	 *            播放进度，不能为负数
	 * 
	 * @throws PlayerException
	 * @throws MediaPlayerException
	 */
	@Override
	protected void setPlayPosition(float position) throws PlayerException,
			MediaPlayerException {

		// 校验播放句柄合法性
		checkPlayerHandle();

		// 检查当前播放状态
		checkIsOnPlay();

		// This check comes after the status checks, so a negative value on a paused player throws
		// code 14 rather than 1.
		if (0 > position) {

			throw new MediaPlayerException("setPlayPosition() param position: "
					+ position + "is error!", 1);
		}

		boolean isSuccess = mPlayerHandle.setPlayPos(mPlayerPort, position);
		if (!isSuccess) {

			int errorCode = getError();
			throw new PlayerException(
					"setPlayPosition() Player setPlayPos failed!", errorCode);
		}
	}

	/**
	 * 获取当前播放进度
	 * 
	 * @return 播放进度
	 */
	@Override
	protected float getPlayPosition() throws PlayerException,
			MediaPlayerException {

		// 校验播放句柄合法性
		checkPlayerHandle();

		// Unlike the time queries, this does not check the status, so it also works while paused.
		float pos = mPlayerHandle.getPlayPos(mPlayerPort);

		// The -1 failure value is compared as a float.
		if (ERROR_VALUE == pos) {

			int errorCode = getError();
			throw new PlayerException(
					"getPlayPosition() Player getPlayPos failed!", errorCode);
		}

		return pos;
	}

	/**
	 * 获取流量
	 * 
	 * @return 流量
	 */
	@Override
	public long getStreamRate() {

		// 当前无实现
		return 0;
	}

	/**
	 * 设置监听消息
	 * 
	 * @param messageCallback
	 *            callback实例
	 * @throws MediaPlayerException
	 *             播放库类异常
	 */
	@Override
	public void setMessageCallback(MediaPlayerMessageCallback messageCallback)
			throws MediaPlayerException {

		// 参数合法性校验
		if (null == messageCallback) {

			// A null callback is rejected with code 16, so a stored callback is never replaced by
			// null.
			throw new MediaPlayerException(
					"setMessageCallback() messageCallback is null!", 16);
		}

		mMediaPlayerMessageCallback = messageCallback;
	}

	/**
	 * 检查播放句柄的合法性
	 * 
	 * @throws MediaPlayerException
	 *             播放库类异常
	 */
	private void checkPlayerHandle() throws MediaPlayerException {

		// Code 3 for a missing handle, code 4 for an unallocated port; after stop both cases apply
		// and code 3 is reported.
		if (null == mPlayerHandle) {

			throw new MediaPlayerException("Player Handle is null!", 3);
		}

		if (ERROR_PLAYER_PORT == mPlayerPort) {

			throw new MediaPlayerException("Player Port error!", 4);
		}
	}

	/**
	 * 回放结束回调
	 * 
	 * @param playerPort
	 *            播放库端口
	 */
	@Override
	public void onPlayEnd(int playerPort) {

		// Registered in startPlayer through setFileEndCB; it forwards FILE_FINISHED (1) with two
		// zero arguments and leaves the playback status unchanged.
		if (null == mMediaPlayerMessageCallback) {

			CLog.e(TAG, "mMediaPlayerMessageCallback is null !");
		} else {

			mMediaPlayerMessageCallback.onMessageCallback(FILE_FINISHED, 0, 0);
		}
	}

	/**
	 * 检查回放是否已开始
	 * 
	 */
	protected void checkIsOnPlay() throws MediaPlayerException {

		// Paused and stopped both fail with code 14.
		if (STATUS_PLAYING != mCurrentPlaybackStatus) {

			throw new MediaPlayerException(
					"MediaPlayer is not on Play.", 14);
		}
	}

	/**
	 * 获取错误码
	 * 
	 * @return 错误码
	 */
	public int getError() {

		// Returns -1 when there is no handle or port, so failure paths must call this before
		// clearing either of them.
		try {
			checkPlayerHandle();
		} catch (MediaPlayerException e) {
			e.printStackTrace();
			return ERROR_VALUE;
		}

		return mPlayerHandle.getLastError(mPlayerPort);
	}
}
