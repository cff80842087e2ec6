/*
 * Walks the monitoring tab of MainActivity, and the screens it opens, against the local test
 * server. It covers scenic spots and a town's camera grid, the township, village and estate chain,
 * the gates a list checks before opening a camera, live view, and playback. Helpers launch the
 * main screen and wait for the tab's content, tap action-bar segments, click rows built through
 * the adapter, and build the next started activity with Robolectric. Login state is written
 * straight into AppContext properties between steps. Player and query work runs on other threads,
 * so tests wait on toasts or conditions through waitUntil.
 */
package com.yl.mlpz.real;

import static com.yl.mlpz.StartApp.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hikvision.vmsnetsdk.VMSNetSDK;
import com.mobile.mediaplayer.MediaPlayer;
import com.yl.mlpz.AppContext;
import com.yl.mlpz.R;
import com.yl.mlpz.StartApp;
import com.yl.mlpz.TestServer;
import com.yl.mlpz.bean.Town;
import com.yl.mlpz.fragment.RealAttractionsListFragment;
import com.yl.mlpz.fragment.TownshipListFragment;
import com.yl.mlpz.playback.BackActivity;
import com.yl.mlpz.playback.PlayBackControl;
import com.yl.mlpz.ui.BeautifulRuralActivity;
import com.yl.mlpz.ui.BeautifulXiaoquActivity;
import com.yl.mlpz.ui.LoginActivity;
import com.yl.mlpz.ui.MainActivity;
import com.yl.mlpz.ui.RealMonitorActivity;
import com.yl.mlpz.util.LoginUtils;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Set;

/** The monitoring tab, a town's cameras, villages and estates, live view and playback. */
@RunWith(RobolectricTestRunner.class)
public class MonitoringTest {

    @Before
    public void setUp() {
        // Resets the app host to the test server for each test.
        TestServer.start();
    }

    /**
     * Matches any toast shown with exactly this text, not only the latest one.
     */
    private static void waitForToast(final String text) throws Exception {
        waitUntil(() -> ShadowToast.showedToast(text));
    }

    @SuppressWarnings("unchecked")
    private static <A extends Activity> A next(Activity from, Class<A> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        A next = Robolectric.buildActivity(type, intent).setup().get();
        TestServer.flush();
        return next;
    }

