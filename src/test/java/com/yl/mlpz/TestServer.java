package com.yl.mlpz;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.yl.mlpz.newapi.OKHttpApi;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Dispatcher;
import standin.server.AppServer;

/**
 * The app's server stand-in for tests: start() runs it once on a free 127.0.0.1 port and points
 * the app at it; flush() waits until every pending call is answered and its handler has run.
 */
public final class TestServer {

    private static AppServer server;

    private TestServer() {
    }

    public static synchronized AppServer start() {
        if (server == null) {
            try {
                server = AppServer.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        String host = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("mlpz.server", host);
        OKHttpApi.HTTP_FULL_HOST = host;
        return server;
    }

    public static void flush() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        long deadline = System.currentTimeMillis() + 20000;
        do {
            while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0) {
                if (System.currentTimeMillis() > deadline) {
                    throw new AssertionError("HTTP calls still pending after 20 s");
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
        } while (dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() > 0);
    }
}
