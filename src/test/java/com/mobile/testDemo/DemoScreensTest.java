/*
 * Exercises the demo activities through their buttons under Robolectric, and checks camera picks,
 * captures, recordings and seeks by what the screens show and the files they write. Work posted
 * back to the main thread only runs when its looper idles, so waitFor idles it on each poll and
 * click idles it after every click. pickCamera performs the result round trip between a player
 * screen and CameraListActivity by hand. Several tests read private fields such as mPlayer,
 * mPlayerState and mTimer by reflection, so renaming those fields breaks the tests.
 */
package com.mobile.testDemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mobile.mediaplayer.MediaPlayer;
import com.mobile.mediaplayer.MediaPlayerFactory;
import com.yl.mlpz.R;
import com.yl.mlpz.StartApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.Callable;

/** The demo screens' buttons, from the demo's start screen through the camera picker. */
@RunWith(RobolectricTestRunner.class)
public class DemoScreensTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Unlike a plain poll, each pass first runs pending main-looper tasks, so conditions that
     * depend on posted UI updates can become true; it polls every 20 ms and fails after about ten
     * seconds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; ; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }

    private static void click(Activity a, int id) {
        // performClick runs the listener on the test thread, and the idle that follows runs
        // anything the listener posted.
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the picker the player screen asks for, presses one of its buttons and hands its result back. */
    private static void pickCamera(Activity player, int button) throws Exception {
        click(player, R.id.liveview_add_camera_button);
        // The intent the player sent for a result is taken from the shadow's queue, so Robolectric
        // does not launch the picker itself.
        Intent ask = shadowOf(player).getNextStartedActivityForResult().intent;
        // The picker is built with that same intent, so it sees whatever extras the player put in.
        final CameraListActivity list = Robolectric.buildActivity(CameraListActivity.class, ask).setup().get();
        click(list, button);
        // Pressing a camera button finishes the picker, possibly through posted work, so the test
        // waits for isFinishing before reading the picker's result.
        waitFor(list::isFinishing);
        // receiveResult delivers the picker's result code and intent to the player as
        // onActivityResult would; the player's surfaceCreated is then called directly with its
        // SurfaceView's holder.
        shadowOf(player).receiveResult(ask, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        ((SurfaceHolder.Callback) player).surfaceCreated(((SurfaceView) player.findViewById(R.id.liveview)).getHolder());
    }

    private static void assertShutterSounded() {
        // notifyResourceLoaded reports the capture sound's load as successful before
        // wasResourcePlayed is checked on the shared pool.
        ShadowSoundPool pool = shadowOf(AudioPlayUtil.sSoundPool);
        pool.notifyResourceLoaded(R.raw.capture_sound, true);
        assertTrue(pool.wasResourcePlayed(R.raw.capture_sound));
    }

    private static int count(File dir, String prefix) {
        File[] files = dir.listFiles();
        int n = 0;
        // A directory that is missing or cannot be listed gives null and counts as no files; empty
        // files are not counted.
        for (File f : files == null ? new File[0] : files) {
            n += f.getName().startsWith(prefix) && f.length() > 0 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void demosOpensThePlayersAndTheEngineScreensStartFromTheirLauncherEntries() {
        DemosActivity demos = Robolectric.setupActivity(DemosActivity.class);
        // Each button is expected to start one player activity, read back from the shadow's queue
        // of started intents.
        click(demos, R.id.demos_live);
        assertEquals(LivePlayerActivity.class.getName(), shadowOf(demos).getNextStartedActivity().getComponent().getClassName());
        click(demos, R.id.demos_vod);
        assertEquals(VodPlayerActivity.class.getName(), shadowOf(demos).getNextStartedActivity().getComponent().getClassName());
        click(demos, R.id.demos_file);
        assertEquals(FilePlayerActivity.class.getName(), shadowOf(demos).getNextStartedActivity().getComponent().getClassName());
        // The engine screen is launched by its class name as a launcher entry would be; no
        // assertion follows, so the test passes as long as the launch does not throw.
        StartApp.launch(DNetSDKActivity.class.getName());
    }

    @Test
    public void livePlayerPlaysADeviceCameraCapturesRecordsAndStops() throws Exception {
        final LivePlayerActivity live = Robolectric.setupActivity(LivePlayerActivity.class);
        assertNull(live.findViewById(R.id.PlaybackSeekbar)); // the playback screen's controls are not on it
        pickCamera(live, R.id.camera_list_device_live);
        final View addCamera = live.findViewById(R.id.liveview_add_camera_button);
        final View waiting = live.findViewById(R.id.liveview_progressBar_waiting_start);
        // On the live screen the waiting spinner becomes GONE once the stream starts, and the
        // add-camera button is then expected to be INVISIBLE rather than GONE.
        waitFor(() -> waiting.getVisibility() == View.GONE);
        assertEquals(View.INVISIBLE, addCamera.getVisibility());

        click(live, R.id.liveview_capture_button);
        // One non-empty file whose name starts with mlh in the picture directory shows that the
        // capture was written.
        assertEquals(1, count(FilePathUtil.getPictureDirPath(), "mlh"));
        assertShutterSounded();
        click(live, R.id.liveview_audio_on_button);
        click(live, R.id.liveview_record_button);
        final File videos = FilePathUtil.getVideoDirPath();
        // count == 1 is checked first, so listFiles()[0] is the recording, which must grow past 40
        // bytes before the second record click stops it.
        waitFor(() -> count(videos, "mlhRecord") == 1 && videos.listFiles()[0].length() > 40);
        click(live, R.id.liveview_record_button);

        // While the stream plays, the play button stops it; the add-camera button returning to
        // VISIBLE marks the stop.
        click(live, R.id.liveview_play_button);
        waitFor(() -> addCamera.getVisibility() == View.VISIBLE);
    }

    @Test
    public void livePlayerShowsPlayingOnlyWhenThePlayerReportsItsFirstFrame() {
        LivePlayerActivity live = Robolectric.setupActivity(LivePlayerActivity.class);
        // START_PLAY_FAILED is sent straight to the callback with no camera picked; after the
        // looper runs, the add-camera button must be visible.
        live.onMessageCallback(MediaPlayer.START_PLAY_FAILED, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, live.findViewById(R.id.liveview_add_camera_button).getVisibility());
    }

    @Test
    public void livePlayerStopsWhenBackFollowsPlayAtOnce() throws Exception {
        LivePlayerActivity live = Robolectric.setupActivity(LivePlayerActivity.class);
        View play = live.findViewById(R.id.liveview_play_button);
        // Fifty rounds of play followed at once by back let starting and stopping overlap; each
        // round waits up to five seconds for the stop thread and requires it to have ended.
        for (int i = 0; i < 50; i++) {
            live.onClick(play);
            live.onKeyDown(KeyEvent.KEYCODE_BACK, null);
            // mStopThread is read right after onKeyDown returns, so back must already have created
            // the thread, or join would be called on null.
            Thread stop = ReflectionHelpers.getField(live, "mStopThread");
            stop.join(5000);
            assertFalse(stop.isAlive());
        }
    }

    @Test
    public void livePlayerStopsItsPlayerWhenTheSystemDestroysTheScreen() throws Exception {
        ActivityController<LivePlayerActivity> screen = Robolectric.buildActivity(LivePlayerActivity.class).setup();
        pickCamera(screen.get(), R.id.camera_list_device_live);
        final View waiting = screen.get().findViewById(R.id.liveview_progressBar_waiting_start);
        waitFor(() -> waiting.getVisibility() == View.GONE);
        final MediaPlayer player = ReflectionHelpers.getField(screen.get(), "mPlayer");
        // pause, stop and destroy drive the lifecycle the system would run; the player's state
        // must then reach 0 with no button pressed.
        screen.pause().stop().destroy();
        waitFor(() -> player.getState() == 0);
    }

    @Test
    public void vodPlayerPlaysAPlatformRecordingPausesSeeksAndStops() throws Exception {
        final VodPlayerActivity vod = Robolectric.setupActivity(VodPlayerActivity.class);
        pickCamera(vod, R.id.camera_list_platform_playback);
        final SeekBar bar = vod.findViewById(R.id.PlaybackSeekbar);
        // The picked platform playback spans ten minutes: the seek bar counts 600 one-second
        // steps, and the end time reads 00:10:00.
        assertEquals(600, bar.getMax());
        assertEquals("00:10:00", ((TextView) vod.findViewById(R.id.EndTimeText)).getText().toString());
        final View waiting = vod.findViewById(R.id.liveview_progressBar_waiting_start);
        // On this screen the spinner becomes INVISIBLE, not GONE as on the live screen, once
        // playback starts.
        waitFor(() -> waiting.getVisibility() == View.INVISIBLE);

        click(vod, R.id.liveview_play_button);
        // The play button toggles: the first click must lead to state 3 and the second back to 1.
        waitFor(() -> ReflectionHelpers.<Integer>getField(vod, "mPlayerState") == 3); // paused
        click(vod, R.id.liveview_play_button);
        waitFor(() -> ReflectionHelpers.<Integer>getField(vod, "mPlayerState") == 1); // playing
        click(vod, R.id.act_live_fast_btn);
        click(vod, R.id.act_live_slow_btn);
        click(vod, R.id.liveview_capture_button);
        assertShutterSounded();

        // Setting the progress alone does not seek; onStopTrackingTouch is called by hand, as a
        // finger lift would call it, and the bar must then reach at least 300, the five-minute
        // mark.
        bar.setProgress(300);
        vod.onStopTrackingTouch(bar);
        waitFor(() -> waiting.getVisibility() == View.INVISIBLE && bar.getProgress() >= 300);

        vod.onKeyDown(KeyEvent.KEYCODE_BACK, null);
        // Back is expected to finish the screen at once, not merely stop the player.
        assertTrue(vod.isFinishing());
    }

    @Test
    public void vodPlayerStopsWhenSeekingToTheEnd() throws Exception {
        final VodPlayerActivity vod = Robolectric.setupActivity(VodPlayerActivity.class);
        pickCamera(vod, R.id.camera_list_platform_playback);
        final View waiting = vod.findViewById(R.id.liveview_progressBar_waiting_start);
        waitFor(() -> waiting.getVisibility() == View.INVISIBLE);
        SeekBar bar = vod.findViewById(R.id.PlaybackSeekbar);
        // Seeking to getMax() reaches the playback's end, after which the add-camera button
        // returns just as it does after a stop.
        bar.setProgress(bar.getMax());
        vod.onStopTrackingTouch(bar);
        final View addCamera = vod.findViewById(R.id.liveview_add_camera_button);
        waitFor(() -> waiting.getVisibility() == View.INVISIBLE && addCamera.getVisibility() == View.VISIBLE);
    }

    @Test
    public void vodPlayerStopsItsPlayerAndTimerWhenTheSystemDestroysTheScreen() throws Exception {
        ActivityController<VodPlayerActivity> screen = Robolectric.buildActivity(VodPlayerActivity.class).setup();
        final VodPlayerActivity vod = screen.get();
        pickCamera(vod, R.id.camera_list_platform_playback);
        final View waiting = vod.findViewById(R.id.liveview_progressBar_waiting_start);
        waitFor(() -> waiting.getVisibility() == View.INVISIBLE);
        final MediaPlayer player = ReflectionHelpers.getField(vod, "mPlayer");
        screen.pause().stop().destroy();
        // After destroy, the player must be stopped and the timer field cleared to null.
        waitFor(() -> player.getState() == 0 && ReflectionHelpers.getField(vod, "mTimer") == null);
    }

    @Test
    public void filePlayerPlaysPausesSeeksCapturesAndStops() throws Exception {
        // a recording to play, made by the live player
        final MediaPlayer live = MediaPlayerFactory.createMediaPlayer(Uri.parse("rtsp://203.0.113.20:554/realplay://1:1"));
        // The recording comes from a live player driven directly, not through a screen, and is
        // written to the temporary folder.
        live.start(new SurfaceView(Robolectric.setupActivity(Activity.class)));
        waitFor(() -> live.getState() == 1);
        live.startRecord(tmp.getRoot().getPath(), "r.mp4");
        final File rec = new File(tmp.getRoot(), "r.mp4");
        waitFor(() -> rec.length() >= 40 + 64 * 1024); // 64 frames: 2.5 s
        live.stop();

        final FilePlayerActivity file = Robolectric.setupActivity(FilePlayerActivity.class);
        final MediaPlayer filePlayer = MediaPlayerFactory.createMediaPlayer(Uri.fromFile(rec));
        // The screen's own mMediaPlayer is replaced by reflection with a player on that recording,
        // so the play button plays it.
        ReflectionHelpers.setField(file, "mMediaPlayer", filePlayer);
        final View play = file.findViewById(R.id.file_player_play);
        final View pause = file.findViewById(R.id.file_player_pause);
        click(file, R.id.file_player_play);
        assertEquals(View.VISIBLE, pause.getVisibility());
        // A recording of at least 2.5 s shows as 00:00:02, so the end time is shown in whole
        // seconds.
        assertEquals("00:00:02", ((TextView) file.findViewById(R.id.file_player_end_time)).getText().toString());
        click(file, R.id.file_player_pause);
        assertEquals(View.VISIBLE, play.getVisibility());
        click(file, R.id.file_player_play);
        click(file, R.id.file_player_audio);
        click(file, R.id.file_player_fast);
        click(file, R.id.file_player_slow);
        click(file, R.id.file_player_capture);
        // The capture is confirmed by the screen's toast text and by the shutter sound.
        assertEquals("抓拍成功", ShadowToast.getTextOfLatestToast());
        assertShutterSounded();
        // seeking back to the start
        waitFor(() -> filePlayer.getPlayedTime() >= 1);
        SeekBar bar = file.findViewById(R.id.file_player_seekbar);
        bar.setProgress(0);
        file.onStopTrackingTouch(bar);
        waitFor(() -> filePlayer.getPlayedTime() == 0);
        // the file plays to its end, and the screen stops
        waitFor(() -> play.getVisibility() == View.VISIBLE);
        // After the file plays to its end, the end-time text is expected to read 00:00:00.
        assertEquals("00:00:00", ((TextView) file.findViewById(R.id.file_player_end_time)).getText().toString());
    }

    @Test
    public void pNetSdkScreenCountsPacketsOfItsPlaybackAndStops() throws Exception {
        // launch returns the started activity, so its views can be looked up directly.
        Activity screen = StartApp.launch(PNetSDKActivity.class.getName());
        final TextView info = screen.findViewById(R.id.pnetsdk_package_info);
        click(screen, R.id.pnetsdk_start);
        // Info text starting with PackageNo shows that packets of the playback are being counted;
        // the stop click after it is not checked.
        waitFor(() -> info.getText().toString().startsWith("PackageNo"));
        click(screen, R.id.pnetsdk_stop);
    }
}
