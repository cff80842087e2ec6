/*
 * Both methods return the same iVMS-5060 folder at the root of external storage and try to create
 * it when it is missing. getPictureDirPath also logs the path and catches any Exception, while
 * getVideoDirPath catches only IOException. The File is returned even when creation fails, and it
 * is null only if the failure happens before the File is built.
 */
package com.mobile.testDemo;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public class FilePathUtil
{
    /**
     * 获取图片路径
     */
    public static File getPictureDirPath()
    {
        File mIVMSFolder = null;

        try
        {
            File SDFile = Environment.getExternalStorageDirectory();
            String aString = SDFile.getAbsolutePath() + File.separator + "iVMS-5060";
            Log.e("SDCARD_PATH", aString);
            mIVMSFolder = new File(aString);
            if (mIVMSFolder != null && !mIVMSFolder.exists())
            {
                mIVMSFolder.mkdir();
                mIVMSFolder.createNewFile();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return mIVMSFolder;
        }
        return mIVMSFolder;
    }

    /**
     * 获取视频存储路径
     */
    public static File getVideoDirPath()
    {
        File mIVMSFolder = null;
        
        try
        {
            File SDFile = Environment.getExternalStorageDirectory();
            mIVMSFolder = new File(SDFile.getAbsolutePath() + File.separator + "iVMS-5060");
            if (mIVMSFolder != null && !mIVMSFolder.exists())
            {
                mIVMSFolder.mkdir();
                mIVMSFolder.createNewFile();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }

        return mIVMSFolder;
    }

}
