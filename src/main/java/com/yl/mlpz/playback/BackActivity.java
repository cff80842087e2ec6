/*
 * Plays recorded video of one camera for a time window the user picks in two text fields. initData
 * starts a background query that holds the activity's lock while it works. The query rebuilds the
 * SDK objects, looks up camera and device info, searches record segments on each storage medium,
 * builds an RTSP playback URL and hands it to a new PlayBackControl. Status codes from the query
 * and the control are posted to MyHandler, which shows toasts and hides the progress bar on the
 * main thread. mQueryThread names the newest query: only that thread may start playback, and
 * onDestroy clears it so later checks fail.
 */
package com.yl.mlpz.playback;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.GestureDetectorCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.hik.mcrsdk.rtsp.PlaybackInfo;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.vmsnetsdk.ABS_TIME;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.RecordInfo;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.hikvision.vmsnetsdk.netLayer.mag.MAGServer;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;
import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.Town;
import com.yl.mlpz.real.TempData;
import com.yl.mlpz.util.StringUtils;
import com.yl.mlpz.util.TLog;
import com.yl.mlpz.util.TimeZoneUtil;
import com.yl.mlpz.util.UIHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class BackActivity extends BaseActivity implements
        SurfaceHolder.Callback, PlayBackCallBack, View.OnClickListener {

    @InjectView(R.id.iv_back)
    ImageView mImageView;
    @InjectView(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @InjectView(R.id.liveProgressBar)
    ProgressBar mProgressBar;

    @InjectView(R.id.control_top)
    RelativeLayout mControlTop;
    @InjectView(R.id.start_time)
    TextView mStartText;
    @InjectView(R.id.end_time)
    TextView mEndText;
    @InjectView(R.id.btn_ok)
    Button mBtnOk;

    /**
     * Start of the fallback window, read only when a time field is empty; initPlayTime sets it to
     * 00:03:00.000 on the fixed day from getDefaultCurrentTime.
     */
    private Calendar mPlayTime;
    private String strAddress;
    private GestureDetectorCompat gestureDetectorCompat;
    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener;

    private VMSNetSDK mVMSNetSDK;
    private CameraInfoEx mCameraInfoEx;
    private PlayBackParams mPlayBackParams;
    private ServInfo mServInfo;
    /**
     * Written on the query thread by initSetting and read on the main thread in onClick, onPause,
     * onResume and onDestroy; volatile lets those reads see the newest instance.
     */
    private volatile PlayBackControl mBackControl;

    private String deviceId;
    /**
     * Kept only when the intent carries no Town; init replaces it with the Town's camera id, which
     * the camera lookup and the record search both send.
     */
    private String cameraId = "51018201001310139499";
    private String session;
    private String password;

    private boolean isGetCameraResult;
    private RecordInfo mRecordInfo;
    private List<Integer> mPlaybackMediums;
    private DeviceInfo mDeviceInfo;
    private Handler mHandler = new MyHandler();
    private boolean isGetDeviceResult;
    private String name, mPlaybackUrl;
    /**
     * Stays -1 until queryRecord tries a medium; afterwards holds the last medium tried, which is
     * the successful one when the search returns true.
     */
    private int mPlaybackMedium = -1;
    private Calendar mEndTime;
    private Calendar mStartTime;
    /**
     * 82,800,000 + 3,540,000 + 59,000 = 86,399,000 ms, one second short of a day: initView sets
     * the start field this far before now, and the fallback window lasts this long.
     */
    private long duration = 23 * 60 * 60 * 1000 + 59 * 60 * 1000 + 59 * 1000;
    private Town mTown;
    private boolean mIsPause;
    private boolean isPlay = false;
    /** The newest query; null once the screen is destroyed. Only this one may start playback. */
    private volatile Thread mQueryThread;


    @Override
    protected void init(Bundle savedInstanceState) {
        mTown = (Town) getIntent().getSerializableExtra("ENTITY_DETAIL");
        if (mTown != null) {
            cameraId = mTown.getCameraId();
        }
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_back;
    }

    @Override
    public void initView() {
        // Both fields keep only minutes. At 10:30:20 the start is 10:30:21 on the previous day,
        // which shows as 10:30, so the default window reaches one day back from now.
        mEndText.setText(formatTimeBefore(0));
        mStartText.setText(formatTimeBefore(duration));
        mBtnOk.setOnClickListener(this);
        mImageView.setOnClickListener(this);
        mSurfaceView.getHolder().addCallback(this);
        mStartText.setOnClickListener(this);
        mEndText.setOnClickListener(this);
        addTouchListener();
    }

    @Override
    public void initData() {
        initPlayTime();
        queryPlaybackInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_ok:
                // Stops the current control first. initData then starts a new query thread that
                // replaces mQueryThread, so an older query still running is turned away in
                // startPlay.
                if (mBackControl != null && PlayBackControl.PLAYBACK_PLAY == mBackControl.getPlayBackState()) {
                    mBackControl.stopPlayBack();
                }
                if (mProgressBar != null) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                mSurfaceView.getHolder().addCallback(this);
                initData();
                break;
            case R.id.end_time:
                // The text is parsed later with the pattern yyyy-MM-dd-HH-mm; text that does not
                // match makes parseCalendar fall back to the current time.
                TimeZoneUtil.initDatePicker(this, mEndText);
                break;
            case R.id.start_time:
                TimeZoneUtil.initDatePicker(this, mStartText);
                break;
        }
    }

    /**
     * Keeps the fixed day but replaces its time with 00:03:00.000; only the fallback branch of
     * startAndEndTime reads the result.
     */
    private void initPlayTime() {
        mPlayTime = getDefaultCurrentTime();
        mPlayTime.set(Calendar.HOUR_OF_DAY, 0);
        mPlayTime.set(Calendar.MINUTE, 3);
        mPlayTime.set(Calendar.SECOND, 0);
        mPlayTime.set(Calendar.MILLISECOND, 0);
    }

    private String formatTimeBefore(long duration) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        // Current time minus the given milliseconds, formatted to the minute; a duration of 0
        // gives now.
        return simpleDateFormat.format(Calendar.getInstance().getTimeInMillis() - duration);
    }

    /**
     * A failed parse is only printed, and the calendar keeps the current time it was created with.
     * A parsed value has zero seconds because the pattern has none: text ending in -08-05 gives
     * 08:05:00.
     */
    private Calendar parseCalendar(String time) {
        Calendar calendar = Calendar.getInstance();
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
            Date date = simpleDateFormat.parse(time);
            calendar.setTime(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    /**
     * Runs on the query thread under the activity lock. Each query therefore gets fresh camera,
     * device and record holders, plus a new PlayBackControl that calls back into this activity,
     * before any SDK request. mPlayBackParams is rebuilt only when the SDK instance exists, and it
     * points at the injected surface view.
     */
    private void initSetting() {
        mVMSNetSDK = VMSNetSDK.getInstance();
        mServInfo = TempData.getInstance().getLoginData();
        mCameraInfoEx = new CameraInfoEx();
        mDeviceInfo = new DeviceInfo();
        mRecordInfo = new RecordInfo();

        mBackControl = new PlayBackControl();
        mBackControl.setPlayBackCallBack(this);
        if (mVMSNetSDK != null) {
            mCameraInfoEx.setId(cameraId);
            strAddress = "http://203.0.113.10/msp";
            // getLoginData must already hold the login result; its session id goes with every SDK
            // request in this query.
            session = mServInfo.getSessionID();
            mPlayBackParams = new PlayBackParams();
            mPlayBackParams.surfaceView = mSurfaceView;
        }

    }

    private void queryPlaybackInfo() {
        // Assigned before start, so when run reaches startPlay this thread matches the check
        // unless a newer query or onDestroy has replaced it.
        mQueryThread = new Thread() {
            @Override
            public void run() {
                super.run();
                // One query at a time: each sets up its own objects once the one before has ended.
                synchronized (BackActivity.this) {
                    initSetting();
                    // getCameraInfoEx fills mCameraInfoEx, whose device id and record positions
                    // the later steps use; a false result ends the query without posting any code.
                    isGetCameraResult = mVMSNetSDK.getCameraInfoEx(strAddress, session, cameraId, mCameraInfoEx);
                    if (isGetCameraResult) {
                        deviceId = mCameraInfoEx.getDeviceId();
                        isGetDeviceResult = mVMSNetSDK.getDeviceInfo(strAddress, session, deviceId, mDeviceInfo);
                        // When the device lookup fails or returns an empty login, fixed fallback
                        // credentials are set so the playback URL still carries a name and
                        // password.
                        if (!isGetDeviceResult || mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getLoginName()) || TextUtils.isEmpty(mDeviceInfo.getLoginPsw())) {
                            mDeviceInfo.setLoginName("admin");
                            mDeviceInfo.setLoginPsw("DEVICE_PASSWORD_PLACEHOLDER");
                        }
                        mPlayBackParams.name = mDeviceInfo.getLoginName();
                        mPlayBackParams.password = mDeviceInfo.getLoginPsw();
                        startAndEndTime(0, duration);
                    }
                }
            }
        };
        mQueryThread.start();
    }

    /**
     * 获取起始时间与结束时间
     */
    private void startAndEndTime(long current, long duration) {
        // With both fields filled, the window comes from the text. Otherwise it starts at
        // mPlayTime and lasts duration: 00:03:00 plus 23:59:59 ends at 00:02:59 the next day.
        if (!StringUtils.isEmpty(mStartText.getText().toString()) && !StringUtils.isEmpty(mEndText.getText().toString())) {
            mStartTime = parseCalendar(mStartText.getText().toString());
            mEndTime = parseCalendar(mEndText.getText().toString());
        } else {
            mStartTime = Calendar.getInstance();
            mEndTime = Calendar.getInstance();
            mStartTime.setTimeInMillis(mPlayTime.getTimeInMillis());
            mEndTime.setTimeInMillis(mStartTime.getTimeInMillis() + duration);
        }
        ABS_TIME startTime = new ABS_TIME(mStartTime);
        ABS_TIME endTime = new ABS_TIME(mEndTime);
        setParamsObjTime(startTime, endTime);
        /**
         *查询录像计划
         */
        boolean ret = queryRecord(startTime, endTime, mRecordInfo);
        // On failure queryRecord has already posted its own code or toast, so only a log is added
        // here; playback starts only after a successful search.
        if (!ret) {
            Log.e("htl", "queryPlaybackTimes queryRecordByMedium fail");
        } else {
            if (mRecordInfo != null) {
                Log.i("htl", "segmentListPlayUrl : " + mRecordInfo.segmentListPlayUrl);
            }
            startPlay();
        }
    }

    /**
     * 调用播放库播放画面
     */
    private void startPlay() {
        // a newer query, or the screen's end, came while this one ran: it plays nothing
        if (Thread.currentThread() != mQueryThread) {
            return;
        }
        /*根据查询到的url进行播放*/
        setPlaybackUrl(mRecordInfo.segmentListPlayUrl,mStartTime, mEndTime);

        mPlayBackParams.url = mPlaybackUrl;
        // This is the control that initSetting made for this query. It is stopped if it is
        // playing, and started only from PLAYBACK_INIT or PLAYBACK_RELEASE; any other state is
        // left as it is.
        if (PlayBackControl.PLAYBACK_PLAY == mBackControl.getPlayBackState()) {
            mBackControl.stopPlayBack();
        }
        if (mBackControl.getPlayBackState() == PlayBackControl.PLAYBACK_INIT || PlayBackControl.PLAYBACK_RELEASE == mBackControl.getPlayBackState()) {
            mBackControl.startPlayBack(mPlayBackParams);
        }
        if (Thread.currentThread() != mQueryThread) { // the screen ended while it started
            mBackControl.stopPlayBack();
        }
    }

    private void addTouchListener() {
        // A confirmed single tap toggles the top control bar between visible and gone.
        mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mControlTop.getVisibility() == View.VISIBLE) {
                    hideControl();
                } else {
                    showControl();
                }
                return true;
            }
        };
        gestureDetectorCompat = new GestureDetectorCompat(this, mSimpleOnGestureListener);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Activity.onTouchEvent gets only touches that no child view consumed; the event still
        // goes on to the base handler afterwards.
        if (gestureDetectorCompat != null)
            gestureDetectorCompat.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    private void hideControl() {
        if (mControlTop != null) {
            mControlTop.setVisibility(View.GONE);
        }
    }

    private void showControl() {
        if (mControlTop != null) {
            mControlTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    /**
     * Created with the activity, so it runs on the main looper. Each code arrives in arg1:
     * PlayBackControl's codes come through onMessageCallback, queryRecord sends 1016 or 1017, and
     * sendToastMessage sends 19 with its text in obj.
     */
    @SuppressLint("HandlerLeak")
    class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.arg1) {
                // Start results and fatal errors hide the progress bar shown by onClick or
                // onResume; the other cases only toast or update the pause flags.
                case PlayBackControl.START_RTSP_FAIL:
                    UIHelper.showToast(BackActivity.this, "启动取流库失败");
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;
                case PlayBackControl.START_RTSP_SUCCESS:
                    UIHelper.showToast(BackActivity.this, "启动取流库成功");
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;
                case 1002:
                    UIHelper.showToast(BackActivity.this, "暂停失败");
                    mIsPause = false;
                    break;
                case 1003:
                    UIHelper.showToast(BackActivity.this, "暂停成功");
                    mIsPause = true;
                    isPlay = false;
                    break;
                case 1004:
                    UIHelper.showToast(BackActivity.this, "恢复播放失败");
                    mIsPause = true;
                    break;
                case 1005:
                    UIHelper.showToast(BackActivity.this, "恢复播放成功");
                    mIsPause = false;
                    break;
                case PlayBackControl.START_OPEN_FAILED:
                    UIHelper.showToast(BackActivity.this, "启动播放库失败");
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;
                case 1011:
                    UIHelper.showToast(BackActivity.this, "非播放状态不能暂停");
                    break;
                case 1012:
                    UIHelper.showToast(BackActivity.this, "非播放状态");
                    break;
                case 1016:
                    UIHelper.showToast(BackActivity.this, "获取录像文件成功");
                    break;
                case 1017:
                    UIHelper.showToast(BackActivity.this, "获取录像文件失败");
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }

                    break;
                case PlayBackControl.STOP_SUCCESS:
                    UIHelper.showToast(BackActivity.this, "停止成功");
                    break;
                case PlayBackControl.RTSP_CONNECTION_EXCEPTION:
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    UIHelper.showToast(BackActivity.this, "RTSP链接异常");
                    break;
                // The bar becomes INVISIBLE here rather than GONE, so it keeps its layout space.
                case 19:
                    showToast((String) msg.obj);
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.INVISIBLE);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Copies each field of the SDK query times into the RTSP library's time type, adding 1 to the
     * month (dwMonth 3 becomes month 4). The result reaches the player only if mPlayBackParams
     * exists.
     */
    protected void setParamsObjTime(ABS_TIME startTime, ABS_TIME endTime) {
        if (startTime == null || endTime == null) {
            Log.e("htl", "setParamsObjTime():: startTime is " + startTime + "endTime is " + endTime);
        }
        com.hik.mcrsdk.rtsp.ABS_TIME myStartTime = new com.hik.mcrsdk.rtsp.ABS_TIME();
        com.hik.mcrsdk.rtsp.ABS_TIME myEndTime = new com.hik.mcrsdk.rtsp.ABS_TIME();
        myEndTime.setYear(endTime.dwYear);
        myEndTime.setMonth(endTime.dwMonth + 1);
        myEndTime.setDay(endTime.dwDay);
        myEndTime.setHour(endTime.dwHour);
        myEndTime.setMinute(endTime.dwMinute);
        myEndTime.setSecond(endTime.dwSecond);
        myStartTime.setYear(startTime.dwYear);
        myStartTime.setMonth(startTime.dwMonth + 1);
        myStartTime.setDay(startTime.dwDay);
        myStartTime.setHour(startTime.dwHour);
        myStartTime.setMinute(startTime.dwMinute);
        myStartTime.setSecond(startTime.dwSecond);
        if (mPlayBackParams != null) {
            mPlayBackParams.endTime = myEndTime;
            mPlayBackParams.startTime = myStartTime;
        }
    }


    /**
     * Tries the camera's record positions in list order and stops at the first medium whose search
     * succeeds, posting 1016. If none succeeds, it logs the SDK's last error code (160 and 162
     * each get their own text) and posts 1017. An empty list skips the loop and still posts 1017,
     * and a null list posts a toast instead. With positions [A, B] where A fails, segments are
     * cleared, B is searched and mPlaybackMedium ends as B.
     */
    private boolean queryRecord(ABS_TIME timeStart, ABS_TIME timeEnd, RecordInfo recordInfo) {
        boolean ret = true;
        if (timeStart == null || timeEnd == null) {
            ret = false;
            Log.e("htl", "queryPlaybackTimes play time is null");
        } else if (recordInfo == null) {
            ret = false;
            Log.e("htl", "queryPlaybackTimes recordInfo == null");
        } else {
            // The record search goes to the MAG server's HTTP head address, while the camera and
            // device lookups use strAddress.
            String servHeadAddr = mServInfo.getMagServer().getMagHttpRequestAddrHead(true);
            Log.e("htl", "servHeadAddr == " + servHeadAddr);
            String recordType = "1,2,4,16";

            if (mCameraInfoEx == null) {
                ret = false;
            } else {//(mCameraInfoEx != null)
                List<Integer> recordPos = mCameraInfoEx.getRecordPos();
                if (recordPos != null) {
                    Log.e("htl", "recordPos.size() == " + recordPos.size());
                    mPlaybackMediums = recordPos;
                    for (int i = 0; i != recordPos.size(); i++) {

                        mPlaybackMedium = recordPos.get(i);
                        // Clearing first keeps segments from a failed medium out of the next
                        // attempt's result.
                        recordInfo.recSegmentList.clear();
                        ret = mVMSNetSDK.queryCameraRecord(servHeadAddr, session, cameraId, recordType, String.valueOf(mPlaybackMedium), timeStart, timeEnd, recordInfo);
                        if (ret) {
                            Log.d("htl", "queryPlaybackTimes queryCameraRecord success, mPlaybackMediums:" + mPlaybackMediums);
                            sendMessageCase(1016);
                            return true;
                        }
                    }

                    {

                        int errorCode = mVMSNetSDK.getLastErrorCode();
                        if (errorCode == 160) {
                            Log.e("htl", "查询录像失败，没有录像文件");
                        } else if (errorCode == 162) {
                            Log.e("htl", "查询录像失败，sessionid异常");
                        } else {
                            Log.e("htl", "查询录像失败，错误码：" + mVMSNetSDK.getLastErrorCode());
                        }


                        Log.e("htl", "queryPlaybackTimes queryCameraRecord fail, errorCode:" + mVMSNetSDK.getLastErrorCode());
                        sendMessageCase(1017);
                        return false;
                    }
                } else {
                    ret = false;
                    Log.e("htl", "queryPlaybackTimes queryCameraRecord null == recordPos");
                    sendToastMessage("该监控点没有配置录像计划");
                }
            }
        }
        return ret;
    }

    /**
     * Routes the control's codes through the handler, so toasts and view changes happen on the
     * main thread whichever thread calls this.
     */
    @Override
    public void onMessageCallback(int message) {
        sendMessageCase(message);
    }

    private void sendMessageCase(int message) {
        if (mHandler != null) {
            Message msg = Message.obtain();
            msg.arg1 = message;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Despite its name, returns a fixed calendar day at midnight rather than today; only
     * initPlayTime uses it.
     */
    public Calendar getDefaultCurrentTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, 2017);
        calendar.set(Calendar.MONTH, 3);
        calendar.set(Calendar.DAY_OF_MONTH, 16);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mBackControl != null && PlayBackControl.PLAYBACK_PLAY == mBackControl.getPlayBackState()) {
            mBackControl.stopPlayBack();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A whole new query runs only when the control reports PLAYBACK_RELEASE, one of the states
        // startPlay can start from.
        if (mBackControl != null && PlayBackControl.PLAYBACK_RELEASE == mBackControl.getPlayBackState()) {
            if (mProgressBar != null) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
            mSurfaceView.getHolder().addCallback(this);
            initData();
        }

    }

    private void showToast(String notice) {
        // Skipped once the activity is finishing; setDuration overrides LENGTH_SHORT, so the
        // centred toast uses the long duration.
        if (!isFinishing()) {
            Toast aToast = Toast.makeText(this, notice, Toast.LENGTH_SHORT);
            aToast.setDuration(Toast.LENGTH_LONG);
            aToast.setGravity(Gravity.CENTER, 0, 0);
            aToast.show();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once the field is null, startPlay's thread checks fail for every query still running. A
        // start already past the first check is stopped by the second one.
        mQueryThread = null;
        if (mBackControl != null && PlayBackControl.PLAYBACK_PLAY == mBackControl.getPlayBackState()) {
            mBackControl.stopPlayBack();
        }
    }


    /**
     * 发送弹窗message
     *
     * @param messageStr
     */
    private void sendToastMessage(String messageStr) {
        Message msg = Message.obtain();
        msg.arg1 = 19;
        msg.obj = messageStr;
        if (mHandler != null) {
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Builds the RTSP URL from the segment URL, the MAG stream address and port, the MAG version,
     * the two times and an optional token. It then appends the window and the device login after
     * '|&'.
     */
    private void setPlaybackUrl(String url, Calendar startTime, Calendar endTime) {
        if (url == null || url.equals("")) {
        } else if (startTime == null || endTime == null) {
        } else {
            String token = null;
            // A play token is fetched only when the server requires token verification.
            if (mServInfo != null && mServInfo.isTokenVerify()) {
                token = mVMSNetSDK.getPlayToken(mServInfo.getSessionID());
                TLog.log("htl", "mToken is set:" + (token != null));
            }
            // Repeats the credential fallback, so the suffix gets a name and password even if the
            // query step left them empty.
            if (TextUtils.isEmpty(mDeviceInfo.getLoginPsw()) || TextUtils.isEmpty(mDeviceInfo.getLoginName())) {
                mDeviceInfo.setLoginName("admin");
                mDeviceInfo.setLoginPsw("DEVICE_PASSWORD_PLACEHOLDER");
            }
            String begin = getPlaybackTime(startTime);
            String end = getPlaybackTime(endTime);
            if (mServInfo != null) {
                PlaybackInfo playbackInfo = new PlaybackInfo();

                MAGServer magserver = mServInfo.getMagServer();
                if (magserver != null && magserver.getMagStreamSerAddr() != null) {
                    playbackInfo.setMagIp(magserver.getMagStreamSerAddr());
                    playbackInfo.setMagPort(magserver.getMagStreamSerPort());
                    Log.d("htl", "setPlaybackUrl magIP:" + magserver.getMagStreamSerAddr());
                    Log.d("htl", "setPlaybackUrl magPort:" + magserver.getMagStreamSerPort());
                }
                int magVersion = VMSNetSDK.getInstance().isNewMagVersion();
                Log.d("htl", "setPlaybackUrl MAGVersion:" + magVersion);
                playbackInfo.setMagVersion(magVersion);
                playbackInfo.setPlaybackUrl(url);
                if (token != null) {
                    playbackInfo.setToken(token);
                }
                playbackInfo.setBegin(begin);
                playbackInfo.setEnd(end);

                Log.d("htl", "setPlaybackUrl url:" + url);
                Log.d("htl", "setPlaybackUrl token set:" + (token != null));
                mPlaybackUrl = RtspClient.getInstance().generatePlaybackUrl(playbackInfo);
                Log.e("htl", "setPlaybackUrl() RtspClient.getInstance().generatePlaybackUrl(playbackInfo):" + mPlaybackUrl);
            }
            // startTime and endTime here are epoch milliseconds, unlike the yyyyMMddTHHmmssZ
            // strings given to PlaybackInfo.
            mPlaybackUrl += "|&startTime="
                    + startTime.getTimeInMillis()
                    + "&endTime="
                    + endTime.getTimeInMillis()
                    + "&deviceName="
                    + mDeviceInfo.getLoginName()
                    + "&devicePassword="
                    + mDeviceInfo.getLoginPsw();
            // The full URL carries the device password, so it is not logged
            Log.e("htl", "setPlaybackUrl() PlaybackUrl generated");
        }
    }

    /**
     * Builds yyyyMMddTHHmmssZ from the calendar's own fields, adding 1 to the zero-based month and
     * padding each part to two digits. Month index 2 at 08:05:09 gives the year, 03, the day and
     * T080509Z. No zone conversion happens before the Z.
     */
    private String getPlaybackTime(Calendar time) {
        int year = time.get(Calendar.YEAR);
        int m = time.get(Calendar.MONTH);
        int month = m + 1;
        int day = time.get(Calendar.DAY_OF_MONTH);
        int h = time.get(Calendar.HOUR_OF_DAY);
        int minute = time.get(Calendar.MINUTE);
        int s = time.get(Calendar.SECOND);
        String format_month = formatDate(month);
        String format_day = formatDate(day);
        String format_hour = formatDate(h);
        String format_minute = formatDate(minute);
        String format_second = formatDate(s);
        StringBuffer sbf = new StringBuffer();
        sbf.append(year).append(format_month).append(format_day).
                append("T").append(format_hour).append(format_minute).append(format_second).append("Z");
        Log.i("htl", "getPlaybackTime() time::" + sbf.toString());
        return sbf.toString();
    }

    /**
     * Pads values below 10 with a leading zero: 7 becomes 07, while 12 stays 12.
     */
    private String formatDate(int value) {
        String text = "" + value;
        if (value < 10) {
            text = "0" + value;
        }
        return text;
    }
}
