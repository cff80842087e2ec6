package com.yl.mlpz;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Starts the app as a launcher would and prints the texts it shows:
 * mvn -B -o test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dactivity=a launcher activity]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void run() throws Exception {
        // the app's server stand-in, on the port of the shipped address (server.properties / -Dmlpz.server)
        standin.server.AppServer.start(java.net.URI.create(com.yl.mlpz.newapi.OKHttpApi.HTTP_FULL_HOST).getPort());
        Activity activity = launch(System.getProperty("activity", "com.yl.mlpz.ui.MainActivity"));
        for (String text : visibleTexts(activity.getWindow().getDecorView())) {
            System.out.println(text);
        }
    }

    /** Starts the named MAIN/LAUNCHER activity of the manifest and lets its main looper run. */
    public static Activity launch(String name) {
        Context context = RuntimeEnvironment.getApplication();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(context.getPackageName());
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(main, 0)) {
            if (info.activityInfo.name.equals(name)) {
                Intent intent = new Intent(main)
                        .setComponent(new ComponentName(info.activityInfo.packageName, name));
                return start(intent);
            }
        }
        throw new AssertionError(name + " is not a launcher activity of the manifest");
    }

    /** Builds and shows the activity that intent names, and lets its calls to the server be answered. */
    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Activity activity = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
                    intent.getComponent().getClassName()), intent).setup().get();
            TestServer.flush();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets the main looper run until the condition holds, for up to 15 s (players and loads work on their own threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 15000; !condition.call(); Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("timed out", System.currentTimeMillis() < end);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits, up to 15 s each, for the threads started since before (Thread.getAllStackTraces()) to end. */
    public static void joinThreadsSince(Set<Thread> before) throws InterruptedException {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!before.contains(thread)) {
                thread.join(15000);
            }
        }
    }

    /** The texts of the shown TextViews under view, in tree order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
