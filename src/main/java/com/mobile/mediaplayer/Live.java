/*
 * Plays a live stream by joining a network SDK engine, which delivers the stream, to a decoding
 * Player that draws into a SurfaceView. The constructor gets the Player from Player.getInstance(),
 * builds the engine from the URI and registers this object as the engine's data and message
 * listener. start() switches to the start state and calls liveStart; the engine then calls
 * onDataCallback. A type 1 header opens a player port, and every other block is fed to that port
 * with retries. The first onDisplay after a header sets mIsOnPlay and reports START_PLAY_SUCCESS.
 * Capture, thumbnail, record, audio and OSD time all require mIsOnPlay, which is separate from the
 * start/stop state that guards start() and stop(). stop() tears everything down in a fixed order.
 */
package com.mobile.mediaplayer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.MediaPlayerException;
import com.mobile.exception.PNetSDKException;
import com.mobile.exception.PlayerException;
import com.mobile.netSDK.DataAndMessageCallback;
import com.mobile.netSDK.NetSDKEngine;
import com.mobile.netSDK.NetSDKEngineFactory;
import com.mobile.util.CLog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.util.Calendar;

import org.MediaPlayer.PlayM4.Player;
import org.MediaPlayer.PlayM4.PlayerCallBack;

/**
 * The Class Live. 直播
 */
