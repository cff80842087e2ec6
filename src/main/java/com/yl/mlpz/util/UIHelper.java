/*
 * Collects the app's navigation and UI actions: toasts, action bar setup, starting the login and
 * video screens, clearing the cache through AppContext, and queueing an app download with the
 * system DownloadManager.
 */
package com.yl.mlpz.util;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.yl.mlpz.AppContext;
import com.yl.mlpz.bean.Media;
import com.yl.mlpz.bean.Tv;
import com.yl.mlpz.ui.LoginActivity;
import com.yl.mlpz.ui.NewVideoPlayActivity;

/**
 * 界面帮助类
 */
public class UIHelper {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 标准导航条: 显示图标和标题, 不显示自定义布局
     */
    public static ActionBar showIconAndTitleActionBar(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        // getSupportActionBar is null when the theme has no action bar, and null is then returned
        // unchanged.
        if (actionBar != null) {
            actionBar.setDisplayShowCustomEnabled(false);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setDisplayShowTitleEnabled(true);
        }
        return actionBar;
    }

    /**
     * 自定义导航条: 不显示图标和标题, 由调用者 setCustomView
     */
    public static ActionBar showNoIconAndTitleActionBar(AppCompatActivity activity) {
        ActionBar actionBar = activity.getSupportActionBar();
        // Unlike the variant above, this one does no null check, so the activity must have a
        // support action bar.
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
        return actionBar;
    }

    /**
     * 打开登录界面
     */
    public static void showLoginActivity(Context context) {
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 直播电视频道: 在 NewVideoPlayActivity 播放, 节目排期按频道编码请求
     */
    public static void tvProgrammeLivePlay(Context context, Tv tv) {
        Media media = new Media();
        media.setName(tv.getName());
        media.setMediaUrl(tv.getMediaUrl());
        // Only the name, the URL and the tv code (stored as the media code) are copied; the player
        // receives the Media under the "MEDIA_INFO" extra key and must read it with that same key.
        media.setMediaCode(tv.getTvCode());
        Intent intent = new Intent(context, NewVideoPlayActivity.class);
        intent.putExtra("MEDIA_INFO", media);
        context.startActivity(intent);
    }

    /**
     * 清除app缓存
     */
    public static void clearAppCache(Context context) {
        AppContext.getInstance().clearAppCache();
    }

    /**
     * 交给系统的 DownloadManager 下载新版本安装包
     */
    public static void openDownLoadService(Context context, String downloadUrl, String versionName) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
        request.setTitle("mlpz " + versionName);
        // The APK MIME type is the type the download is recorded with, so opening the finished
        // file goes to a handler for APK files.
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes to this app's external files directory under Downloads as "mlpz_" +
        // versionName + ".apk", so each version name gets its own file.
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "mlpz_" + versionName + ".apk");
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}
