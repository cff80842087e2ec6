/*
 * Keeps app settings as java.util.Properties in one file in a private app directory. getAppConfig
 * holds one instance bound to the application context and replaces it when a different application
 * context is passed. Nothing is cached in memory: every read loads the whole file again, and every
 * write reads it, changes the set and rewrites the whole file.
 */
package com.yl.mlpz;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 应用程序配置: 属性保存在应用私有目录 app_config/config 文件中
 */
public class AppConfig {

    private final static String APP_CONFIG = "config";

    // 默认存放图片的路径
    public final static String DEFAULT_SAVE_IMAGE_PATH = Environment.getExternalStorageDirectory()
            + File.separator + "mlpz" + File.separator + "img" + File.separator;

    private static AppConfig appConfig;

    private Context mContext;

    public static AppConfig getAppConfig(Context context) {
        // Comparing against the application context, not the caller's context, lets activities
        // share one instance.
        if (appConfig == null || appConfig.mContext != context.getApplicationContext()) {
            appConfig = new AppConfig();
            appConfig.mContext = context.getApplicationContext();
        }
        return appConfig;
    }

    private File configFile() {
        return new File(mContext.getDir(APP_CONFIG, Context.MODE_PRIVATE), APP_CONFIG);
    }

    public String get(String key) {
        Properties props = get();
        // Gives null when the key is absent from the file.
        return (props != null) ? props.getProperty(key) : null;
    }

    public synchronized Properties get() {
        Properties props = new Properties();
        File file = configFile();
        // A missing file reads as an empty set rather than as an error.
        if (!file.exists())
            return props;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            props.load(fis);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null)
                    fis.close();
            } catch (IOException e) {
            }
        }
        return props;
    }

    private void setProps(Properties p) {
        FileOutputStream fos = null;
        try {
            // Opening the stream empties the file, so the store below writes the complete set each
            // time.
            fos = new FileOutputStream(configFile());
            p.store(fos, null);
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
            }
        }
    }

    public synchronized void set(Properties ps) {
        // Merging into the stored set means keys in ps replace existing values and all other keys
        // are kept; Properties throws NullPointerException for a null key or value.
        Properties props = get();
        props.putAll(ps);
        setProps(props);
    }

    public synchronized void set(String key, String value) {
        Properties props = get();
        props.setProperty(key, value);
        setProps(props);
    }

    public synchronized void remove(String... key) {
        // Keys that are not present are skipped without error, and the file is rewritten even if
        // nothing was removed.
        Properties props = get();
        for (String k : key)
            props.remove(k);
        setProps(props);
    }
}
