/*
 * Plays a live camera stream on a SurfaceView. The camera id comes from the launching intent, and
 * initData either reuses the stored login session or starts a login whose result MyHandler
 * receives. getCameraDetailInfo fetches camera and device details on a worker thread, fills the
 * device credentials and calls playVideo. playVideo builds an RTSP URL through getPlayUrl and
 * hands it to LiveControl. LiveControl reports progress through onMessageCallback, which is posted
 * to MyHandler so toasts and the progress bar are updated there, and the quality button swaps
 * mStreamType and replays on a new thread.
 */
package com.yl.mlpz.real;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.InjectView;

import com.hik.mcrsdk.rtsp.LiveInfo;
import com.hik.mcrsdk.rtsp.RtspClient;
import com.hikvision.vmsnetsdk.CameraInfoEx;
import com.hikvision.vmsnetsdk.RealPlayURL;
import com.hikvision.vmsnetsdk.ServInfo;
import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.hikvision.vmsnetsdk.netLayer.msp.deviceInfo.DeviceInfo;
import com.yl.mlpz.R;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.Town;
import com.yl.mlpz.util.LoginUtils;
import com.yl.mlpz.util.TLog;
import com.yl.mlpz.util.ToastUtils;
import com.yl.mlpz.util.UIHelper;

/**
 * 视频播放页面
 */
public class RealActivity extends BaseActivity implements LiveCallBack, SurfaceHolder.Callback {
    /**
     * Button labels; onClick compares the current label with TYPE_MAIN to decide which stream to
     * switch to.
     */
    private static final String TYPE_MAIN = "高清";
    private static final String TYPE_CHILD = "标清";
    /**
     * This default is always overwritten in init, by the Town's id or by the CAMERA_ID extra,
     * which is null if neither is supplied.
     */
    private String cameraId = "51018201001310135229";
    private LiveControl mLiveControl;
    private RtspClient mRtspHandle = null;
    private boolean getCameraDetailInfoResult = false;
    private VMSNetSDK mVMSNetSDK;
    private CameraInfoEx mCameraInfo;
    private RealPlayURL mRealPlayURL;
    /**
     * Stays -1 until initState runs. Per the code's own comments, 0 requests the main stream and 1
     * the sub stream, and the value is passed to LiveInfo as the stream type.
     */
    private int mStreamType = -1;
    private ServInfo mServInfo;
    private DeviceInfo mDeviceInfo;
    /**
     * Device login name and password, set on the worker thread in getCameraDetailInfo just before
     * playVideo reads them.
     */
    private String name;
    private String password;
    private String deviceId;
    private boolean getDeviceInfoResult = false;
    private Town mTown;

    @InjectView(R.id.iv_back)
    ImageView mImageView;
    @InjectView(R.id.surfaceView)
    SurfaceView mSurfaceView;
    @InjectView(R.id.liveProgressBar)
    ProgressBar mProgressBar;
    @InjectView(R.id.btn_type)
    Button mBtnChangeType;

    private String session;

    /**
     * Created with the activity, so the no-argument Handler binds to the main looper. Both login
     * results and LiveControl callbacks arrive through it.
     */
    private Handler mHandler = new MyHandler();

    @Override
    protected void init(Bundle savedInstanceState) {
        mTown = (Town) getIntent().getSerializableExtra("ENTITY_DETAIL");
        if (mTown != null) {
            cameraId = mTown.getCameraId();
        } else {
            cameraId = getIntent().getStringExtra("CAMERA_ID");
        }
    }