    /**
     * Builds a fresh row from the adapter with no view to reuse, independent of what the list has
     * laid out.
     */
    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Clicks by position, with the id equal to the position, then idles the main looper so the
     * click's handlers and any posted work run.
     */
    private static void click(AdapterView<?> list, int position) {
        list.performItemClick(row(list, position), position, position);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The monitoring tab once its platform login has ended and its first segment (scenic spots) is shown. */
    private static AppCompatActivity monitorTab() throws Exception {
        // Launches MainActivity as a launcher would; the third tab is the monitoring one.
        final AppCompatActivity main = (AppCompatActivity) StartApp.launch(MainActivity.class.getName());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        final ViewGroup content = (ViewGroup) main.findViewById(R.id.realLookContent);
        // The tab fills its content only after the platform login ends on another thread, so the
        // test waits for a first child and then flushes that child's list request.
        waitUntil(() -> content.getChildCount() > 0);
        TestServer.flush();
        return main;
    }

    /** The list the monitoring tab shows last. */
    private static ListView shownList(AppCompatActivity main) {
        ViewGroup content = (ViewGroup) main.findViewById(R.id.realLookContent);
        // Segments put their fragments in the same container, and the last child is the newest.
        return (ListView) content.getChildAt(content.getChildCount() - 1).findViewById(R.id.listview);
    }

    /** Taps a segment of the action bar and returns the list it shows. */
    private static ListView segment(AppCompatActivity main, int index) {
        ((ViewGroup) main.getSupportActionBar().getCustomView()).getChildAt(index).performClick();
        // Idling first lets the tap start its request; flush then waits for the reply and its
        // handler.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.flush();
        return shownList(main);
    }

    private static void logOut() {
        // Clears just the two keys these tests toggle, so other stored properties stay as they
        // are.
        AppContext.getInstance().removeProperty("user.isLogin", "user.cameraAuthorized");
    }

    private static void logIn(String cameraAuthorized) {
        // Marks a login without a server round trip; the second value ("y" or "n" below) says
        // whether this user may view cameras.
        AppContext.getInstance().setProperty("user.isLogin", "1");
        AppContext.getInstance().setProperty("user.cameraAuthorized", cameraAuthorized);
    }

    @Test
    public void monitoringTabListsScenicSpotsAndATownsCamerasOpenLiveViewOrRefuse() throws Exception {
        AppCompatActivity main = monitorTab();
        ListView scenic = shownList(main); // shown without a tap, once the platform login has ended
        assertEquals(2, scenic.getAdapter().getCount());
        assertEquals("丹景山景区", text(row(scenic, 0), R.id.tv_item));
        // a row reused for a spot without a picture drops the picture it showed
        View reused = row(scenic, 0);
        ImageView picture = (ImageView) reused.findViewById(R.id.iv_item);
        // Puts a picture on the view first, so that getView can be seen clearing it.
        picture.setImageResource(R.drawable.banner_main_1);
        // Row 0's view is reused for position 1, which has no picture, so no drawable must remain.
        scenic.getAdapter().getView(1, reused, scenic);
        assertNull(picture.getDrawable());

        click(scenic, 0);
        RealMonitorActivity grid = next(main, RealMonitorActivity.class);
        assertEquals("丹景山景区", grid.getSupportActionBar().getTitle());
        AdapterView<?> cameras = (AdapterView<?>) grid.findViewById(R.id.ycView);
        assertEquals(2, cameras.getCount());
        assertEquals("丹景台", text(row(cameras, 1), R.id.tv_name));
        // Tapping the second camera starts a screen that carries that camera's id.
        click(cameras, 1);
        assertEquals("c-2102", shadowOf(grid).getNextStartedActivity().getStringExtra("CAMERA_ID"));

        // a town of level "0" refuses its level-"0" cameras
        click(scenic, 1);
        grid = next(main, RealMonitorActivity.class);
        click((AdapterView<?>) grid.findViewById(R.id.ycView), 0);
        assertEquals("您没有观看该镇的权限，请切换帐号!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(grid).getNextStartedActivity());
    }

    @Test
    public void villagesAskToLogInThenListEstatesWhoseButtonsOpenLiveAndPlayback() throws Exception {
        // Starts logged out, so the village tap must first ask the user to log in.
        logOut();
        AppCompatActivity main = monitorTab();
        ListView towns = segment(main, 1);
        assertEquals("天彭镇", text(row(towns, 0), R.id.tv_item));
        click(towns, 0);
        // The latest dialog is the login prompt, and its positive button opens the login screen.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logged in with camera rights, the same row now opens the village list.
        logIn("y");
        click(towns, 0);
        BeautifulRuralActivity villages = next(main, BeautifulRuralActivity.class);
        ListView list = (ListView) villages.findViewById(R.id.listview);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("石门村", text(row(list, 0), R.id.tv_item));
        click(list, 0);
        BeautifulXiaoquActivity estates = next(villages, BeautifulXiaoquActivity.class);
        list = (ListView) estates.findViewById(R.id.listview);
        View estate = row(list, 0);
        assertEquals("石门新居", text(estate, R.id.text_content));
        // each row opens and closes its own buttons
        View other = row(list, 1);
        // The second row's buttons stay open after this row is opened too.
        estate.findViewById(R.id.layout_show).performClick();
        other.findViewById(R.id.layout_show).performClick();
        assertEquals(View.VISIBLE, other.findViewById(R.id.layout_control).getVisibility());
        estate.findViewById(R.id.layout_show).performClick();
        assertEquals(View.GONE, estate.findViewById(R.id.layout_control).getVisibility());
        // an open row's view reused for another estate shows it closed
        list.getAdapter().getView(0, other, list);
        assertEquals(View.GONE, other.findViewById(R.id.layout_control).getVisibility());
        // These are row 0's buttons: the preview button starts live view with the estate as
        // ENTITY_DETAIL, and the back button starts playback.
        estate.findViewById(R.id.img_pre).performClick();
        Town live = (Town) shadowOf(estates).getNextStartedActivity().getSerializableExtra("ENTITY_DETAIL");
        assertEquals("c-101101", live.getCameraId());
        estate.findViewById(R.id.img_back).performClick();
        assertEquals(BackActivity.class.getName(), shadowOf(estates).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void listGatesCheckThePlatformLoginTheUsersCameraRightAndTheLogin() throws Exception {
        logOut();
        AppCompatActivity main = monitorTab();
        // Logged out, a tap on this segment's first row only shows a toast.
        ListView railway = segment(main, 3);
        click(railway, 0);
        assertEquals("请先登录!", ShadowToast.getTextOfLatestToast());
        // after a login on the login screen, the same list opens the camera on coming back
        logIn("y");
        // Pausing and then resuming, as a return from the login screen would, makes the tab read
        // the login state again.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main);
        shadowOf(Looper.getMainLooper()).idle();
        click(railway, 0);
        assertEquals(RealActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Logged in without camera rights, segment 2's first row refuses with a toast.
        logIn("n");
        click(segment(main, 2), 0);
        assertEquals("抱歉，您没有权限查看!", ShadowToast.getTextOfLatestToast());

        // a list made while logged in asks to log in again after a logout
        logIn("y");
        railway = segment(main, 3);
        // The session is cleared after the list was built, so the list must check the login when
        // tapped, not when created.
        AppContext.getInstance().cleanLoginInfo();
        click(railway, 0);
        // This refusal is a dialog, unlike the toast seen when the user was already logged out
        // before the list was built.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        logIn("y");
        click(railway, 0);
        Intent live = shadowOf(main).getNextStartedActivity();
        assertEquals(RealActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("c-3101", ((Town) live.getSerializableExtra("ENTITY_DETAIL")).getCameraId());
        click(segment(main, 2), 0);
        // Segment 2's row passes on the parameter that picks its list kind.
        assertEquals("getScenicList2", shadowOf(main).getNextStartedActivity().getStringExtra("CONCRETE_PARAMETER"));
        // each segment's list takes the place of the one before
        assertEquals(1, ((ViewGroup) main.findViewById(R.id.realLookContent)).getChildCount());

        // a list made before the platform login ended, or with no arguments, refuses every tap
        TownshipListFragment early = new TownshipListFragment();
        // An empty bundle and no bundle at all are both tried here as missing arguments.
        early.setArguments(new Bundle());
        for (Fragment list : new Fragment[] {early, new TownshipListFragment(), new RealAttractionsListFragment()}) {
            // commitNow adds each list at once, so its view exists for the click after flush.
            main.getSupportFragmentManager().beginTransaction().add(R.id.realLookContent, list).commitNow();
            TestServer.flush();
            click((ListView) list.getView().findViewById(R.id.listview), 0);
            assertEquals("监控启动失败,无法查看!", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void liveViewPlaysTheCameraSwitchesStreamAndStopsOnLeaving() throws Exception {
        // Only the camera id is passed; the live screen starts playing by itself.
        Intent intent = new Intent(AppContext.getInstance(), RealActivity.class).putExtra("CAMERA_ID", "c-0101");
        RealActivity real = Robolectric.buildActivity(RealActivity.class, intent).setup().get();
        waitForToast("播放成功");
        assertEquals(View.GONE, real.findViewById(R.id.liveProgressBar).getVisibility());
        // The controller and its URL are private, so they are read through reflection.
        final LiveControl control = ReflectionHelpers.getField(real, "mLiveControl");
        assertEquals(2, control.getLiveState());
        // The number after the camera id is 1 at first and 0 after the stream switch below.
        assertTrue(ReflectionHelpers.<String>getField(control, "mUrl").startsWith("rtsp://203.0.113.20:554/realplay://c-0101:1:"));

        TextView type = (TextView) real.findViewById(R.id.btn_type);
        assertEquals("标清", type.getText().toString());
        // Clearing toasts before the switch makes the waits below match only the stop and the
        // restart the switch causes.
        ShadowToast.reset();
        type.performClick();
        assertEquals("高清", type.getText().toString());
        waitForToast("停止成功");
        waitForToast("播放成功");
        assertTrue(ReflectionHelpers.<String>getField(control, "mUrl").contains("/realplay://c-0101:0:"));

        SurfaceView surface = (SurfaceView) real.findViewById(R.id.surfaceView);
        SurfaceHolder holder = surface.getHolder();
        ShadowToast.reset();
        // Calling surfaceDestroyed on every registered callback acts as the surface going away;
        // the control returns to state 0 and a stop toast follows.
        for (SurfaceHolder.Callback callback : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
        assertEquals(0, control.getLiveState());
        waitForToast("停止成功");
    }

    /**
     * Builds playback for a camera; the intent carries a Town that holds only the camera id.
     */
    private static BackActivity playback(String cameraId) {
        return Robolectric.buildActivity(BackActivity.class, playbackOf(cameraId)).setup().get();
    }

    private static Intent playbackOf(String cameraId) {
        Town town = new Town();
        town.setCameraId(cameraId);
        return new Intent(AppContext.getInstance(), BackActivity.class).putExtra("ENTITY_DETAIL", town);
    }

    /** The time of the frame shown, once the playback shows one. */
    private static long shownTime(BackActivity back) throws Exception {
        // getOSDTime may throw or return null before any frame exists; both count as not yet, and
        // the wait goes on.
        PlayBackControl control = ReflectionHelpers.getField(back, "mBackControl");
        final MediaPlayer player = ReflectionHelpers.getField(control, "mPlayer");
        waitUntil(() -> {
            try {
                return player.getOSDTime() != null;
            } catch (Exception e) {
                return false;
            }
        });
        return player.getOSDTime().getTimeInMillis();
    }

    @Test
    public void playbackSearchesTheLastDayPlaysFromItsStartAndFromAChosenTime() throws Exception {
        // Logs in to the platform directly, because no monitoring tab runs here to do it.
        LoginUtils.getInstance().login("", new Handler()); // the platform login of the monitoring tab
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd-HH-mm");
        long now = System.currentTimeMillis();
        BackActivity back = playback("c-101101");
        TextView start = (TextView) back.findViewById(R.id.start_time);
        String end = text(back, R.id.end_time);
        // The end time is now, to the minute; the time taken just before or just after building is
        // accepted, in case the minute turned over.
        assertTrue(end, end.equals(format.format(now)) || end.equals(format.format(System.currentTimeMillis())));
        // The start time is one day before the end, that is the end minus 24*3600*1000 ms.
        assertEquals(format.format(format.parse(end).getTime() - 24 * 3600 * 1000L), start.getText().toString());

        waitForToast("获取录像文件成功");
        waitForToast("启动取流库成功");
        long from = format.parse(start.getText().toString()).getTime();
        long shown = shownTime(back);
        // The first frame must fall within 60 s of the start, since the shown start time has
        // minute precision.
        assertTrue(shown + " from " + from, shown >= from && shown < from + 60000);

        // another start time chosen with the pickers, then OK: playback goes on from there
        Calendar chosen = Calendar.getInstance();
        // A time two hours back is set through the date picker and then the time picker; OK on the
        // date dialog is what opens the time dialog.
        chosen.add(Calendar.HOUR_OF_DAY, -2);
        start.performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(chosen.get(Calendar.HOUR_OF_DAY), chosen.get(Calendar.MINUTE));
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        assertEquals(format.format(chosen.getTime()), start.getText().toString());
        ShadowToast.reset();
        // OK stops the running playback and starts it again from the new start time.
        back.findViewById(R.id.btn_ok).performClick();
        waitForToast("停止成功");
        waitForToast("启动取流库成功");
        from = format.parse(start.getText().toString()).getTime();
        shown = shownTime(back);
        assertTrue(shown + " from " + from, shown >= from && shown < from + 60000);
    }

    @Test
    public void leavingPlaybackWhileItsQueryRunsStartsNoPlayback() throws Exception {
        LoginUtils.getInstance().login("", new Handler());
        // The threads alive now, so that only the threads the screen starts are joined later.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        ActivityController<BackActivity> back;
        // The screen is built and torn down entirely while this lock is held, so anything waiting
        // on the same monitor can only go on after destroy.
        synchronized (VMSNetSDK.getInstance()) { // the platform answers once the screen is gone
            back = Robolectric.buildActivity(BackActivity.class, playbackOf("c-101101")).setup();
            back.pause().stop().destroy();
        }
        StartApp.joinThreadsSince(before);
        PlayBackControl control = ReflectionHelpers.getField(back.get(), "mBackControl");
        // Once those threads have ended, the control must not be in the play state.
        assertNotEquals(PlayBackControl.PLAYBACK_PLAY, control.getPlayBackState());
    }

    @Test
    public void playbackTellsWhenTheDayHasNoRecordingOrTheCameraNoRecordingPlan() throws Exception {
        LoginUtils.getInstance().login("", new Handler());
        // Each camera id gets its own failure toast: one for no recording that day, one for no
        // recording plan.
        playback("c-101201");
        waitForToast("获取录像文件失败");
        playback("c-201101");
        waitForToast("该监控点没有配置录像计划");
    }

    /**
     * Reads a view found by id anywhere in the activity, as is done for the end time.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
