/*
 * Plays one fixed local video file in a full-screen activity, with play/pause, stop, fast, slow,
 * an audio toggle, snapshots and a seek bar. onCreate builds the player through MediaPlayerFactory
 * and wires the buttons, surface and seek bar back to this class. Taps go through onClick to small
 * methods that call the player and swap which of the play and pause buttons is visible. While
 * playing, a daemon Timer polls getPlayedTime() every second and posts the value to MyHandler,
 * which updates the elapsed-time label and seek bar on the handler's thread. The player's
 * end-of-file callback goes the same way into stop(), and mCurrentPlaybackStatus mirrors the
 * player's state with the STATUS_ codes.
 */
package com.mobile.testDemo;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.MediaPlayerException;
import com.mobile.exception.PNetSDKException;
import com.mobile.exception.PlayerException;
import com.mobile.mediaplayer.MediaPlayer;
import com.mobile.mediaplayer.MediaPlayerFactory;
import com.mobile.mediaplayer.MediaPlayerMessageCallback;
import com.yl.mlpz.R;

import java.util.Calendar;
import java.util.TimerTask;

public class FilePlayerActivity extends Activity implements View.OnClickListener, SurfaceHolder.Callback, MediaPlayerMessageCallback, SeekBar.OnSeekBarChangeListener {
	private final String TAG = "FilePlayerActivity";
	private final String PLAYING_BEGIN_TIME = "00:00:00";
	/**
	 * Serves both as the what code MyHandler dispatches on and as the player callback code that
	 * onMessageCallback matches for end of file.
	 */
	private final int FILE_FINISHED = 1;
	private final int UPDATE_PLAYING_TIME = 0;

	/**
	 * These are compared directly with mMediaPlayer.getState() in play(), audio(), fast(), slow()
	 * and onStopTrackingTouch, so they are read as the player's own state codes.
	 */
	private final int STATUS_STOP = 0;
	private final int STATUS_PLAYING = 1;
	private final int STATUS_PAUSE = 2;
	/**
	 * Period in ms between played-time polls; SLEEP_TIME is the wait in ms after a seek before
	 * polling restarts.
	 */
	private final int TIMER_TIME = 1000;
	private final int SLEEP_TIME = 500;

	private int mCurrentPlaybackStatus = STATUS_STOP;
	/**
	 * Set in start() from getFileLengthOfTime(); used as the seek bar max and formatted as seconds
	 * by changeTimeFormat, and stays 0 until start() runs.
	 */
	private long mTotalTime = 0L;

	private float mScreenDensity = 0.0f;
	private int mScreenWidth = 0;
	private int mScreenHeight = 0;

	private SurfaceView mFilePlayerSurfaceView = null;
	private ImageButton mStartPlaybackBtn = null;
	private ImageButton mAudioImageButton = null;
	private ImageButton mCaptureImageButton = null;
	private ImageButton mFastImageButton = null;
	private ImageButton mSlowImageButton = null;
	private ImageButton mStopImageButton = null;
	private ImageButton mPauseImageButton = null;

	private TextView mPlaybackBeginTimeTxt = null;
	private TextView mPlaybackEndTimeTxt = null;

	private RelativeLayout mSurfaceViewLayout = null;
	private RelativeLayout mCenterLayout = null;

	private SeekBar mPlaybackTimeBar = null;

	/**
	 * Created during construction on the main thread, so it is bound to that thread's looper and
	 * handleMessage can touch views even when messages come from the timer thread.
	 */
	private Handler mMessageHandler = new MyHandler();
	private Toast mToast = null;

	/**
	 * Static, so one timer slot is shared by every instance of this activity; stopTimer() in any
	 * instance cancels whatever timer is stored here.
	 */
	private static java.util.Timer mTimer = null;
	private TimerTask mTimerTask = null;

	private MediaPlayer mMediaPlayer = null;