    @Override
    protected boolean hasActionBar() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_real;
    }

    @Override
    public void initView() {
        initState();
    }

    /**
     * Needs the injected views, since it uses mProgressBar, mSurfaceView and mBtnChangeType.
     * Registering the surface callback lets surfaceDestroyed stop playback.
     */
    private void initState() {
        //默认为标清
        mStreamType = 1;
        mProgressBar.setVisibility(View.VISIBLE);
        mSurfaceView.getHolder().addCallback(this);

        mLiveControl = new LiveControl();
        mLiveControl.setLiveCallBack(this);
        mRealPlayURL = new RealPlayURL();
        mVMSNetSDK = VMSNetSDK.getInstance();
        mCameraInfo = new CameraInfoEx();
        mCameraInfo.setId(cameraId);
        mRtspHandle = RtspClient.getInstance();
        // Without an RTSP client no URL can be generated, so the quality button gets no click
        // listener.
        if (mRtspHandle == null) {
            TLog.error("initialize:RealPlay mRtspHandle is null!");
        } else {
            mBtnChangeType.setOnClickListener(this);
        }
    }

    @Override
    public void initData() {
        LoginUtils loginUtils = LoginUtils.getInstance();
        // When already logged in, the stored ServInfo supplies the session. A missing login object
        // throws at getSessionID, which becomes a toast and finish. Otherwise login reports back
        // to mHandler with what 101 or 102.
        if (loginUtils.mLoginSuccess) {
            try {
                mServInfo = TempData.getInstance().getLoginData();
                session = mServInfo.getSessionID();
                getCameraDetailInfo("http://203.0.113.10/msp", session);
            } catch (NullPointerException e) {
                UIHelper.showToast(RealActivity.this, "未取到SDK ID无法播放");
                finish();
            }
        } else {
            loginUtils.login(getMacAddr(),mHandler);
        }
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    //配置摄像头信息
    private void getCameraDetailInfo(final String address, final String session) throws NullPointerException {
        // The SDK lookups are network requests and run off the main thread. playVideo is then
        // called from this same worker thread.
        new Thread() {
            @Override
            public void run() {
                // Fills mCameraInfo in place; its device id is then used for the device lookup.
                getCameraDetailInfoResult = mVMSNetSDK.getCameraInfoEx(address, session, cameraId, mCameraInfo);
                TLog.analytics("result is :" + getCameraDetailInfoResult);
                deviceId = mCameraInfo.getDeviceId();
                mDeviceInfo = new DeviceInfo();
                getDeviceInfoResult = mVMSNetSDK.getDeviceInfo(address, session, deviceId, mDeviceInfo);
                TLog.analytics("result is :" + getCameraDetailInfoResult);
                // When the device lookup fails or returns an empty name or password, fixed
                // fallback credentials are written into mDeviceInfo so playback still receives a
                // login.
                if (!getDeviceInfoResult || mDeviceInfo == null || TextUtils.isEmpty(mDeviceInfo.getLoginName()) || TextUtils.isEmpty(mDeviceInfo.getLoginPsw())) {
                    mDeviceInfo.setLoginName("admin");
                    mDeviceInfo.setLoginPsw("DEVICE_PASSWORD_PLACEHOLDER");
                }
                name = mDeviceInfo.getLoginName();
                password = mDeviceInfo.getLoginPsw();
                playVideo();
            }
        }.start();
    }


    //播放视频
    private void playVideo() {

        // Parameters are set before the state checks so a restart uses the current mStreamType. A
        // running stream is stopped first, and startLive runs only if the state then reads
        // LIVE_INIT.
        mLiveControl.setLiveParams(getPlayUrl(mStreamType), name, password);
        if (LiveControl.LIVE_PLAY == mLiveControl.getLiveState()) {
            mLiveControl.stop();
        }
        if (LiveControl.LIVE_INIT == mLiveControl.getLiveState()) {
            mLiveControl.startLive(mSurfaceView);
        }
    }

    /**
     * Returns null when the URL holder or login data is missing. Otherwise it copies these fields
     * into a LiveInfo: streaming-server address and port, camera index, stream type, network ids,
     * user authority and cascade flag. It marks the LiveInfo as internet or not from the login
     * data, with transcoding off, then stores the client-generated URL in mRealPlayURL and returns
     * it.
     */
    public String getPlayUrl(int type) {
        String url = null;
        if (null == mRealPlayURL || null == mServInfo) {
            return null;
        }

        // The logging is wrapped so that a missing server or camera field here does not stop the
        // URL from being built.
        try {
            TLog.analytics("generateLiveUrl MagStreamSerAddr:" + mServInfo.getMagServer().getMagStreamSerAddr());
            TLog.analytics("generateLiveUrl MagStreamSerPort:" + mServInfo.getMagServer().getMagStreamSerPort());
            TLog.analytics("generateLiveUrl cameraId:" + mCameraInfo.getId());
            TLog.analytics("generateLiveUrl type:--------------------->" + type);
            TLog.analytics("generateLiveUrl appNetId:" + mServInfo.getAppNetId());
            TLog.analytics("generateLiveUrl deviceNetID:" + mCameraInfo.getDeviceNetId());
            TLog.analytics("generateLiveUrl userAuthority:" + mServInfo.getUserAuthority());
            TLog.analytics("generateLiveUrl cascadeFlag:" + mCameraInfo.getCascadeFlag());
            TLog.analytics("generateLiveUrl internet:" + mServInfo.isInternet());
        } catch (NullPointerException e) {
        }
        LiveInfo liveInfo = new LiveInfo();
        liveInfo.setMagIp(mServInfo.getMagServer().getMagStreamSerAddr());
        liveInfo.setMagPort(mServInfo.getMagServer().getMagStreamSerPort());
        liveInfo.setCameraIndexCode(mCameraInfo.getId());
        liveInfo.setStreamType(type);
        liveInfo.setMcuNetID(mServInfo.getAppNetId());
        liveInfo.setDeviceNetID(mCameraInfo.getDeviceNetId());
        liveInfo.setiPriority(mServInfo.getUserAuthority());
        liveInfo.setCascadeFlag(mCameraInfo.getCascadeFlag());
        if (mServInfo.isInternet()) {
            liveInfo.setIsInternet(1);
            liveInfo.setbTranscode(false);
            mRealPlayURL.setUrl1(mRtspHandle.generateLiveUrl(liveInfo));

        } else {
            liveInfo.setIsInternet(0);
            liveInfo.setbTranscode(false);
            mRealPlayURL.setUrl1(mRtspHandle.generateLiveUrl(liveInfo));
        }
        url = mRealPlayURL.getUrl1();
        TLog.analytics("mRTSPUrl" + url);
        return url;
    }

    @Override
    public void onMessageCallback(int iMessageCode) {
        // LiveControl can call this from its own thread, so the code is posted through the handler
        // rather than touching views here.
        sendMessage(iMessageCode);
    }

    private void sendMessage(int messageCode) {
        if (mHandler != null) {
            Message message = Message.obtain();
            // Only arg1 is set and what stays 0, so these messages skip the login branches and
            // reach the switch on arg1.
            message.arg1 = messageCode;
            mHandler.sendMessage(message);
        }
    }

    @SuppressLint("HandlerLeak")
    private final class MyHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Codes 101 and 102 come from the login started in initData. Success reloads the
            // session and starts the camera lookup; failure shows a toast and closes the screen.
            if (msg.what == 101) {
                mServInfo = TempData.getInstance().getLoginData();
                try {
                    session = mServInfo.getSessionID();
                } catch (NullPointerException e) {
                    finish();
                    return;
                }
                getCameraDetailInfo("http://203.0.113.10/msp", session);
            } else if (msg.what == 102) {
                ToastUtils.showShort(RealActivity.this, "SDK登陆失败,无法观看");
                finish();
            }
            switch (msg.arg1) {
                // Playback codes are carried in arg1, separately from the login codes in what.
                case LiveControl.RTSP_SUCCESS:
                    UIHelper.showToast(RealActivity.this, "启动取流成功");
                    Log.i("htl", "启动取流成功");
                    break;
                case LiveControl.PLAY_DISPLAY_SUCCESS:
                    UIHelper.showToast(RealActivity.this, "播放成功");
                    Log.i("htl", "RTSP链接失败");
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;
                case LiveControl.STOP_SUCCESS:
                    UIHelper.showToast(RealActivity.this, "停止成功");
                    Log.i("htl", "停止成功");
                    break;
                // On an RTSP failure the spinner is hidden and the control is stopped.
                case LiveControl.RTSP_FAIL:
                    UIHelper.showToast(RealActivity.this, "RTSP链接失败");
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    if (null != mLiveControl) {
                        mLiveControl.stop();
                    }
                    break;
                case LiveControl.START_OPEN_FAILED:
                    UIHelper.showToast(RealActivity.this, "开启播放库失败");
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Stops playback when the surface it renders into is destroyed.
        mLiveControl.stop();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_type:
                // The label names the quality in use. With the label 高清, mStreamType becomes 1 and
                // the label becomes 标清. Any other label selects stream 0 and relabels to 高清.
                String type = mBtnChangeType.getText().toString();
                if (TYPE_MAIN.equals(type)) {
                    mProgressBar.setVisibility(View.VISIBLE);
                    //子码流,连接为标清码流
                    mStreamType = 1;
                    changeType(TYPE_CHILD);
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    //主码流,连接为高清码流
                    mStreamType = 0;
                    changeType(TYPE_MAIN);
                }
                break;
        }
    }

    private void changeType(String type) {
        mBtnChangeType.setText(type);
        // The replay runs on a new thread, like the first start from getCameraDetailInfo, rather
        // than on the click thread.
        new Thread() {
            @Override
            public void run() {
                super.run();
                playVideo();
            }
        }.start();
    }

    protected String getMacAddr() {
        WifiManager wm = (WifiManager) RealActivity.this.getSystemService(Context.WIFI_SERVICE);
        String mac = wm.getConnectionInfo().getMacAddress();
        // Gives an empty string instead of null when no MAC is reported.
        return null == mac ? "" : mac;
    }

}
