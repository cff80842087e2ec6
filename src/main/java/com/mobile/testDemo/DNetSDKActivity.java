package com.mobile.testDemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.mobile.netSDK.DataAndMessageCallback;
import com.mobile.netSDK.NetSDKEngine;
import com.mobile.netSDK.NetSDKEngineFactory;
import com.yl.mlpz.R;

public class DNetSDKActivity extends Activity implements DataAndMessageCallback
{

    private Uri mUri = null;
    
    private NetSDKEngine mNetSDKEngine = null;
    
    /**
     * TAG is null, so the log line uses a null tag.
     */
    private static final String TAG = null;
    
    
    @Override
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.dnetsdk_main);
        
        initDNetSDK();
    }

    /** 初始化DNetSDK */
    private void initDNetSDK()
    {
        // Uri.parse never returns null, so the else branch always runs.
        mUri = Uri.parse("hik://172.9.4.222:8000/live/main/ch01?userId=1&channelNo=0&streamType=1");
        if(mUri == null)
        {
            Log.e(TAG, "Uri is null!");
        }
        else
        {
            /* 获取NetSDKEngine对象 */
            
            mNetSDKEngine = NetSDKEngineFactory.createNetSDKEngine(mUri);

            /* 设置数据回调 */
            mNetSDKEngine.setDataAndMessageListener(this);
        }
    }

    /**
     * Data and message callbacks are ignored.
     */
    @Override
    public void onDataCallback(int type, byte[] data, int length)
    {
        
    }

    @Override
    public void onMessageCallback(int type, int message, byte[] data)
    {
    }

}
