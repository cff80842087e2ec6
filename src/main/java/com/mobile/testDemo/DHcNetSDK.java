/*
 * Keeps one lazily created HCNetSDK in a static field and calls NET_DVR_Init on it each time
 * getHCNetSDK is called; the success flag from initialize is not passed back to the caller.
 */
package com.mobile.testDemo;

import com.hikvision.netsdk.HCNetSDK;

public class DHcNetSDK
{
    private static HCNetSDK mHcNetSDK = null;
    
    public static HCNetSDK getHCNetSDK()
    {
        if (mHcNetSDK == null)
        {
            mHcNetSDK = new HCNetSDK();
        }
        
        initialize();
        
        return mHcNetSDK;
    }
    
    private static boolean initialize()
    {
        boolean initFlag = false;
        
        if (mHcNetSDK != null)
        {
            boolean ret = mHcNetSDK.NET_DVR_Init();
            if (ret)
            {
                initFlag = true;
            }
        }
        
        return initFlag;
    }
}
