/*
 * Plays a live camera stream in a SurfaceView that is sized to 4:3, and offers play/stop,
 * snapshot, record and audio controls. The user picks a camera in CameraListActivity, and the
 * returned camera string is kept with a flag. When the surface is created and that flag is set,
 * start() runs. start() and stop() each spawn a worker thread that first joins the last thread of
 * the other kind, so player creation and teardown never overlap. Workers and player callbacks
 * report back through mMessageHandler, whose handleMessage updates buttons and state on the UI
 * thread.
 */
package com.mobile.testDemo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.MediaPlayerException;
import com.mobile.exception.PNetSDKException;
import com.mobile.exception.PlayerException;
import com.mobile.mediaplayer.MediaPlayer;
import com.mobile.mediaplayer.MediaPlayerFactory;
import com.mobile.mediaplayer.MediaPlayerMessageCallback;
import com.mobile.util.CLog;
import com.yl.mlpz.R;

import java.util.Random;

public class LivePlayerActivity extends Activity implements View.OnClickListener,
		SurfaceHolder.Callback, Handler.Callback, MediaPlayerMessageCallback {

	/**
	 * Extra key under which PLAYER_FETCH_CAMERA is passed to the camera list, so it can tell which
	 * screen opened it.
	 */
	public final static String ACTIVITY_NAME = "ActivityName";
	private final String TAG = this.getClass().getSimpleName();
	/**
	 * These message codes share handleMessage's switch with START_PLAYER_SUCCESS, so all three
	 * values must stay distinct.
	 */
	private final int FAILED_START_PLAYER = 2;
	private final int FINISH_STOP_PLAYER = 3;

	private SurfaceView mLiveView = null;

	private SwitchButton mAudioButton = null;
	private SwitchButton mPlayButton = null;
	private Button mRecordButton = null;
	private Button mCaptureButton = null;
	private ImageButton mAddCameraButton = null;

	/**
	 * mPlayState is written only by handleMessage on the UI thread, but stopPlay clears
	 * mAudioState and mRecordState on the stop thread.
	 */
	private boolean mAudioState = false;
	private boolean mPlayState = false;
	private boolean mRecordState = false;

	private Uri mUri = null;

	/**
	 * Random suffixes for snapshot and recording file names.
	 */
	private int mPictureIndex = 0;
	private int mRecordIndex = 0;
	private Random mRandom = null;

	/**
	 * Assigned on the start thread and set to null on the stop thread, while the UI-thread
	 * handlers read it and skip their work when it is null.
	 */
	private MediaPlayer mPlayer = null;
	private final int PLAYER_FETCH_CAMERA = 0;
	private final String CAMERA_INFO = "CameraInfo";

	/**
	 * Set only when a non-empty camera string comes back, and read by surfaceCreated to decide
	 * between starting playback and rebinding the surface.
	 */
	private boolean mIsGetCameraInfo = false;
	private String mCameraInfo = "";

	private Handler mMessageHandler = null;
	private ProgressBar mWaitingStartBar = null;
	/**
	 * Last threads spawned by start() and stop(); each new thread of one kind joins the latest
	 * thread of the other kind.
	 */
	private Thread mStartThread = null;
	private Thread mStopThread = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_player);

		getView();
		initView();

		initLive();
	}

	private void getView() {
		mLiveView = (SurfaceView) findViewById(R.id.liveview);
		// The surface lifecycle drives playback, because surfaceCreated either starts the player
		// or reattaches it.
		mLiveView.getHolder().addCallback(this);

		mPlayButton = (SwitchButton) findViewById(R.id.liveview_play_button);
		mCaptureButton = (Button) findViewById(R.id.liveview_capture_button);
		mRecordButton = (Button) findViewById(R.id.liveview_record_button);
		mAudioButton = (SwitchButton) findViewById(R.id.liveview_audio_on_button);
		mAddCameraButton = (ImageButton) findViewById(R.id.liveview_add_camera_button);
		mWaitingStartBar = (ProgressBar) findViewById(R.id.liveview_progressBar_waiting_start);
	}

	/**
	 * Sizes the live view to the full screen width with a 4:3 aspect ratio.
	 */
	private void initView() {
		int width = ScreenInfoUtil.getScreenWidth(this);
		// For example, a screen width of 1080 gives 1080 * 3 / 4.0 = 810 pixels of height.
		int height = (int) (ScreenInfoUtil.getScreenWidth(this) * 3 / 4.0);

		ViewGroup.LayoutParams lParams = mLiveView.getLayoutParams();
		lParams.height = height;
		lParams.width = width;
		mLiveView.setLayoutParams(lParams);
	}

	private void initLive() {
		mRandom = new Random();
		createMessageHandler();
	}

	private void createMessageHandler() {
		// Created on the UI thread in onCreate, so messages sent from the worker threads are
		// handled on the main looper.
		mMessageHandler = new Handler(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.e(TAG, "requestCode: " + requestCode + "resultCode: " + resultCode);
		switch (requestCode) {
		case PLAYER_FETCH_CAMERA:
			if (resultCode != RESULT_CANCELED) {
				// The spinner stays visible until one of the handler cases hides it.
				mWaitingStartBar.setVisibility(View.VISIBLE);
				if (null == data) {
					Log.e(TAG, "onActivityResult: data is null!");
				} else {
					String cameraInfo = data.getStringExtra(CAMERA_INFO);
					// A null or empty camera string leaves the flag false, so surfaceCreated will
					// not start playback.
					if (null != cameraInfo && !cameraInfo.equals("")) {
						mIsGetCameraInfo = true;
						mCameraInfo = cameraInfo;
					}
				}
			}

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.liveview_add_camera_button:
			fetchCamera();
			break;
		case R.id.liveview_play_button:
			playBtnEvent();
			break;
		case R.id.liveview_capture_button:
			captureBtnEvent();
			break;
		case R.id.liveview_record_button:
			recordBtnEvent();
			break;
		case R.id.liveview_audio_on_button:
			audioBtnEvent();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// super.onKeyDown is not called, so this finish() is what closes the screen on Back,
			// after the asynchronous stop is launched.
			stop();
			finish();
			break;

		default:
			break;
		}
		return false;
	}

	private void playBtnEvent() {
		// Re-enabled only by handleMessage; SwitchButton.setEnabled just blocks touches, so
		// repeated taps cannot launch overlapping start or stop threads.
		mPlayButton.setEnabled(false);
		if (mPlayState) {
			mWaitingStartBar.setVisibility(View.VISIBLE);
			stop();
		} else {
			mAddCameraButton.setVisibility(View.INVISIBLE);
			mWaitingStartBar.setVisibility(View.VISIBLE);
			start();
		}
	}

	/**
	 * Waits for the stop thread issued before it first, so a new player is never created while the
	 * old one is still being torn down.
	 */
	private void start() {
		// Captured before mStartThread is replaced, so the new start waits for the stop that came
		// before it.
		final Thread stopThread = mStopThread;
		mStartThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (stopThread != null)
						stopThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// Success is not reported here; START_PLAYER_SUCCESS comes from onMessageCallback
				// once the player signals it.
				boolean ret = startPlay();
				if (!ret) {
					sendMessage(FAILED_START_PLAYER);
				}
			}
		}, "Start Playing Thread");
		if (mStartThread != null)
			mStartThread.start();

	}

	/**
	 * Waits for the start thread issued before it, so stop never runs against a player that is
	 * still being created.
	 */
	private void stop() {
		final Thread startThread = mStartThread;
		mStopThread = new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					if (startThread != null)
						startThread.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				stopPlay();
				// Sent even when no player existed, so the UI always returns to the stopped state.
				sendMessage(FINISH_STOP_PLAYER);
			}
		}, "StopPlayThread");

		if (mStopThread != null)
			mStopThread.start();
	}

	private boolean startPlay() {
		boolean ret = true;

		// a player in state 1 is already running and is left alone
		if (null == mPlayer || mPlayer.getState() != 1) {

			try {
				mUri = Uri.parse(mCameraInfo);
				mPlayer = MediaPlayerFactory.createMediaPlayer(mUri);
				// Registered before start() so that messages raised while starting reach
				// onMessageCallback.
				mPlayer.setMessageCallback(this);
				mPlayer.start(mLiveView);
			} catch (MediaPlayerException e) {
				e.printStackTrace();
				ret = false;
			} catch (PlayerException e) {
				e.printStackTrace();
				ret = false;
			} catch (PNetSDKException e) {
				e.printStackTrace();
				ret = false;
			} catch (DNetSDKException e) {
				e.printStackTrace();
				ret = false;
			}
		}

		return ret;
	}

	private boolean stopPlay() {
		boolean stopped = false;
		if (null != mPlayer) {
			// Audio and recording are ended before the player itself, and their flags are cleared
			// here on the stop thread.
			if (mAudioState) {
				mPlayer.stopAudio();
				mAudioState = false;
			}

			if (mRecordState) {
				try {
					stopRecord();
					mRecordState = false;
				} catch (MediaPlayerException e) {
					e.printStackTrace();
				}
			}

			mPlayer.stop();

			// Clearing the reference makes the next startPlay build a new player and turns the
			// button actions into no-ops.
			mPlayer = null;
			stopped = true;
		} else {
			stopped = false;
		}

		return stopped;
	}

	private boolean captureBtnEvent() {
		boolean ret = false;
		if (null == mPlayer) {
			ret = false;
		} else {
			try {
				// nextInt can be negative, so a file may be named, for example, mlh-42.jpg.
				mPictureIndex = mRandom.nextInt();

				mPlayer.capture(FilePathUtil.getPictureDirPath()
						.getAbsolutePath(),
						"mlh" + mPictureIndex + ".jpg");
				// The shutter sound plays only if capture returned without throwing.
				AudioPlayUtil.playAudioFile(this,
						R.raw.capture_sound);
			} catch (PlayerException e) {
				e.printStackTrace();
			} catch (MediaPlayerException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	private void recordBtnEvent() {
		if (mRecordState) {
			try {
				stopRecord();
				// Each branch flips the flag only after the call returns without an exception.
				mRecordState = false;
			} catch (MediaPlayerException e) {
				e.printStackTrace();
			}
		} else {
			try {
				startRecord();
				mRecordState = true;
			} catch (MediaPlayerException e) {
				e.printStackTrace();
			}
		}
	}

	private void startRecord() throws MediaPlayerException {
		if (null != mPlayer) {
			mRecordIndex = mRandom.nextInt();
			mPlayer.startRecord(
					FilePathUtil.getVideoDirPath().getAbsolutePath(),
					"mlhRecord" + mRecordIndex + ".mp4");
		}
	}

	private void stopRecord() throws MediaPlayerException {
		if (null != mPlayer) {
			mPlayer.stopRecord();
		}
	}

	private void audioBtnEvent() {
		if (mAudioState) {
			stopAudio();
		} else {
			startAudio();
		}
	}

	private void startAudio() {
		if (null != mPlayer) {
			try {
				mPlayer.startAudio();
				// The button image and flag change only if startAudio did not throw.
				mAudioButton.setButtonOn();
				mAudioState = true;
			} catch (PlayerException e) {
				e.printStackTrace();
			} catch (MediaPlayerException e) {
				e.printStackTrace();
			}
		}
	}

	private void stopAudio() {
		if (null != mPlayer) {
			mPlayer.stopAudio();
			mAudioButton.setButtonOff();
			mAudioState = false;
		}
	}

	private void fetchCamera() {
		Intent intent = new Intent(this, CameraListActivity.class);
		// The request code is also sent as an extra and comes back as requestCode in
		// onActivityResult.
		intent.putExtra(ACTIVITY_NAME, PLAYER_FETCH_CAMERA);
		startActivityForResult(intent, PLAYER_FETCH_CAMERA);
		// Shown again by handleMessage after a failed start or a finished stop.
		mAddCameraButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (holder != null) {
			// A freshly chosen camera starts playback; otherwise an existing player is just given
			// the new surface.
			if (mIsGetCameraInfo) {
				start();
			} else {
				if (null != mPlayer) {
					try {
						mPlayer.createViewSurface(holder);
					} catch (PlayerException e) {
						e.printStackTrace();
					} catch (MediaPlayerException e) {
						e.printStackTrace();
					}
				}
			}

		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		if (null != mPlayer) {
			// Only the view surface is released and the player keeps running, so surfaceCreated
			// can reattach it later.
			mPlayer.destroyViewSurface();
		}
	}

	@Override
	protected void onDestroy() {
		// Back has already stopped the player; a destroy by rotation or by the system stops it here.
		if (!isFinishing()) {
			stop();
		}
		super.onDestroy();
	}

	private void sendMessage(int message) {
		Message msg = new Message();
		msg.what = message;
		// The handler exists only after onCreate, so this check guards early calls.
		if (null != mMessageHandler) {
			mMessageHandler.sendMessage(msg);
		}
	}

	final static private int START_PLAYER_SUCCESS = 1;

	@Override
	public boolean handleMessage(Message msg) {

		switch (msg.what) {
		// Every case re-enables the play button that playBtnEvent disabled.
		case START_PLAYER_SUCCESS:
			mPlayButton.setButtonOn();
			mPlayState = true;
			mAddCameraButton.setVisibility(View.INVISIBLE);
			mWaitingStartBar.setVisibility(View.GONE);
			// Clearing the flag makes later surface recreations rebind the running player instead
			// of starting it again.
			mIsGetCameraInfo = false;
			mPlayButton.setEnabled(true);
			break;

		case FAILED_START_PLAYER:
			mPlayButton.setButtonOff();
			mPlayState = false;
			mWaitingStartBar.setVisibility(View.GONE);
			mAddCameraButton.setVisibility(View.VISIBLE);
			mIsGetCameraInfo = false;
			mPlayButton.setEnabled(true);
			break;

		case FINISH_STOP_PLAYER:
			mPlayButton.setButtonOff();
			mPlayState = false;
			mAddCameraButton.setVisibility(View.VISIBLE);
			mWaitingStartBar.setVisibility(View.GONE);
			// Keeps the audio button in step with stopPlay, which has already cleared mAudioState.
			mAudioButton.setButtonOff();
			mPlayButton.setEnabled(true);
			break;

		default:
			break;
		}

		return false;
	}

	@Override
	public void onMessageCallback(int message, int userId, int data) {
		// Only the first shown frame means the player started; errors and disconnects do not.
		if (message == MediaPlayer.START_PLAY_SUCCESS) {
			sendMessage(START_PLAYER_SUCCESS);
		}
		// Every player message is logged, including the ones that are not forwarded.
		CLog.e(TAG, "message: " + message);
	}
}