	private boolean mAudioIsOpen = false;
	private boolean DEBUG = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.file_player);

		removeSystemTitleBar();
		// Must run before setUpView(), which sizes the video area from mScreenWidth.
		getScreenInformation();

		// The player is created before setUpView() registers the surface callback, so
		// surfaceCreated normally finds it non-null.
		initFilePlayer();

		setUpView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			pressKeyBack();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.file_player_pause:
			pause();
			break;
		case R.id.file_player_play:
			play();
			break;
		case R.id.file_player_audio:
			audio();
			break;
		case R.id.file_player_capture:
			capture();
			break;
		case R.id.file_player_stop:
			stop();
			break;
		case R.id.file_player_fast:
			fast();
			break;
		case R.id.file_player_slow:
			slow();
			break;
		default:
			break;
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder == null) {
			if (DEBUG) {
				Log.e(TAG, "surfaceCreated fail, holder is null !");
			}
			return;
		}
		if (mMediaPlayer == null) {
			if (DEBUG) {
				Log.e(TAG, "surfaceCreated fail, mMediaPlayer is null !");
			}
			return;
		}
		// A player paused by surfaceDestroyed is resumed before the new view surface is attached.
		if (STATUS_PAUSE == mCurrentPlaybackStatus) {
			resume();
		}
		try {
			mMediaPlayer.createViewSurface(holder);
		} catch (PlayerException e) {
			e.printStackTrace();
		} catch (MediaPlayerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (mMediaPlayer != null) {
			// Pausing first stops the player and the polling timer before the surface goes away;
			// surfaceCreated later resumes from this paused state.
			pause();
			mMediaPlayer.destroyViewSurface();
		}
	}

	private void removeSystemTitleBar() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
	}

	private void getScreenInformation() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mScreenDensity = dm.density;
		mScreenHeight = dm.heightPixels;
		mScreenWidth = dm.widthPixels;

		System.out.println(mScreenWidth);
		System.out.println(mScreenHeight);
		System.out.println(mScreenDensity);
	}

	/**
	 * If creation fails, mMediaPlayer stays null, and the buttons, the surface callbacks and the
	 * back key then leave the player alone.
	 */
	private void initFilePlayer() {
		Uri uri = Uri.parse("file:///mnt/sdcard/player/20121029/no_voice_one.mp4");

		try {
			mMediaPlayer = MediaPlayerFactory.createMediaPlayer(uri);
			Log.e(TAG, "mMediaPlayer is " + mMediaPlayer);
		} catch (MediaPlayerException e) {
			e.printStackTrace();
		}
	}

	private void setUpView() {
		mFilePlayerSurfaceView = (SurfaceView) findViewById(R.id.file_player_surface);
		mFilePlayerSurfaceView.getHolder().addCallback(this);

		mStartPlaybackBtn = (ImageButton) findViewById(R.id.file_player_play);
		mPauseImageButton = (ImageButton) findViewById(R.id.file_player_pause);
		// Only one of the play and pause buttons is visible at a time; play shows first because
		// nothing is playing yet.
		mPauseImageButton.setVisibility(View.INVISIBLE);
		mPauseImageButton.setOnClickListener(this);
		mStartPlaybackBtn.setOnClickListener(this);
		mAudioImageButton = (ImageButton) findViewById(R.id.file_player_audio);
		mAudioImageButton.setOnClickListener(this);
		mCaptureImageButton = (ImageButton) findViewById(R.id.file_player_capture);
		mCaptureImageButton.setOnClickListener(this);
		mFastImageButton = (ImageButton) findViewById(R.id.file_player_fast);
		mFastImageButton.setOnClickListener(this);
		mSlowImageButton = (ImageButton) findViewById(R.id.file_player_slow);
		mSlowImageButton.setOnClickListener(this);
		mStopImageButton = (ImageButton) findViewById(R.id.file_player_stop);
		mStopImageButton.setOnClickListener(this);
		mPlaybackEndTimeTxt = (TextView) findViewById(R.id.file_player_end_time);
		mPlaybackBeginTimeTxt = (TextView) findViewById(R.id.file_player_played_time);
		mPlaybackTimeBar = (SeekBar) findViewById(R.id.file_player_seekbar);
		mPlaybackTimeBar.setOnSeekBarChangeListener(this);
		mSurfaceViewLayout = (RelativeLayout) findViewById(R.id.file_player_surface_layout);
		mCenterLayout = (RelativeLayout) findViewById(R.id.file_player_center_layout);

		// Video area keeps a 4:3 aspect ratio across the screen width
		mSurfaceViewLayout.setLayoutParams(new RelativeLayout.LayoutParams(mScreenWidth, mScreenWidth * 3 / 4));
		mCenterLayout.setGravity(Gravity.CENTER);
		// Both labels start at zero; start() replaces the end label with the file length.
		mPlaybackEndTimeTxt.setText(PLAYING_BEGIN_TIME);
		mPlaybackBeginTimeTxt.setText(PLAYING_BEGIN_TIME);
	}

	/**
	 * Stops the player, resets the controls and closes the activity; with no player it still
	 * resets and finishes.
	 */
	private void pressKeyBack() {
		if (mMediaPlayer != null) {
			mMediaPlayer.stop();
		}
		exitPlayback();
		this.finish();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Polling stops while the thumb is dragged so timer updates do not move the bar under the
		// finger; onStopTrackingTouch starts it again.
		stopTimer();
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Maps the thumb position to a play time: with max 120 and progress 30, 30 / 120 = 0.25
		// and 0.25 * 120 gives 30, passed on as 30000. Before start() mTotalTime is 0, so the
		// target is always 0.
		int currentProgress = mPlaybackTimeBar.getProgress();
		int maxProgress = mPlaybackTimeBar.getMax();
		float tempProgress = (float) currentProgress / (float) maxProgress;
		long currentPlayTime = (long) (tempProgress * mTotalTime);

		if ((mMediaPlayer != null) && (seekBar != null)) {
			// A paused player is resumed before the seek; resume() also restarts polling.
			if (STATUS_PAUSE == mMediaPlayer.getState()) {
				resume();
			}

			try {
				mMediaPlayer.setPlayedTime(currentPlayTime * 1000L);
			} catch (MediaPlayerException e) {
				e.printStackTrace();
			} catch (PlayerException e) {
				e.printStackTrace();
			} catch (PNetSDKException e) {
				e.printStackTrace();
			} catch (DNetSDKException e) {
				e.printStackTrace();
			}
			// Blocks the calling thread for SLEEP_TIME ms after the seek, then starts a fresh
			// timer, which replaces any timer resume() started.
			SystemClock.sleep(SLEEP_TIME);

			updatePlayingTime();
		}
	}

	private void play() {
		if (mMediaPlayer != null) {
			// The player's reported state picks the action, so the play button acts as start,
			// pause or resume in turn.
			mCurrentPlaybackStatus = mMediaPlayer.getState();
			switch (mCurrentPlaybackStatus) {
			case STATUS_STOP:
				start();
				break;
			case STATUS_PLAYING:
				pause();
				break;
			case STATUS_PAUSE:
				resume();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Starts playback on the surface view, then registers this activity for player messages and
	 * reads the file length; a failure in either try block is only printed, and the controls are
	 * updated anyway.
	 */
	private void start() {
		if (mFilePlayerSurfaceView != null) {
			try {
				mMediaPlayer.start(mFilePlayerSurfaceView);
			} catch (MediaPlayerException e) {
				e.printStackTrace();
			} catch (PlayerException e) {
				e.printStackTrace();
			} catch (PNetSDKException e) {
				e.printStackTrace();
			} catch (DNetSDKException e) {
				e.printStackTrace();
			}
			mStartPlaybackBtn.setVisibility(View.INVISIBLE);
			mPauseImageButton.setVisibility(View.VISIBLE);

			try {
				mMediaPlayer.setMessageCallback(this);
				mTotalTime = mMediaPlayer.getFileLengthOfTime();
			} catch (PlayerException e) {
				e.printStackTrace();
			} catch (MediaPlayerException e) {
				e.printStackTrace();
			}
			// The length is truncated to int for both the end label and the seek bar max, so seek
			// bar progress and the polled played time share one unit.
			mPlaybackEndTimeTxt.setText(changeTimeFormat((int) mTotalTime));
			mPlaybackTimeBar.setMax((int) mTotalTime);

			updatePlayingTime();

			mCurrentPlaybackStatus = STATUS_PLAYING;
		}
	}

	/**
	 * Stopping the timer freezes the seek bar and elapsed label where the player paused.
	 */
	private void pause() {
		try {
			mMediaPlayer.pause();
		} catch (PlayerException e) {
			e.printStackTrace();
		} catch (PNetSDKException e) {
			e.printStackTrace();
		} catch (DNetSDKException e) {
			e.printStackTrace();
		} catch (MediaPlayerException e) {
			e.printStackTrace();
		}
		stopTimer();

		mStartPlaybackBtn.setBackgroundResource(R.drawable.demo_file_play);
		mStartPlaybackBtn.setVisibility(View.VISIBLE);
		mPauseImageButton.setVisibility(View.INVISIBLE);

		mCurrentPlaybackStatus = STATUS_PAUSE;
	}

	/**
	 * Counterpart of pause(): resumes the player, restarts polling and shows the pause button
	 * again.
	 */
	private void resume() {
		try {
			mMediaPlayer.resume();
		} catch (PlayerException e) {
			e.printStackTrace();
		} catch (PNetSDKException e) {
			e.printStackTrace();
		} catch (DNetSDKException e) {
			e.printStackTrace();
		} catch (MediaPlayerException e) {
			e.printStackTrace();
		}
		updatePlayingTime();

		mStartPlaybackBtn.setVisibility(View.INVISIBLE);
		mPauseImageButton.setVisibility(View.VISIBLE);

		mCurrentPlaybackStatus = STATUS_PLAYING;
	}

	private void audio() {
		// Audio toggles only while the player reports STATUS_PLAYING; mAudioIsOpen decides which
		// way the next tap goes and which button image is shown.
		if ((mMediaPlayer != null) && (STATUS_PLAYING == mMediaPlayer.getState())) {

			if (mAudioIsOpen) {
				mMediaPlayer.stopAudio();
				mAudioImageButton.setBackgroundResource(R.drawable.demo_sound_off);
				mAudioIsOpen = false;
			} else {
				try {
					mMediaPlayer.startAudio();
				} catch (PlayerException e) {
					e.printStackTrace();
				} catch (MediaPlayerException e) {
					e.printStackTrace();
				}
				mAudioImageButton.setBackgroundResource(R.drawable.demo_sound_on);
				mAudioIsOpen = true;
			}
		}
	}

	private void capture() {
		// A null name or player skips the capture entirely. The sound and the toast follow only if
		// capture() returns without throwing.
		String pictureName = getPictureName();
		if (pictureName != null && mMediaPlayer != null) {
			try {
				// Saves into the directory from FilePathUtil under the timestamp name built by
				// getPictureName().
				mMediaPlayer.capture(FilePathUtil.getPictureDirPath().getAbsolutePath(), pictureName);
				AudioPlayUtil.playAudioFile(this, R.raw.capture_sound);
				myToast(R.string.demo_capture_saved);
			} catch (PlayerException e) {
				e.printStackTrace();
			} catch (MediaPlayerException e) {
				e.printStackTrace();
			}
		}
	}

	private void stop() {
		if (mMediaPlayer == null) {
			if (DEBUG) {
				Log.e(TAG, "handleStop() fail, mMediaPlayer is null !");
			}
		} else {
			// Polling is ended before the player stops; exitPlayback() then clears the labels, bar
			// and button images.
			stopTimer();
			mMediaPlayer.stop();
			mCurrentPlaybackStatus = STATUS_STOP;
			exitPlayback();
		}
	}

	private void fast() {
		// Fast and slow apply only while playing.
		if (mMediaPlayer != null && mMediaPlayer.getState() == STATUS_PLAYING) {
			try {
				mMediaPlayer.fast();
			} catch (MediaPlayerException e) {
				e.printStackTrace();
			} catch (PlayerException e) {
				e.printStackTrace();
			} catch (PNetSDKException e) {
				e.printStackTrace();
			} catch (DNetSDKException e) {
				e.printStackTrace();
			}
		}
	}

	private void slow() {
		if (mMediaPlayer != null && mMediaPlayer.getState() == STATUS_PLAYING) {
			try {
				mMediaPlayer.slow();
			} catch (MediaPlayerException e) {
				e.printStackTrace();
			} catch (PlayerException e) {
				e.printStackTrace();
			} catch (PNetSDKException e) {
				e.printStackTrace();
			} catch (DNetSDKException e) {
				e.printStackTrace();
			}
		}
	}

	private void handleUpdatePlayingTime(Message msg) {
		// arg1 carries the played time from the timer task and serves as both label text and seek
		// bar progress, on the scale set by start() from mTotalTime.
		String playTime = changeTimeFormat(msg.arg1);
		mPlaybackBeginTimeTxt.setText(playTime);
		mPlaybackTimeBar.setProgress(msg.arg1);
	}

	private void handlePlaybackFinished() {
		// Reached through onMessageCallback and the handler, so the end-of-file stop runs on the
		// handler's thread.
		stop();
	}

	private void exitPlayback() {
		// Resets only the on-screen controls, leaving the player itself to the caller.
		mPlaybackTimeBar.setProgress(0);
		mPlaybackBeginTimeTxt.setText(PLAYING_BEGIN_TIME);
		mPlaybackEndTimeTxt.setText(PLAYING_BEGIN_TIME);

		mAudioImageButton.setBackgroundResource(R.drawable.demo_sound_off);
		mStartPlaybackBtn.setBackgroundResource(R.drawable.demo_file_play);
		mStartPlaybackBtn.setVisibility(View.VISIBLE);
		mPauseImageButton.setVisibility(View.INVISIBLE);
	}

	/**
	 * Dispatches UPDATE_PLAYING_TIME and FILE_FINISHED to their handlers; any other code is
	 * ignored.
	 */
	class MyHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case UPDATE_PLAYING_TIME:
				handleUpdatePlayingTime(msg);
				break;

			case FILE_FINISHED:
				handlePlaybackFinished();
				break;

			default:
				break;

			}
		}
	}

	/**
	 * A cancelled java.util.Timer cannot be scheduled again, so both references are cleared and
	 * updatePlayingTime() builds a new pair each time.
	 */
	private void stopTimer() {
		if (mTimer != null) {
			mTimer.cancel();
			mTimer = null;
		}

		if (mTimerTask != null) {
			mTimerTask.cancel();
			mTimerTask = null;
		}
	}

	/**
	 * Cancels any running timer first, so only one update task ever runs. The timer is a daemon,
	 * and it fires right away and then every TIMER_TIME ms.
	 */
	private void updatePlayingTime() {
		stopTimer();
		mTimer = new java.util.Timer(true);
		mTimerTask = new TimerTask() {
			@Override
			public void run() {
				if (mMediaPlayer != null) {
					long tempPlayTime = 0L;
					try {
						// Runs on the timer thread; if the read fails, 0 is sent, which moves the
						// bar and label back to the start.
						tempPlayTime = mMediaPlayer.getPlayedTime();
					} catch (MediaPlayerException e) {
						e.printStackTrace();
					} catch (PlayerException e) {
						e.printStackTrace();
					}
					sendMessage(UPDATE_PLAYING_TIME, tempPlayTime);
				}
			}
		};

		if (mTimerTask == null) {
			if (DEBUG) {
				Log.e(TAG, "mTimerTask is " + mTimerTask);
			}
		} else {
			mTimer.schedule(mTimerTask, 0, TIMER_TIME);
		}
	}

	/**
	 * Splits a count of seconds into hours, minutes and seconds: 3725 gives 1 hour, (3725 - 3600)
	 * / 60 = 2 minutes and 5 seconds, formatted as 01:02:05. Hours are not capped at 24.
	 */
	private String changeTimeFormat(int time) {
		int hour = time / 3600;
		int minute = (time - hour * 3600) / 60;
		int second = ((time - hour * 3600 - minute * 60) % 60);
		return String.format("%02d:%02d:%02d", hour, minute, second);
	}

	private String getPictureName() {
		Calendar calendar = Calendar.getInstance();
		if (calendar == null) {
			Log.e(TAG, "getPictureName, calendar is null");
			return null;
		}

		// Builds a 17-digit timestamp: four digits of year, two each for month (Calendar months
		// start at 0, hence the + 1), day, 24-hour hour, minute and second, then three of
		// milliseconds, followed by a fixed suffix ending in .jpg. Captures within one second get
		// distinct names as long as their milliseconds differ.
		return new StringBuilder(String.format("%04d%02d%02d%02d%02d%02d%03d", calendar.get(Calendar.YEAR), (calendar.get(Calendar.MONTH) + 1),
				calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND),
				calendar.get(Calendar.MILLISECOND))).append("\u7b28\u7b28007.jpg").toString();
	}

	private void myToast(int id) {
		// One Toast is reused, so repeated captures replace the shown text instead of queueing
		// more toasts.
		if (mToast == null) {
			mToast = Toast.makeText(this, getString(id), Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			mToast.setText(id);
		}
		mToast.show();
	}

	private void sendMessage(int message, long time) {
		Message msg = new Message();
		msg.what = message;
		// The time is narrowed to int to fit arg1; values beyond the int range would wrap.
		msg.arg1 = (int) time;
		if (mMessageHandler != null) {
			mMessageHandler.sendMessage(msg);
		}
	}

	@Override
	public void onMessageCallback(int message, int useId, int useData) {
		// Only FILE_FINISHED is acted on; it is forwarded through the handler so stop() and its
		// view updates run on the handler's thread rather than the thread that made the callback.
		switch (message) {

		// end of file reached
		case FILE_FINISHED:
			sendMessage(FILE_FINISHED, 0L);
			break;
		default:
			break;
		}
	}
}
