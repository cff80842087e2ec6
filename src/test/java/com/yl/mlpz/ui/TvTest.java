/*
 * Checks the TV tab and the channel, schedule, player and video screens under Robolectric, with
 * TestServer for data and ShadowMediaPlayer for playback. setUp records the MediaPlayer the code
 * creates, and playable registers a 2:00 clip for a URL so that player can prepare and run.
 * Screens are opened by clicking, reading the started intent with started and building the next
 * screen from it with next, which also flushes the server. The last test feeds hand-made schedules
 * through JsonUtils to check how programme states are set around the current time.
 */
package com.yl.mlpz.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.yl.mlpz.R;
import com.yl.mlpz.StartApp;
import com.yl.mlpz.TestServer;
import com.yl.mlpz.adapter.ProgrammeAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.bean.Media;
import com.yl.mlpz.bean.Programme;
import com.yl.mlpz.bean.Tv;
import com.yl.mlpz.fragment.PlayFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

/** The TV tab, the live-TV list, a channel's schedule, the player, the videos and PlayActivity. */
@RunWith(RobolectricTestRunner.class)
public class TvTest {
    /**
     * Holds the shadow of the latest MediaPlayer made during a test, set by the create listener in
     * setUp; tests read player[0] only after the screen has made its player.
     */
    private final ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];

    @Before
    public void setUp() {
        TestServer.start();
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
    }

    /**
     * Pops the next started intent and fails unless it targets type; the intent is returned so its
     * extras can be read.
     */
    private static Intent started(Activity from, Class<?> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Builds the screen from started last, of the given type, and answers its calls. */
    private static <A extends Activity> A next(Activity from, Class<A> type) {
        // setup runs create, start and resume with the popped intent; the flush then answers what
        // the new screen requested.
        A next = Robolectric.buildActivity(type, started(from, type)).setup().get();
        TestServer.flush();
        return next;
    }

    private static View row(AdapterView<?> list, int position) {
        // A fresh row from the adapter, apart from the list's laid-out children.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static AppCompatActivity tvTab() throws Exception {
        Activity main = StartApp.launch(MainActivity.class.getName());
        ((TabLayout) main.findViewById(R.id.tab_layout)).getTabAt(1).select();
        TestServer.flush();
        return (AppCompatActivity) main;
    }

    private static void playable(String url) {
        // MediaInfo(120000, 0) is a 120000 ms clip, shown as 02:00 in the time texts, prepared
        // with no delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(120000, 0));
    }

    @Test
    public void tvTabListsTheChannelsAndARowPlaysItLive() throws Exception {
        Activity main = tvTab();
        ListView list = (ListView) main.findViewById(R.id.listview);
        // Four channels; clicking row 1 starts the player with a Media extra carrying that
        // channel's name, stream URL and code.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("CCTV-7 农业", text(row(list, 1), R.id.tv_item));

        list.performItemClick(row(list, 1), 1, 1);
        Media media = (Media) started(main, NewVideoPlayActivity.class).getSerializableExtra("MEDIA_INFO");
        assertEquals("CCTV-7 农业", media.getName());
        assertEquals("rtsp://127.0.0.1/live/cctv7", media.getMediaUrl());
        assertEquals("cctv7", media.getMediaCode());
    }

    @Test
    public void pullToRefreshReloadsTheFirstPageInPlaceOfTheRows() throws Exception {
        AppCompatActivity main = tvTab();
        // The TV tab's PlayFragment; calling onRefresh directly stands in for the pull gesture.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PlayFragment) {
                ((PlayFragment) fragment).onRefresh();
            }
        }
        TestServer.flush();
        // Still 4 once the reloaded first page arrives: the rows were replaced, where appending
        // would give 8.
        assertEquals(4, ((ListView) main.findViewById(R.id.listview)).getAdapter().getCount());
    }

    @Test
    public void liveTvSegmentsLoadTheirTypesAndARowPlaysOrOpensTheSchedule() throws Exception {
        Activity main = tvTab();
        main.findViewById(R.id.tv_moreTv).performClick();
        TvLiveActivity live = next(main, TvLiveActivity.class);
        ListView list = (ListView) live.findViewById(R.id.lv_live);
        assertEquals("CCTV-1 综合", text(row(list, 0), R.id.iv_tvName));

        // The segment control sits in the action bar's custom view; child 1 is the second segment,
        // whose click loads that type's channels, two rows.
        ViewGroup segments = (ViewGroup) live.getSupportActionBar().getCustomView()
                .findViewById(R.id.segmentControlView);
        assertEquals("地方频道", ((TextView) segments.getChildAt(1)).getText().toString());
        segments.getChildAt(1).performClick();
        TestServer.flush();
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("彭州电视台", text(row(list, 1), R.id.iv_tvName));
        // a row reused for a channel without an icon drops the icon it showed
        View reused = row(list, 0);
        ImageView icon = (ImageView) reused.findViewById(R.id.iv_tvImg);
        icon.setImageResource(R.drawable.banner_main_1);
        // Binding channel 1, which has no icon, into row 0's view must clear the banner set on it.
        list.getAdapter().getView(1, reused, list);
        assertNull(icon.getDrawable());

        // Each row has a play area that opens the player and a schedule area that opens
        // TvProgrammeActivity; both use the MEDIA_INFO key, the player getting a Media and the
        // schedule a Tv.
        row(list, 1).findViewById(R.id.ll_play).performClick();
        Intent play = started(live, NewVideoPlayActivity.class);
        assertEquals("pztv", ((Media) play.getSerializableExtra("MEDIA_INFO")).getMediaCode());
        row(list, 1).findViewById(R.id.ll_programme).performClick();
        Intent schedule = started(live, TvProgrammeActivity.class);
        assertEquals("pztv", ((Tv) schedule.getSerializableExtra("MEDIA_INFO")).getTvCode());
    }

    @Test
    public void scheduleShowsTheWeekAndThePickedDaysProgrammes() {
        TvLiveActivity live = Robolectric.setupActivity(TvLiveActivity.class);
        TestServer.flush();
        row((ListView) live.findViewById(R.id.lv_live), 1).findViewById(R.id.ll_programme).performClick();
        TvProgrammeActivity schedule = next(live, TvProgrammeActivity.class);
        assertEquals("CCTV-7 农业节目排期", schedule.getSupportActionBar().getTitle().toString());
        AdapterView<?> days = (AdapterView<?>) schedule.findViewById(R.id.hListView);
        // Seven day entries; the list opens on today, so its first programme's time starts with
        // today's date in the same yyyy-MM-dd form and default time zone.
        assertEquals(7, days.getAdapter().getCount());
        ListView list = (ListView) schedule.findViewById(R.id.lv_tvProgramme);
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        assertTrue(((Programme) list.getAdapter().getItem(0)).getTime().startsWith(today));

        // Picking a day reloads the list from the server, hence the flush before rows are read; on
        // day 4 row 0 has not started, on day 2 row 5 has ended.
        days.performItemClick(row(days, 4), 4, 4);
        TestServer.flush();
        assertEquals("07:00:00", text(row(list, 1), R.id.tv_programmeTime));
        assertEquals("致富经", text(row(list, 1), R.id.tv_programmeName));
        assertEquals("未开始", text(row(list, 0), R.id.tv_programmeStatus));
        days.performItemClick(row(days, 2), 2, 2);
        TestServer.flush();
        assertEquals("结束", text(row(list, 5), R.id.tv_programmeStatus));
    }

    @Test
    public void playerPlaysTheChannelShowsTheTimeAndListsTodaysSchedule() {
        playable("rtsp://127.0.0.1/live/cctv1");
        TvLiveActivity live = Robolectric.setupActivity(TvLiveActivity.class);
        TestServer.flush();
        row((ListView) live.findViewById(R.id.lv_live), 0).findViewById(R.id.ll_play).performClick();
        NewVideoPlayActivity video = next(live, NewVideoPlayActivity.class);
        // Besides playing, the screen lists the channel's eight programmes.
        assertEquals(8, ((ListView) video.findViewById(R.id.lv_tvProgramme)).getAdapter().getCount());

        // prepared: it plays, the spinner goes and the time runs
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        ImageView play = (ImageView) video.findViewById(R.id.iv_play);
        assertTrue(player[0].isReallyPlaying());
        assertEquals(R.drawable.video_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals(View.GONE, video.findViewById(R.id.progressbar).getVisibility());
        assertEquals("00:01/02:00", text(video.getWindow().getDecorView(), R.id.tv_time));

        // a stall pauses it behind the spinner; when the buffer is full again it plays on
        player[0].invokeInfoListener(701, 0);
        assertFalse(player[0].isReallyPlaying());
        assertEquals(View.VISIBLE, video.findViewById(R.id.progressbar).getVisibility());
        player[0].invokeInfoListener(702, 0);
        assertTrue(player[0].isReallyPlaying());

        // in full screen each step of a swipe seeks by the drag so far, from where the swipe began
        video.findViewById(R.id.iv_is_fullscreen).performClick();
        // Every event shares the down time; x goes 100 (down), 400, 450 at a fixed y of 300, and
        // the looper is idled after each so posted work runs.
        long down = SystemClock.uptimeMillis();
        for (float x : new float[] {100, 400, 450}) {
            video.onTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(),
                    x == 100 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, 300, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The shown target follows the 350 px drag from 100 to 450, not the steps added up, 300
        // plus 350.
        assertEquals("00:05/02:00", text(video.getWindow().getDecorView(), R.id.tv_fast));

        // Tapping play while playing pauses and switches the icon to video_play.
        play.performClick();
        assertFalse(player[0].isReallyPlaying());
        assertEquals(R.drawable.video_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        // An error with what 1, MEDIA_ERROR_UNKNOWN, makes the screen show its cannot-play toast.
        player[0].invokeErrorListener(1, 0);
        assertEquals("该视频无法播放！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fullScreenFromPortraitFillsTheLandscapeDisplayAndLeavingStopsTheTimeUpdates() {
        playable("rtsp://127.0.0.1/live/cctv1");
        Media media = new Media();
        media.setMediaUrl("rtsp://127.0.0.1/live/cctv1");
        media.setMediaCode("cctv1");
        // Built straight from a Media with URL and code, and kept as a controller so the lifecycle
        // can be driven at the end.
        ActivityController<NewVideoPlayActivity> player = Robolectric.buildActivity(NewVideoPlayActivity.class,
                new Intent().putExtra("MEDIA_INFO", media)).setup();
        NewVideoPlayActivity video = player.get();
        TestServer.flush();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));

        video.findViewById(R.id.iv_is_fullscreen).performClick();
        // After the full-screen click from portrait, the layout fills the landscape display: the
        // display's longer side becomes its width, the shorter its height.
        ViewGroup.LayoutParams size = video.findViewById(R.id.video_layout).getLayoutParams();
        DisplayMetrics display = video.getResources().getDisplayMetrics();
        assertEquals(Math.max(display.widthPixels, display.heightPixels), size.width);
        assertEquals(Math.min(display.widthPixels, display.heightPixels), size.height);

        // mHandler is the screen's private handler; during play an UPDATE_PLAY_TIME message is
        // queued on it.
        Handler handler = ReflectionHelpers.getField(video, "mHandler");
        assertTrue(handler.hasMessages(NewVideoPlayActivity.UPDATE_PLAY_TIME));
        // Pausing, stopping and destroying in lifecycle order must remove that message, so no time
        // update stays queued for a finished screen.
        player.pause().stop().destroy();
        assertFalse(handler.hasMessages(NewVideoPlayActivity.UPDATE_PLAY_TIME));
    }

    @Test
    public void videoGridOpensTheVideoInThePlayer() {
        playable("rtsp://127.0.0.1/vod/2.mp4");
        VideoActivity videos = Robolectric.setupActivity(VideoActivity.class);
        TestServer.flush();
        RecyclerView grid = (RecyclerView) videos.findViewById(R.id.rv);
        // A RecyclerView makes child views only once measured and laid out, so it gets an exact
        // 480 by 800 px by hand; both videos then exist as children.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 800);
        assertEquals(2, grid.getChildCount());
        assertEquals("果树修剪要点", text(grid.getChildAt(1), R.id.tv_title));

        // Clicking the second video opens the player, which must take that video's URL as its data
        // source and start playing.
        grid.getChildAt(1).performClick();
        next(videos, NewVideoPlayActivity.class);
        assertEquals(DataSource.toDataSource("rtsp://127.0.0.1/vod/2.mp4"), player[0].getDataSource());
        assertTrue(player[0].isReallyPlaying());
    }

    @Test
    public void playActivityListsTheChannels() {
        PlayActivity play = Robolectric.setupActivity(PlayActivity.class);
        TestServer.flush();
        ListView list = (ListView) play.findViewById(R.id.listview);
        // Four channels; row 2 is checked by name.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("四川卫视", text(row(list, 2), R.id.tv_item));
    }

    /** The schedule parsed from programmes starting the given hours from now. */
    private static List<Programme> programmes(int... hours) {
        // Times use the schedule's yyyy-MM-dd HH:mm:ss form; each entry holds only a time.
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        StringBuilder json = new StringBuilder("{\"result\":[");
        for (int i = 0; i < hours.length; i++) {
            // The L makes the product a long, so large hour offsets cannot overflow int
            // milliseconds.
            Date time = new Date(System.currentTimeMillis() + hours[i] * 3600000L);
            json.append(i > 0 ? "," : "").append("{\"time\":\"").append(f.format(time)).append("\"}");
        }
        // Wrapped under result for the parser; states reads getStatus from the parsed list, so
        // statuses are set during parsing.
        return JsonUtils.getInstance().getProgrammeList(json + "]}");
    }

    private static String states(int... hours) {
        // Statuses joined by single spaces, with the trailing space trimmed.
        StringBuilder states = new StringBuilder();
        for (Programme programme : programmes(hours)) {
            states.append(programme.getStatus()).append(' ');
        }
        return states.toString().trim();
    }

    @Test
    public void programmeStatesAroundNowMarkTheOneOnAirAsPlaying() {
        // With programmes before and after now, the last one started (-1 h) is playing and earlier
        // ones have ended; with none after now, the last one counts as ended, and with none before
        // now, all are not started.
        assertEquals("结束 正在播放 未开始 未开始", states(-2, -1, 1, 2));
        assertEquals("结束 结束", states(-2, -1));
        assertEquals("未开始 未开始", states(1, 2));

        Context context = RuntimeEnvironment.getApplication();
        // Row 0 of a -1 h, +1 h schedule is the playing programme, so its status text takes the
        // tv_programme_play colour.
        View playing = new ProgrammeAdapter(context, programmes(-1, 1)).getView(0, null, new ListView(context));
        assertEquals(context.getResources().getColor(R.color.tv_programme_play),
                ((TextView) playing.findViewById(R.id.tv_programmeStatus)).getCurrentTextColor());
    }
}
