package com.mobile.testDemo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_FILECOND;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.mobile.util.CLog;
import com.yl.mlpz.R;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CameraListActivity extends Activity implements View.OnClickListener
{
    private static final String TAG = "CameraListActivity";

    /**
     * Extra key under which each result carries the playback address; the caller must read it back
     * with the same key.
     */
    private final String CAMERA_INFO = "CameraInfo";

    /**
     * Extra key read in init: 1 selects playback mode, while 0 or a missing extra selects live
     * mode.
     */
    private final String ACTIVITY_NAME = "ActivityName";

    private Button mGetCameraInfoBtn = null;

    /**
     * Gates onClick: the live buttons act only when this is false, and the playback buttons only
     * when it is true.
     */
    private boolean isPlayBack = false;

    /**
     * Login id from NET_DVR_Login_V30; it stays -1 until loginDevice runs, and a negative value
     * means the login failed.
     */
    private int mLoginId = -1;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.camera_list);
        
        getView();
        init();
    }

    private void getView()
    {
        mGetCameraInfoBtn = (Button)findViewById(R.id.camera_list_platform_live);
        // The activity handles its own clicks, and onClick dispatches on the view id.
        mGetCameraInfoBtn.setOnClickListener(this);
    }

    private void init()
    {
        // Defaults to 0, so a launch without the extra runs in live mode; any value other than 0
        // or 1 leaves isPlayBack at its default of false.
        int aType = getIntent().getIntExtra(ACTIVITY_NAME, 0);
        if (aType == 1)
        {
            isPlayBack = true;
        }
        else if (aType == 0)
        {
            isPlayBack = false;
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            // 实时视频
            case R.id.camera_list_platform_live:
                // In playback mode this click does nothing.
                if (!isPlayBack)
                {
                    getCameraInfo();
                }
                break;
            case R.id.camera_list_device_live:
                if (!isPlayBack)
                {
                    // The device login and file search block, so they run off the UI thread
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            getDLiveCameraInfo();
                        }
                    }, "DeviceLoginThread").start();
                }
                break;
            // 回放视频
            case R.id.camera_list_platform_playback:
                // Platform playback is built only in playback mode; in live mode the click is
                // ignored.
                if (isPlayBack)
                {
                    getPlatformPlayback();
                }
                break;
            case R.id.camera_list_device_playback:
                if (isPlayBack)
                {
                    // Like the live device case, this runs on its own thread because
                    // createPlaybackUrl logs into the device first.
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            getPlaybackCameraInfo();
                        }
                    }, "DeviceLoginThread").start();
                }
                break;
            default:
                break;
        }
    }

    /** 自定义播放器播放地址 */
    private void getCameraInfo()
    {
        Intent aData = new Intent();                                    //获取Intent对象
        String aParam = "rtsp://10.64.49.35:554/hc8://10.99.101.79:8000:0:1:admin:12345?";
        aData.putExtra(CAMERA_INFO, aParam);    //保存摄像头信息
        // The caller receives the address in onActivityResult once finish closes this screen.
        setResult(RESULT_OK, aData);    //返回参数到外部
        finish();    //销毁当前Activity
    }
    
    /** 从平台获取实时播放Url  */
    private void getPlatformPlayback()
    {
        Intent aData = new Intent();
        aData.putExtra(CAMERA_INFO, "");
        
        // Base address; the fields appended below follow it after a '|' separator.
        String base = "rtsp://10.64.49.34:6454/pcnvr://pcnvrAddr=127.0.0.1&pcnvrPort=6402&readSessionID=87944b73223e44428e9bd4d339067cc9&playMode=0";
        
        Calendar calendar = Calendar.getInstance();
        
        // 开始时间      2012年12月12日 15:10:00
        calendar.set(2012, Calendar.DECEMBER, 12, 15, 10, 0);
        // getTimeInMillis gives epoch milliseconds in the device's default time zone, so the same
        // wall-clock time gives different numbers in different zones.
        long startTime = calendar.getTimeInMillis();
        CLog.e(getClass().getSimpleName(), "long millis time: " + startTime);
        
        // 结束时间      2012年12月12日 15:20:00
        calendar.set(2012, Calendar.DECEMBER, 12, 15, 20, 0);
        long endTime = calendar.getTimeInMillis();
        
        // The leading '|' marks where these key=value fields start, and the split below treats '|'
        // and '&' alike.
        String aCameraInfo = "|&startTime=" + startTime + "&endTime=" + endTime + "&deviceName=admin" + "&devicePassword=12345";
        base += aCameraInfo;
        
        
        String[] aTest = base.split("[&;/|]");
        for (String tmpString:aTest)
        {
            CLog.e(getClass().getSimpleName(), "tempString: " + tmpString);
        }
        
        // Only a token that starts with 'startTime=' and has at least one more character after it
        // matches.
        String key = "startTime";
        
        String[] ss = base.split("[&;/|]");
        for (String tmpString1 : ss)
        {
            CLog.e(getClass().getSimpleName(), "tempString1: " + tmpString1);
            
            Pattern p2 = Pattern.compile("^" + key + "=.+", Pattern.MULTILINE | Pattern.DOTALL);
            Matcher m = p2.matcher(tmpString1);
            // Because of the '^' anchor and DOTALL, group() is the whole token from the key to its
            // end, e.g. 'startTime=123'.
            if (m.find())
            {
                CLog.e(getClass().getSimpleName(), "tempString2: " + m.group());
            }
        }
        
        setResult(RESULT_OK, aData);    //返回参数到外部
        aData.putExtra("StartTime", startTime); //设置摄像头基本信息
        aData.putExtra("EndTime", endTime); //设置视频结束时间
        
        // Replaces the empty CameraInfo value set at the start with the full address built above.
        aData.putExtra(CAMERA_INFO, base);
        
        finish();    //销毁当前Activity
    }

    /** 视频实时播放控件 */
    private void getDLiveCameraInfo()
    {
        Intent aData = new Intent();
        
        // createLiveUrl logs in first; when loginDevice returns -1 this extra is an empty string.
        aData.putExtra(CAMERA_INFO, createLiveUrl());
        
        setResult(RESULT_OK, aData);
        finish();
    }

    /** 视频回放播放控件 */
    private void getPlaybackCameraInfo()
    {
        Intent aData = new Intent();                                    //获取Intent对象
        
        // Login and the file listing happen inside createPlaybackUrl, before the times below are
        // added.
        aData.putExtra(CAMERA_INFO, createPlaybackUrl());//保存摄像头信息
        
        Calendar calendar = Calendar.getInstance();
        
        // 开始时间  2014年11月4日 10:00:00
        calendar.set(2014, Calendar.NOVEMBER, 4, 10, 0, 0);
        // These StartTime/EndTime extras are built apart from the window inside the URL, and their
        // start time differs from the URL's.
        long startTime = calendar.getTimeInMillis();
        aData.putExtra("StartTime", startTime);
        
        // 结束时间  2014年11月4日 23:59:59
        calendar.set(2014, Calendar.NOVEMBER, 4, 23, 59, 59);
        long endTime = calendar.getTimeInMillis();
        aData.putExtra("EndTime", endTime);
        
        setResult(RESULT_OK, aData);    //返回参数到外部
        finish();    //销毁当前Activity
    }
    
    private long getPlayEndTime()
    {
        return 0L;
    }
    
    /** 登陆设备   */
    private int loginDevice()
    {
        // Uses HCNetSDK.getInstance rather than the DHcNetSDK helper, and NET_DVR_Init runs on
        // every call to loginDevice.
        HCNetSDK netSDK = HCNetSDK.getInstance();
        netSDK.NET_DVR_Init();
        NET_DVR_DEVICEINFO_V30 deviceInfo = new NET_DVR_DEVICEINFO_V30();
        
        long netsdkVersion = netSDK.NET_DVR_GetSDKVersion();
        CLog.e(getClass().getSimpleName(), "NetSDKVersion: " + "netsdkVersion" + netsdkVersion);
        
        // The result is stored in mLoginId and returned; a negative value is logged together with
        // NET_DVR_GetLastError.
        mLoginId = netSDK.NET_DVR_Login_V30("10.20.53.67", 8000, "admin", "12345", deviceInfo);
        
        if (mLoginId < 0)
        {
            CLog.e(getClass().getSimpleName(), "loginDevice loginId < 0 And LastError: " +  netSDK.NET_DVR_GetLastError());
        }
        
        NET_DVR_FILECOND mFileCond = new NET_DVR_FILECOND();
        // 0xff for file type and lock state is passed as the search filter; channel 36 is the same
        // channelNo that both URL builders use.
        mFileCond.dwFileType = 0xff;
        mFileCond.lChannel = 36;
        mFileCond.dwIsLocked = 0xff;
        mFileCond.dwUseCardNo = 0;

        // The search window is given as separate year, month, day and time fields; the month here
        // is 1-based, whereas the Calendar calls below use Calendar.NOVEMBER for the same window.
        mFileCond.struStartTime.dwYear = 2014;
        mFileCond.struStartTime.dwMonth = 11;
        mFileCond.struStartTime.dwDay = 4;
        mFileCond.struStartTime.dwHour = 0;
        mFileCond.struStartTime.dwMinute = 0;
        mFileCond.struStartTime.dwSecond = 0;

        mFileCond.struStopTime.dwYear = 2014;
        mFileCond.struStopTime.dwMonth = 11;
        mFileCond.struStopTime.dwDay = 4;
        mFileCond.struStopTime.dwHour = 23;
        mFileCond.struStopTime.dwMinute = 59;
        mFileCond.struStopTime.dwSecond = 59;

        // A negative handle marks a failed search, and here it is only logged.
        int lFileHandle = netSDK.NET_DVR_FindFile_V30(mLoginId, mFileCond);
        if (lFileHandle < 0)
        {
            CLog.e(getClass().getSimpleName(), "loginDevice NET_DVR_FindFile_V30 fail LastError: " +  netSDK.NET_DVR_GetLastError());
        }
        else
        {
            CLog.e(getClass().getSimpleName(), "loginDevice fileHandle: " + lFileHandle);
        }
        
        int i = 0;
        // The same object is passed to every NET_DVR_FindNextFile_V30 call, and its fields are
        // logged after each success.
        NET_DVR_FINDDATA_V30 mFindData = new NET_DVR_FINDDATA_V30();
        int lFindState = -1;
        // Polls until the state is neither ISFINDING nor FILE_SUCCESS: ISFINDING loops again at
        // once, FILE_SUCCESS logs one record and increments i, and any other state breaks out of
        // the loop.
        while(true)
        {
            lFindState = netSDK.NET_DVR_FindNextFile_V30(lFileHandle, mFindData);
            if (lFindState == HCNetSDK.NET_DVR_ISFINDING)
            {
                CLog.i(TAG, "loginDevice find file NET_DVR_ISFINDING");
            }
            else if (lFindState == HCNetSDK.NET_DVR_FILE_SUCCESS)
            {
                CLog.i(TAG, "loginDevice" + i + " find file success, file info");
                CLog.i(TAG, "loginDevice" + i + " file sFileName" + mFindData.sFileName);
                CLog.i(TAG, "loginDevice" + i + " file byFileType" + mFindData.byFileType);
                CLog.i(TAG, "loginDevice" + i + " file byLocked" + mFindData.byLocked);
                CLog.i(TAG, "loginDevice" + i + " file dwFileSize" + mFindData.dwFileSize);
                CLog.i(TAG, "loginDevice" + i + " file struStartTime" + mFindData.struStartTime.ToString());
                CLog.i(TAG, "loginDevice" + i + " file struStopTime" + mFindData.struStopTime.ToString());
                CLog.i(TAG, "loginDevice" + i + " file byRes" + mFindData.byRes);
                CLog.i(TAG, "loginDevice" + i + " file sCardNum" + mFindData.sCardNum);
                i++;
            }
            else
            {
                if (lFindState == HCNetSDK.NET_DVR_FILE_NOFIND || lFindState == HCNetSDK.NET_DVR_NOMOREFILE)
                {
                    CLog.i(TAG, "loginDevice no file or no more file");
                    break;
                }
                else
                {
                    CLog.i(TAG, "loginDevice find file fail for illegal get file state");
                    break;
                }
            }
        }
        // Only a handle from a successful search is closed.
        if (lFileHandle >= 0)
        {
            netSDK.NET_DVR_FindClose_V30(lFileHandle);
        }
        CLog.i(TAG, "loginDevice success");
        
        return mLoginId;
    }
    
    /** 创建回放地址 */
    private String createPlaybackUrl()
    {
        String aReturnUrl = "";
        
        int userId = loginDevice();
        
        // Only -1 counts as failure; the URL is built for any other id.
        if (-1 == userId)
        {
            aReturnUrl = "";
        }
        else
        {
            // Channel 36 and stream type 1 are fixed, and the channel matches the one in
            // loginDevice's file search.
            int channelNo = 36;
            int streamType = 1;
            
            Calendar calendar = Calendar.getInstance();
            // 开始时间  2014年11月4日 00:00:00
            calendar.set(2014, Calendar.NOVEMBER, 4, 0, 0, 0);
            long startTime = calendar.getTimeInMillis();
            CLog.e(getClass().getSimpleName(), "long millis time: " + startTime);
            
            // 结束时间  2014年11月4日 23:59:59
            calendar.set(2014, Calendar.NOVEMBER, 4, 23, 59, 59);
            long endTime = calendar.getTimeInMillis();
            CLog.e(getClass().getSimpleName(), "long millis time: " + endTime);
            
            // The query carries the login id, channel, stream type and the window in epoch
            // milliseconds, e.g. ...?userid=0&channelNo=36&streamType=1&startTime=...&endTime=....
            aReturnUrl = "hik://10.20.53.67:8000/vodbytime/userid.mp4?userid=" + userId + "&channelNo=" + channelNo + "&streamType=" + streamType + "&startTime=" + startTime + "&endTime=" + endTime;
        }
        
        return aReturnUrl;
    }

    /** 创建D播地址 */
    private String createLiveUrl()
    {
        String aPlayUrl = "";
        
        int userId = loginDevice();
        if( -1 == userId )
        {
            aPlayUrl = "";
        }
        else
        {
            int channelNo = 36;
            int streamType = 1;
            
            // Unlike the playback URL, the parameters follow '/live/' directly with no '?', e.g.
            // .../live/userid=0&channelNo=36&streamType=1.
            aPlayUrl = "hik://10.20.53.67:8000/live/userid=" + userId + "&channelNo=" + channelNo + "&streamType=" + streamType;
        }
        
        return aPlayUrl;
    }
}
