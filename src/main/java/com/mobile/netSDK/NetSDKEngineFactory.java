/*
 * Chooses the engine from the URI scheme. A lowercased scheme containing 'hik' gives the device
 * engine, and otherwise one containing 'rtsp' gives the platform engine. A null URI, a missing
 * scheme or no match returns null.
 */
package com.mobile.netSDK;

import android.net.Uri;

/**
 * @描述: 平台和其他设备的集合类
 */
public class NetSDKEngineFactory 
{
    private static final String PLATFORM_MARK = "rtsp";//平台集合类的标志
    private static final String DEVICE_MARK = "hik";//设备集合类的标志
    
    /**
     * 根据传进来的地址的标志创建具体的引擎类
     * @param playUri
     * @return 对应的引擎，无法识别时返回null
     */
    public static NetSDKEngine createNetSDKEngine(Uri playUri)
    {
        NetSDKEngine tempNetSDK = null;
        
        if(null != playUri)
        {
            String scheme = playUri.getScheme();
            if(null != scheme)
            {
                scheme = scheme.toLowerCase();
                // The device check runs first, so a scheme containing both marks gets the device
                // engine. contains also matches longer schemes.
                if(scheme.contains(DEVICE_MARK))
                {
                    tempNetSDK = new DNetSDKEngine();
                }else if(scheme.contains(PLATFORM_MARK))
                {
                    tempNetSDK = new PNetSDKEngine();
                }
            }
        }
        
        return tempNetSDK;
    }
}