class Live extends MediaPlayer implements DataAndMessageCallback,
        PlayerCallBack.PlayerDisplayCB {
    private final String TAG = getClass().getSimpleName();

    /** Error handle. 错误handle. */
    protected final int ERROR_HANDLE = -1;

    /** 处理流数据的重试次数 */
    private final int INPUT_STREAM_TIME = 15;

    /** The THUMBNAILDIR. 缩略图存放目录. */
    private final String THUMBNAILDIR = "thumbnails";

    /** The NOT SUPPORTED OPERATION. */
    private final String NOT_SUPPORTED_OPERATION = "Not supported operation!";

    /**
     * Thumbnail target of 88x72 pixels, used both to estimate the decode sample size and as the
     * exact final size of the scaled bitmap.
     */
    private final int THUMBNAIL_PICTURE_WIDTH = 88;
    private final int THUMBNAIL_PICTURE_HEIGHT = 72;
    /**
     * Media Player state, start state. 开始状态.
     */
    protected final int MEDIAPLAYER_START_STATE = 0;

    /**
     * Media Player state, stop state. 停止状态.
     */
    protected final int MEDIAPLAYER_STOP_STATE = 1;

    /** Media Player buffer capacity. Player缓冲容量. */
    private final int MEDIAPLAYER_BUFFER_CAPACITY = 1024 * 1024 * 5;

    /** Picture quality. 图片质量. */
    private final int PICTURE_QUALITY = 100;

    /** waiting time. */
    protected final int WAITING_TIME = 10;

    /** the port of player. 播放器port. */
    protected int mPlayerPort = ERROR_HANDLE;

    /** 缓冲数据的次数 */
    private int mStreamInputTimes = INPUT_STREAM_TIME;

    /** The url play address. URL. */
    private Uri mUri = null;

    /** The player. 播放器. */
    protected Player mPlayerHandle = null;

    /** The display surface of SurfaceView. 播放显示surface. */
    private SurfaceView mPlayerView = null;

    /**
     * Media Player state. 播放器状态 * @see #MEDIAPLAYER_START_STATE,
     * #MEDIAPLAYER_STOP_STATE
     */
    protected int mMediaPlayerState = MEDIAPLAYER_STOP_STATE;

    /** 是否在播 */
    protected boolean mIsOnPlay = false;

    /** Player Surface is destroy. Player surface是否已经销毁. */
    private boolean mPlayerSurfaceDestroyMark = false;

    /** Picture size. 图片size. */
    private int mPictureSize = 0;

    /** Stream data block. 码流大小. */
    private long mStreamDataBlock = 0;

    /** 缩略图文件. */
    private File mPicThumbnailFile = null;

    /** 抓拍图片. */
    private File mPictureFile = null;

    /**
     * Net SDK Engine. NET SDK引擎
     */
    protected NetSDKEngine mNetSDKEngine = null;

    /** Message callback. 消息回调. */
    protected MediaPlayerMessageCallback mMessageCallback = null;

    /** 第一帧数据解码显示标志 */
    protected boolean mIsFirstFrameDraw = false;

    /** 停止标志 */
    protected boolean mIsProcessStop = false;

    /**
     * Instantiates a new mediaplayer base.
     *
     * @param uri   the uri. URI.
     */
    protected Live(Uri uri) throws MediaPlayerException {
        // All setup happens in initialize. Any failure throws out of the constructor, so no
        // instance is returned.
        initialize(uri);
    }

    /**
     * Initialize.
     *
     * @param uri      the uri. URI.
     */
    private void initialize(Uri uri) throws MediaPlayerException {
        // A null URI is rejected with code 6 before any field is set.
        if (null == uri) {
            CLog.d(TAG, "initialize() null == uri");
            throw new MediaPlayerException("initialize() Uri is null!", 6);
        }
        mUri = uri;

        // A null Player is reported with code 3. The port stays at ERROR_HANDLE until a stream
        // header arrives.
        mPlayerHandle = Player.getInstance();
        if (null == mPlayerHandle) {
            throw new MediaPlayerException(
                    "initialize() Player handle is null!", 3);
        }

        // checkNetSDKHandle throws code 5 if the factory gave no engine. Registering this object
        // makes the engine call onDataCallback and onMessageCallback from now on.
        mNetSDKEngine = NetSDKEngineFactory.createNetSDKEngine(uri);
        checkNetSDKHandle();
        mNetSDKEngine.setDataAndMessageListener(this);
        CLog.d(TAG, "initialize() success");
    }

    /**
     * Only acts from the stop state; a second call while started just logs and returns. The state
     * is set to start before the surface check, so every failure path has to reset it.
     * mIsProcessStop is cleared so processStreamData may loop again. mIsOnPlay is not set here; it
     * waits for the first decoded frame. stopNetSDK nulls the engine, so once stop() has run,
     * startNetSDK throws code 5 and this method resets the state and rethrows.
     */
    @Override
    public synchronized void start(SurfaceView mainSurface)
            throws DNetSDKException, MediaPlayerException, PNetSDKException {
        if (!checkIsStopState()) {
            CLog.e(TAG, "start(), not stop state");
            return;
        }
        mIsProcessStop = false;
        setStartState();
        if (null == mainSurface) {
            setStopState();
            CLog.e(TAG, "start(), live start failed");
            throw new MediaPlayerException("start() live start failed!", 1);
        }
        mPlayerView = mainSurface;
        try {
            startNetSDK();
        } catch (DNetSDKException e) {
            setStopState();
            stopCheckThread();
            throw e;
        } catch (PNetSDKException e) {
            setStopState();
            stopCheckThread();
            throw e;
        } catch (MediaPlayerException e) {
            setStopState();
            stopCheckThread();
            throw e;
        }
    }

    /**
     * Same flow as the other overload, but mUri is replaced before the state check. The new
     * address is therefore kept even when the call returns early because play is already started.
     * This overload returns without logging.
     */
    @Override
    public void start(SurfaceView mainSurface, Uri uri)
            throws MediaPlayerException, PlayerException, PNetSDKException,
            DNetSDKException {
        mUri = uri;
        if (!checkIsStopState()) {
            return;
        }
        mIsProcessStop = false;
        setStartState();
        if (null == mainSurface) {
            setStopState();
            throw new MediaPlayerException("start() live start failed!", 1);
        }
        mPlayerView = mainSurface;
        try {
            startNetSDK();
        } catch (DNetSDKException e) {
            setStopState();
            stopCheckThread();
            throw e;
        } catch (PNetSDKException e) {
            setStopState();
            stopCheckThread();
            throw e;
        } catch (MediaPlayerException e) {
            setStopState();
            stopCheckThread();
            throw e;
        }
    }

    /** Start NET SDK. */
    protected void startNetSDK() throws DNetSDKException, PNetSDKException,
            MediaPlayerException {
        // liveStart uses mUri, which is the constructor URI or the one given to the two-argument
        // start.
        checkNetSDKHandle();
        mNetSDKEngine.liveStart(mUri);
    }

    /**
     * mIsProcessStop is set before the state check, so a processStreamData retry loop ends even
     * when stop() returns early. The order matters. stopRecord runs first, while the engine still
     * exists and mIsOnPlay is still true, because it checks both. Then the engine is released, the
     * byte counter is cleared and the port is freed. mIsOnPlay is cleared last.
     */
    @Override
    public synchronized void stop() {
        mIsProcessStop = true;
        if (checkIsStopState()) {
            return;
        }

        stopRecord();
        stopNetSDK();
        cleanStreamRate();
        closePlayer();
        mIsOnPlay = false;
        setStopState();
    }

    /**
     * Stop net sdk.停止Net SDK
     */
    protected void stopNetSDK() {
        // The engine is nulled after liveStop, so later record calls fail with code 5. If it is
        // already null, the exception is only printed.
        try {
            checkNetSDKHandle();
            mNetSDKEngine.liveStop();
            mNetSDKEngine = null;
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Live playback has no resume, pause, fast, slow or seek. Each of these overrides throws
     * MediaPlayerException with code 2.
     */
    @Override
    public void resume() throws MediaPlayerException, DNetSDKException,
            PNetSDKException, PlayerException {
        throw new MediaPlayerException(NOT_SUPPORTED_OPERATION, 2);
    }

    @Override
    public void pause() throws MediaPlayerException, PlayerException,
            DNetSDKException, PNetSDKException {
        throw new MediaPlayerException(NOT_SUPPORTED_OPERATION, 2);
    }

    /**
     * Clears the destroyed mark so processStreamData resumes feeding data, then binds the holder
     * to the current port. Before the first header the port is ERROR_HANDLE, so checkPlayerHandle
     * throws code 4. Only the setDisplayRegion result is checked; on failure it throws with the
     * player's last error code.
     */
    @Override
    public void createViewSurface(SurfaceHolder holder)
            throws PlayerException, MediaPlayerException {
        mPlayerSurfaceDestroyMark = false;
        checkPlayerHandle();
        mPlayerHandle.setVideoWindow(mPlayerPort, 0, holder);
        boolean result = mPlayerHandle.setDisplayRegion(mPlayerPort,
                0, null, holder, 1);
        if (!result) {
            throw new PlayerException(
                    "player setDisplayRegion failed and ErrorCode: ",
                    mPlayerHandle.getLastError(mPlayerPort));
        }
    }

    /**
     * The mark is set first, so the feeding loop in processStreamData stops before the window is
     * detached. Detaching needs an open port; without one the exception is only printed.
     */
    @Override
    public void destroyViewSurface() {
        mPlayerSurfaceDestroyMark = true;
        try {
            checkPlayerHandle();
            mPlayerHandle.setVideoWindow(mPlayerPort, 0, null);
            mPlayerHandle.setDisplayRegion(mPlayerPort, 0, null, null, 1);
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fast() throws MediaPlayerException, DNetSDKException,
            PNetSDKException {
        throw new MediaPlayerException(NOT_SUPPORTED_OPERATION, 2);
    }

    @Override
    public void slow() throws MediaPlayerException, DNetSDKException,
            PNetSDKException {
        throw new MediaPlayerException(NOT_SUPPORTED_OPERATION, 2);
    }

    @Override
    public void setPlayPosition(float position) throws MediaPlayerException {
        throw new MediaPlayerException(NOT_SUPPORTED_OPERATION, 2);
    }

    @Override
    protected float getPlayPosition() throws MediaPlayerException,
            DNetSDKException {
        throw new MediaPlayerException(NOT_SUPPORTED_OPERATION, 2);
    }

    /**
     * Reads the on-screen timestamp of the current stream from the player. Requires play to have
     * started and a valid port.
     */
    @Override
    public Calendar getOSDTime() throws MediaPlayerException, PlayerException {
        checkIsOnPlay();
        checkPlayerHandle();
        Player.MPSystemTime st = new Player.MPSystemTime();
        boolean result = mPlayerHandle.getSystemTime(mPlayerPort, st);
        if (!result) {
            throw new PlayerException("getSystemTime() failed!",
                    mPlayerHandle.getLastError(mPlayerPort));
        }
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, st.year);
        // The player's month is 1-based and Calendar.MONTH is 0-based. For example, st.month 3
        // becomes 2, which is March.
        calendar.set(Calendar.MONTH, st.month - 1);
        calendar.set(Calendar.DAY_OF_MONTH, st.day);
        calendar.set(Calendar.HOUR_OF_DAY, st.hour);
        calendar.set(Calendar.MINUTE, st.min);
        calendar.set(Calendar.SECOND, st.sec);
        calendar.set(Calendar.MILLISECOND, st.ms);

        return calendar;
    }

    /**
     * The steps run in a fixed order: grab the JPEG (empty gives code 13), create the file (code
     * 9), then write it (code 10). picName is used as given, without a timestamp. On a write
     * failure, writePictureToFile has usually already deleted the file and nulled the field, so
     * removePictureFile then has nothing left to do.
     */
    @Override
    public synchronized void capture(String filePath, String picName)
            throws PlayerException, MediaPlayerException {
        checkIsOnPlay();
        byte[] pictureBuffer = getPictureOnJPEG();
        if (null == pictureBuffer || 0 == pictureBuffer.length) {
            throw new MediaPlayerException(
                    "MediaPlayer get picture data error!", 13);
        }
        // Creates one directory level from filePath plus the file filePath/picName. An existing
        // file is reused.
        boolean result = createPictureFile(filePath, picName);
        if (!result) {
            throw new MediaPlayerException("MediaPlayer capture failed!", 9);
        }
        result = writePictureToFile(pictureBuffer, pictureBuffer.length);
        if (!result) {
            removePictureFile();
            throw new MediaPlayerException("MediaPlayer capture failed!", 10);
        }
    }

    /**
     * The same JPEG grab as capture, but the bytes are decoded, scaled to 88x72 and re-encoded
     * before writing. Errors are codes 13, 11 and 12, and the returned File is the one created
     * here.
     */
    @Override
    public synchronized File captureThumbnailPicture(String filePath,
            String pictureName) throws PlayerException, MediaPlayerException {
        checkIsOnPlay();
        byte[] pictureBuffer = getPictureOnJPEG();
        if (null == pictureBuffer || 0 == pictureBuffer.length) {
            throw new MediaPlayerException(
                    "MediaPlayer get picture data error!", 13);
        }
        boolean result = createThumbnailFile(filePath, pictureName);
        if (!result) {
            throw new MediaPlayerException(
                    "MediaPlayer capture thumbail pic failed!", 11);
        }
        result = writeThumbnailPictureToFile(pictureBuffer, pictureBuffer.length);
        if (!result) {
            removeThumbnailFile();
            throw new MediaPlayerException(
                    "MediaPlayer capture thumbail pic write failed!", 12);
        }
        return mPicThumbnailFile;
    }

    /**
     * 通过SDK接口得到JPEG格式的图片数据
     *
     * @return JPEG格式的图片数据
     * @throws PlayerException
     * @throws MediaPlayerException
     */
    private byte[] getPictureOnJPEG() throws PlayerException,
            MediaPlayerException {
        // The buffer size comes from getPictureSize, which also stores mPictureSize for the
        // thumbnail path. An OutOfMemoryError or a non-positive size returns an empty array, which
        // the callers turn into code 13.
        checkPlayerHandle();
        int picSize = getPictureSize();
        if (picSize <= 0) {
            return new byte[0];
        }
        byte[] pictureBuffer;
        try {
            pictureBuffer = new byte[picSize];
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return new byte[0];
        }
        Player.MPInteger jpgSize = new Player.MPInteger();
        boolean result = mPlayerHandle.getJPEG(mPlayerPort, pictureBuffer,
                picSize, jpgSize);

        if (!result) {
            throw new PlayerException(
                    "getPictureOnJPEG() Player getJPEG failed!",
                    mPlayerHandle.getLastError(mPlayerPort));
        }
        // getJPEG reports the real JPEG length in jpgSize, which is usually far smaller than the
        // 3-bytes-per-pixel buffer.
        int jpegSize = jpgSize.value;
        if (jpegSize <= 0) {
            return new byte[0];
        }
        // Wrapping with offset 0 and length jpegSize makes remaining() equal jpegSize, so exactly
        // the JPEG bytes are copied out and the unused tail of the buffer is dropped.
        ByteBuffer jpgBuffer = ByteBuffer.wrap(pictureBuffer, 0, jpegSize);
        if (null == jpgBuffer) {
            return new byte[0];
        }
        // 只取JPEG实际长度的数据
        byte[] jpgData = new byte[jpgBuffer.remaining()];
        jpgBuffer.get(jpgData);
        return jpgData;
    }

    /**
     * 获取图片大小
     *
     * @return 图片宽高乘积的3倍
     * @throws PlayerException
     * @throws MediaPlayerException
     */
    private int getPictureSize() throws PlayerException, MediaPlayerException {
        checkPlayerHandle();
        Player.MPInteger width = new Player.MPInteger();
        Player.MPInteger height = new Player.MPInteger();
        boolean result = mPlayerHandle.getPictureSize(mPlayerPort, width,
                height);
        if (!result) {
            throw new PlayerException("Player getPictureSize failed!",
                    mPlayerHandle.getLastError(mPlayerPort));
        }
        // The buffer size assumes 3 bytes per pixel, which is enough for the JPEG the player
        // writes into it. For example, 704x576 gives 1216512 bytes. This value is also stored,
        // because getThumbnailBitmap reads mPictureSize later.
        mPictureSize = width.value * height.value * 3;
        return mPictureSize;
    }

    /**
     * 新建存放图片或缩略图的文件夹
     *
     * @param fileDataPath 文件保存路径
     * @return 文件保存路径
     */
    private String createFileDir(String fileDataPath) {
        // Returns the absolute path, or "" for a null or empty input or an exception. mkdir makes
        // only the last path level and its result is not checked. If the directory could not be
        // made, the later createNewFile throws and the caller returns false.
        File picDir = null;
        String path = "";
        if (null != fileDataPath && !fileDataPath.equals("")) {
            try {
                picDir = new File(fileDataPath);
                if (null != picDir && !picDir.exists()) {
                    picDir.mkdir();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
            Log.e(TAG, "Picture path: " + fileDataPath);
            path = picDir.getAbsolutePath();
        }
        return path;
    }

    /**
     * 获取文件名
     *
     * @return <b> 文件名称：时间戳_图片名 </b>
     */
    private String getFileName(String picName) {
        // Builds a 17-digit timestamp: a four-digit year, two digits each for the month (made
        // 1-based by the +1), day, hour, minute and second, and three digits for milliseconds. An
        // underscore and the picture name follow.
        Calendar calendar = Calendar.getInstance();
        if (null == calendar) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(String.format("%04d%02d%02d%02d%02d%02d%03d",
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
                calendar.get(Calendar.MILLISECOND)));
        return sb.append("_").append(picName).toString();
    }

    /**
     * 新建抓拍图片的文件
     *
     * @return 操作是否成功
     */
    private boolean createPictureFile(String filePath, String picName) {
        // Null or empty arguments return false without touching mPictureFile. On an exception the
        // field is reset to null, so a later write sees no file.
        boolean result = false;
        if (null == filePath || null == picName || filePath.equals("")
                || picName.equals("")) {
            return result;
        }
        filePath = createFileDir(filePath);
        if (null == filePath || filePath.equals("")) {
            return result;
        }
        try {
            mPictureFile = new File(new StringBuilder().append(filePath)
                    .append(File.separator).append(picName).toString());
            // An existing file is not truncated here; the FileOutputStream in writePictureToFile
            // overwrites it.
            if (null != mPictureFile && !mPictureFile.exists()) {
                mPictureFile.createNewFile();
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            mPictureFile = null;
        }
        return result;
    }

    /** 移除抓拍图片文件 */
    private void removePictureFile() {
        // Deletes the capture file if one is recorded and forgets it. Errors are only printed.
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
     * 新建缩略图文件
     *
     * @return 操作是否成功
     */
    private boolean createThumbnailFile(String filePath, String picName) {
        // Unlike createPictureFile, this calls mkdirs after createFileDir, so missing parent
        // directories are created before the file.
        boolean result = false;
        if (null == filePath || null == picName || filePath.equals("")
                || picName.equals("")) {
            return result;
        }
        filePath = createFileDir(filePath);
        if (null == filePath || filePath.equals("")) {
            return result;
        }
        try {
            File picDir = new File(filePath);
            if (null != picDir && !picDir.exists()) {
                picDir.mkdirs();
            }
            mPicThumbnailFile = new File(new StringBuilder()
                    .append(picDir.getAbsolutePath()).append(File.separator)
                    .append(picName).toString());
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

    /** 移除缩略图 */
    private void removeThumbnailFile() {
        // Deletes the thumbnail file and clears the field, so captureThumbnailPicture never
        // returns a deleted file.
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
     * 写抓拍图片到文件中
     *
     * @param picData 图片数据
     * @param length  图片数据长度
     * @return 操作是否成功
     */
    private boolean writePictureToFile(byte[] picData, int length) {
        // Fails without writing for null data, a non-positive length or no target file. On any I/O
        // exception the partly written file is deleted and the field cleared.
        boolean result = false;
        if (null == picData || null == mPictureFile || 0 >= length) {
            return result;
        }
        try {
            if (!mPictureFile.exists()) {
                mPictureFile.createNewFile();
            }
            Log.e(TAG, "mPicPath: " + mPictureFile.getAbsolutePath());
            // try-with-resources closes the stream even when write or flush throws.
            try (FileOutputStream fOut = new FileOutputStream(mPictureFile)) {
                fOut.write(picData, 0, length);
                fOut.flush();
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            mPictureFile.delete();
            mPictureFile = null;
        }
        return result;
    }

    /**
     * 写缩略图到缩略图文件中
     *
     * @param thumbnailPic 缩略图数据
     * @param length       缩略图数据长度
     * @return 操作是否成功
     */
    private boolean writeThumbnailPictureToFile(byte[] thumbnailPic, int length) {
        // Does not write the raw bytes. It decodes them, scales to 88x72 and compresses as JPEG at
        // quality 100. If decoding fails it returns false, and the caller removes the empty file
        // and throws code 12.
        boolean result = false;
        if (null == thumbnailPic || 0 >= length || null == mPicThumbnailFile) {
            return result;
        }
        Bitmap bitmap = getThumbnailBitmap(thumbnailPic, length);
        if (null == bitmap) {
            return result;
        }
        try {
            try (FileOutputStream fOut = new FileOutputStream(mPicThumbnailFile)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, PICTURE_QUALITY, fOut);
                fOut.flush();
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            removeThumbnailFile();
        }
        return result;
    }

    /**
     * 获取缩略图数据，压缩图片为缩略图大小
     *
     * @param bitmapByteArray 图片数据
     * @param bitmapDataLength 图片数据长度
     * @return 缩略图数据
     */
    private Bitmap getThumbnailBitmap(byte[] bitmapByteArray,
            int bitmapDataLength) {
        // The sample size relies on mPictureSize set by getPictureSize within the same capture
        // call. For a 704x576 picture, 1216512 / (88*72*3 = 19008) = 64, sqrt gives 8, minus 0.5
        // gives 7.5, and the cast gives 7. For 176x144 the chain is 4, 2, 1.5 and 1. For a picture
        // smaller than the thumbnail the integer quotient is 0, and abs(-0.5) casts to 0.
        Bitmap bmp = null;
        if (null == bitmapByteArray || bitmapByteArray.length <= 0) {
            return bmp;
        }
        BitmapFactory.Options tempOptions = new BitmapFactory.Options();
        // Recommended Compression ratio.
        int sampleSize = (int) Math.abs(Math
                .sqrt(mPictureSize / (THUMBNAIL_PICTURE_WIDTH * THUMBNAIL_PICTURE_HEIGHT * 3)) - 0.5);
        tempOptions.inSampleSize = sampleSize;
        bmp = BitmapFactory.decodeByteArray(bitmapByteArray, 0,
                bitmapDataLength, tempOptions);
        if (null == bmp) {
            return bmp;
        }
        // Forces exactly 88x72 whatever the source aspect ratio, with filtering on for smoother
        // scaling.
        bmp = Bitmap.createScaledBitmap(bmp, THUMBNAIL_PICTURE_WIDTH,
                THUMBNAIL_PICTURE_HEIGHT, true);
        if (null == bmp) {
            bmp = null;
        }
        return bmp;
    }

    /**
     * Recording is delegated to the engine. It requires play to have started and an engine; a
     * false result becomes code 8.
     */
    @Override
    public void startRecord(String filePath, String fileName)
            throws MediaPlayerException {
        checkIsOnPlay();
        checkNetSDKHandle();
        boolean result = mNetSDKEngine.startRecord(filePath, fileName);
        if (!result) {
            throw new MediaPlayerException(
                    "startRecord() NetSDKEngine start record failed!, ", 8);
        }
    }

    /**
     * Never throws. When not playing or the engine is gone, the exception is only printed, which
     * lets stop() call it unconditionally.
     */
    @Override
    public void stopRecord() {
        try {
            checkIsOnPlay();
            checkNetSDKHandle();
            mNetSDKEngine.stopRecord();
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns on sound for the current port. A false result throws with the player's last error
     * code.
     */
    @Override
    public void startAudio() throws PlayerException, MediaPlayerException {
        checkIsOnPlay();
        checkPlayerHandle();
        boolean result = mPlayerHandle.playSound(mPlayerPort);
        if (!result) {
            throw new PlayerException(
                    "startAudio(): Player playSound failed!",
                    mPlayerHandle.getLastError(mPlayerPort));
        }
    }

    /**
     * stopSound takes no port argument. A failure is only logged, and a missing play state or port
     * is only printed.
     */
    @Override
    public void stopAudio() {
        try {
            checkIsOnPlay();
            checkPlayerHandle();
            boolean result = mPlayerHandle.stopSound();
            if (!result) {
                CLog.e(TAG, "stopAudio() Player stop Audio failed!");
            }
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    /**
     * A running byte total of all callback blocks since the last stop, not a per-second figure.
     * Callers can derive a rate by sampling it twice.
     */
    @Override
    public long getStreamRate() {
        return mStreamDataBlock;
    }

    /**
     * Returns 1 only after the first frame has been decoded and displayed, not as soon as start()
     * returns.
     */
    @Override
    public int getState() {
        return mIsOnPlay ? 1 : 0;
    }

    /**
     * Checks if is 开始状态.
     *
     * @return true, if is 开始状态
     */
    protected boolean checkIsStartState() {
        return MEDIAPLAYER_START_STATE == mMediaPlayerState;
    }

    /** 设置为开始状态. */
    protected void setStartState() {
        // This start/stop state only guards start() and stop(). Playback readiness is tracked
        // separately by mIsOnPlay.
        mMediaPlayerState = MEDIAPLAYER_START_STATE;
    }

    /**
     * Check if is 是否为停止状态.
     *
     * @return true, if is 停止状态
     */
    protected boolean checkIsStopState() {
        return MEDIAPLAYER_STOP_STATE == mMediaPlayerState;
    }

    /**
     * Set stop state. 设置为停止状态
     */
    protected void setStopState() {
        mMediaPlayerState = MEDIAPLAYER_STOP_STATE;
    }

    /**
     * 查询处于启动状态
     */
    protected void checkIsOnPlay() throws MediaPlayerException {
        // Code 19 marks any operation attempted before the first frame was displayed or after
        // stop.
        if (!mIsOnPlay) {
            throw new MediaPlayerException("MediaPlayer is not Open.", 19);
        }
    }

    /**
     * Check is surface destroy. 查询Player surface是否已经销毁.
     *
     * @return true, if is player surface destroy mark
     */
    protected boolean checkIsSurfaceDestroy() {
        return mPlayerSurfaceDestroyMark;
    }

    /**
     * Check player handle. 查询Player handle是否就绪.
     */
    protected void checkPlayerHandle() throws MediaPlayerException {
        // The port is ERROR_HANDLE until openPlayer succeeds in getting one and again after
        // closePlayer or a failed setStreamOpenMode. Player calls outside that window therefore
        // throw code 4.
        if (null == mPlayerHandle) {
            throw new MediaPlayerException("Player Handle is null!", 3);
        }
        if (ERROR_HANDLE == mPlayerPort) {
            throw new MediaPlayerException("Player Port error!", 4);
        }
    }

    /**
     * Check NET SDK handle. 查询NET SDK handle是否就绪.
     */
    protected void checkNetSDKHandle() throws MediaPlayerException {
        if (null == mNetSDKEngine) {
            throw new MediaPlayerException("NetSDKEngine is null!", 5);
        }
    }

    /* For NET SDK */

    @Override
    public void setMessageCallback(MediaPlayerMessageCallback messageCallback)
            throws MediaPlayerException {
        // A null callback is logged but still stored; every place that calls it checks for null
        // first.
        if (null == messageCallback) {
            CLog.e(TAG, "setMessageCallback() messageCallback is null!");
        }
        mMessageCallback = messageCallback;
    }

    @Override
    public void onDataCallback(int type, byte[] buffer, int size) {
        // Called by the engine for each received block. All handling is in processData.
        processData(type, buffer, size);
    }

    /**
     * Process data. 处理Net SDK 回调给数据
     *
     * @param type   回调给的流数据类型
     * @param buffer 流数据
     * @param size   流数据长度
     */
    protected void processData(int type, byte[] buffer, int size) {
        // Every block is counted before dispatch, including headers and blocks later dropped by
        // the size checks.
        mStreamDataBlock += size;
        switch (type) {
            // 流头数据
            case 1:
                // Type 1 is the stream header; it (re)opens the player. A failure is reported to
                // the listener as START_PLAY_FAILED. All other types are treated as stream data.
                boolean result = processStreamHeader(buffer, size);
                if (!result) {
                    if (null != mMessageCallback) {
                        mMessageCallback.onMessageCallback(START_PLAY_FAILED, 0, 0);
                    }
                    CLog.e(TAG, "MediaPlayer Header failed!");
                } else {
                    CLog.e(TAG, "MediaPlayer Header success!");
                }
                break;

            default:
                processStreamData(buffer, size);
                break;
        }
    }

    /**
     * 解码头文件
     */
    protected boolean processStreamHeader(byte[] buffer, int size) {
        // A new header while a port is open closes that port first, so each header starts a fresh
        // decoder. Resetting mIsFirstFrameDraw makes the next onDisplay report START_PLAY_SUCCESS
        // again.
        if (ERROR_HANDLE != mPlayerPort) {
            closePlayer();
        }
        boolean result = openPlayer(buffer, size, 0);
        if (!result) {
            return false;
        }
        mIsFirstFrameDraw = false;
        return true;
    }

    /**
     * 获取播放接口，打开文件
     */
    protected boolean openPlayer(byte[] buffer, int size, int mode) {
        // Runs getPort, setStreamOpenMode, openStream with the header and a 5 MiB buffer,
        // setDisplayCB(this) and play on the view's holder, in that order. mPlayerView is the
        // surface stored by start.
        if (null == buffer || 0 == size) {
            CLog.e(TAG, "openPlayer() Stream data error");
            return false;
        }
        if (null == mPlayerHandle) {
            CLog.e(TAG, "openPlayer(): Player handle is null!");
            return false;
        }
        mPlayerPort = mPlayerHandle.getPort();

        if (ERROR_HANDLE == mPlayerPort) {
            CLog.e(TAG, "openPlayer(): Player port error!");
            return false;
        }

        boolean result = mPlayerHandle.setStreamOpenMode(mPlayerPort, mode);
        if (!result) {
            int tempErrorCode = mPlayerHandle.getLastError(mPlayerPort);
            // Only this failure frees the port here. Failures after openStream leave mPlayerPort
            // set, so the next header or stop() releases it through closePlayer.
            mPlayerHandle.freePort(mPlayerPort);
            mPlayerPort = ERROR_HANDLE;
            CLog.e(TAG, "openPlayer(): Player setStreamOpenMode failed!"
                    + tempErrorCode);
            return false;
        }
        // 打开实时流
        boolean openResult = mPlayerHandle.openStream(mPlayerPort, buffer, size,
                MEDIAPLAYER_BUFFER_CAPACITY);
        if (!openResult) {
            CLog.e(TAG, "openPlayer() mPlayerHandle.openStream failed!"
                    + "Port: " + mPlayerPort + "ErrorCode: "
                    + mPlayerHandle.getLastError(mPlayerPort));
            return false;
        }

        // Registering this object routes decoded frames to onDisplay, which is what finally sets
        // mIsOnPlay.
        result = mPlayerHandle.setDisplayCB(mPlayerPort, this);
        if (!result) {
            CLog.e(TAG, "openPlayer() mPlayerHandle.setDisplayCB() failed!");
            return false;
        }
        SurfaceHolder mainSurfaceHolder = mPlayerView.getHolder();

        if (null == mainSurfaceHolder) {
            CLog.e(TAG, "openPlayer() mPlayer mainSurface is null!");
            return false;
        }

        boolean playResult = mPlayerHandle.play(mPlayerPort,
                mainSurfaceHolder);
        if (!playResult) {
            CLog.e(TAG, "openPlayer() mPlayerHandle.play failed!" + "Port: "
                    + mPlayerPort + "PlayView Surface: " + mainSurfaceHolder);
            return false;
        }
        return true;
    }

    /**
     * Close player handle. 关闭Player handle.
     */
    protected void closePlayer() {
        // Runs stop, closeStream and freePort in that order. Each failure is only logged, and the
        // port is reset to ERROR_HANDLE either way. With no port, checkPlayerHandle throws and
        // nothing else happens.
        try {
            checkPlayerHandle();
            boolean result = mPlayerHandle.stop(mPlayerPort);
            if (!result) {
                CLog.e(TAG, "closePlayer(): Player stop  failed!");
            }
            result = mPlayerHandle.closeStream(mPlayerPort);
            if (!result) {
                CLog.e(TAG, "closePlayer(): Player closeStream  failed!");
            }
            result = mPlayerHandle.freePort(mPlayerPort);
            if (!result) {
                CLog.e(TAG, "closePlayer(): Player freePort  failed!");
            }
            mPlayerPort = ERROR_HANDLE;
        } catch (MediaPlayerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Process stream data. 处理码流数据
     *
     * @param buffer the buffer.
     * @param size   the size.
     */
    protected void processStreamData(byte[] buffer, int size) {
        // When inputData fails, the same block is retried after a 10 ms sleep until
        // mStreamInputTimes runs out. Starting from 15, the 15th failure drops it to 0, and the
        // code falls through, resets the counter to 15 and drops the block. That is at most 15
        // attempts and 150 ms of sleeping. If stop() was called or the surface is destroyed, the
        // loop body never runs and the block is dropped.
        if (null == buffer || 0 == size) {
            CLog.e(TAG, "processStreamData() Stream data error");
            return;
        }
        // 输入失败时按次数重试
        while (!mIsProcessStop && !checkIsSurfaceDestroy()) {
            // 向播放器输入数据，然后在onDisplay里面根据播放器回调来做相应的处理
            try {
                // The port is rechecked on every pass, so once closePlayer resets it the loop
                // returns instead of feeding a freed port.
                checkPlayerHandle();
            } catch (MediaPlayerException e) {
                e.printStackTrace();
                return;
            }
            boolean result = mPlayerHandle
                    .inputData(mPlayerPort, buffer, size);
            if (!result) {
                // 如果存在缓冲区数据为满的情况
                --mStreamInputTimes;
                sleep(WAITING_TIME);
                if (mStreamInputTimes > 0) {
                    continue;
                }
            }
            mStreamInputTimes = INPUT_STREAM_TIME;
            return;
        }
    }

    /**
     * Sleep.
     */
    protected void sleep(int mills) {
        // An interruption ends the sleep early and is only printed. The thread's interrupted
        // status is cleared by the exception.
        try {
            Thread.sleep(mills);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessageCallback(int messageType, int receiver, byte[] data) {
        // Only the message type is forwarded. receiver and data are replaced by 0 and 0.
        if (null != mMessageCallback) {
            mMessageCallback.onMessageCallback(messageType, 0, 0);
        }
    }

    /**
     * Called from stop() so getStreamRate restarts at zero for the next session.
     */
    private void cleanStreamRate() {
        mStreamDataBlock = 0;
    }

    /* For Player */

    @Override
    public void onDisplay(int port, byte[] buffer, int length, int width,
            int height, int stamp, int reserved, int reserved1) {
        // The player calls this for each displayed frame, but only the first one after each header
        // does anything. Setting mIsOnPlay here enables capture, audio, recording and OSD time.
        if (!mIsFirstFrameDraw) {
            mIsFirstFrameDraw = true; // 解码显示的第一帧进入该方法
            mIsOnPlay = true;
            if (null != mMessageCallback) {
                mMessageCallback.onMessageCallback(START_PLAY_SUCCESS, 0, 0);
            }
        }
    }

    /**
     * Has no body in this class. Both start overloads call it after startNetSDK fails.
     */
    public void stopCheckThread() {
    }

}
