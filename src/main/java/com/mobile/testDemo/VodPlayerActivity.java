/*
 * Plays back a recorded stream picked in CameraListActivity. The chosen URI and the start and end
 * times arrive in onActivityResult, and playback begins only once the SurfaceView's surface
 * exists. Start and stop each run on a worker thread that joins the other's thread issued before
 * it, so they never overlap. Player events from onMessageCallback and worker results are posted
 * through sendMessage into handleMessage on the main thread, which alone updates mPlayerState and
 * the buttons. A Timer repeatedly runs UpdatePlaybackTime to move the seek bar; dragging the bar
 * stops that Timer and seeks on a separate thread.
 */
package com.mobile.testDemo;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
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
import com.mobile.util.CLog;
import com.yl.mlpz.R;

import java.util.Random;

/**
 * The activity is its own listener for clicks, surface lifecycle, Handler messages, player events
 * and seek-bar drags, so all these callbacks share the fields below.
 */
public class VodPlayerActivity extends Activity implements View.OnClickListener,SurfaceHolder.Callback,Handler.Callback,MediaPlayerMessageCallback,SeekBar.OnSeekBarChangeListener
{
	private final String TAG = this.getClass().getSimpleName();
	
	// 当前 activity 的名字
	public static final String ACTIVITY_NAME  = "ActivityName";
	// 添加对象的信息
	private final String CAMERA_INFO = "CameraInfo";
	
	// 播放器获取对象
	private final int PLAYER_FETCH_CAMERA=0;
	// 播放器启动失败
	private final int FAILED_START_PLAYER=2;
	// 播放器停止完成
	private final int FINISH_STOP_PLAYER=4;
	// 更新播放时间
	private final int UPDATE_PLAYED_TIME=5;
	// 播放结束
	private final int PLAYBACK_FINISHED=6;
	// 播放器暂停失败
	private final int FAILED_PAUSE_PLAYER=7;
	// 暂停完成
	private final int FINISH_PAUSE_PLAYER=8;
	// 继续失败
	private final int FAILED_RESUME_PLAYER=9;
	// 继续播放完成
	private final int FINISH_RESUME_PLAYER=10;
	
	// 播放状态
	private final int PLAYBACK_STARTED=1;
	/**
	 * These are the values of mPlayerState. PLAYBACK_STARTED (1) is also sent as a Handler message
	 * code; it does not clash, because the other message codes are 0, 2 and 4 through 10.
	 */
	private final int PLAYBACK_STOPPED=2;
	private final int PLAYBACK_PAUSED=3;
	/**
	 * Written only in handleMessage, so it changes on the main thread; playBtnEvent reads it to
	 * choose between start, pause and resume.
	 */
	private int mPlayerState = PLAYBACK_STOPPED;
	
	private SurfaceView mLiveView = null;
	private SwitchButton mPlayButton = null;
	private Button mCaptureButton = null;
	private Button mRecordButton = null;
	private SwitchButton mAudioButton = null;
	
	private ImageButton mAddCameraButton = null;
	private ProgressBar mWaitingStartBar = null;
	private SeekBar mPlayedTimeSeekBar = null;
	
	private TextView mPlayedTimeTxt = null;
	private TextView mEndTimeTxt = null;
	
	/**
	 * Created in initLive; it supplies the numbers in capture and record file names.
	 */
	private Random mRandom = null;
	private Handler mMessageHandler = null;
	/**
	 * Each start thread joins the stop thread issued before it, and each stop thread joins the start
	 * thread issued before it, before either touches mPlayer.
	 */
	private Thread mStartThread = null;
	private Thread mStopThread = null;
	/**
	 * Parsed from mCameraInfo in startPlay and passed again to setPlayedTime on every seek.
	 */
	private Uri mUri = null;
	
	// 播放器引用
	private MediaPlayer mPlayer = null;
	
	// 定时器引用
	protected Timer mTimer = null;
	
	// 标识符
	private String mCameraInfo = "";
	/**
	 * Set when onActivityResult receives a usable URI. surfaceCreated uses it to call start once,
	 * and the FAILED_START_PLAYER and PLAYBACK_STARTED messages clear it.
	 */
	private boolean mIsGetCameraInfo = false;
	/**
	 * Track whether audio and recording are on; stopPlay reads both to shut them down before
	 * stopping the player.
	 */
	private boolean mAudioState = false;
	private boolean mRecordState = false;
	private int mPictureIndex = 0;
	private int mRecordIndex = 0;
	
	private long mStartTime=0;
	private long mEndTime=0;
	
	/**
	 * Seek position in seconds from the last drag. UpdatePlaybackTime adds it to the player's
	 * played time, and FINISH_STOP_PLAYER resets it to zero.
	 */
	private int mSeekBarInitValue = 0;
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.live_view_main);
		
		// getView must run first, because initView reads mLiveView's layout params and initLive's
		// Handler serves callbacks registered in getView.
		getView();
		initView();
		initLive();
	}
	

	private void getView()
	{
		// 获取LiveView并添加Holder监听
		mLiveView = (SurfaceView)findViewById(R.id.liveview);
		// With this callback registered, surfaceCreated starts a pending playback or reattaches
		// the player, and surfaceDestroyed detaches it.
		mLiveView.getHolder().addCallback(this);
		mPlayButton = (SwitchButton)findViewById(R.id.liveview_play_button);
		mCaptureButton = (Button)findViewById(R.id.liveview_capture_button);
		mRecordButton = (Button)findViewById(R.id.liveview_record_button);
		mAudioButton = (SwitchButton)findViewById(R.id.liveview_audio_on_button);
		
		mAddCameraButton = (ImageButton)findViewById(R.id.liveview_add_camera_button);
		
		mWaitingStartBar = (ProgressBar)findViewById(R.id.liveview_progressBar_waiting_start);
		
		// 回放独有的
		mPlayedTimeSeekBar = (SeekBar)findViewById(R.id.PlaybackSeekbar);
		mPlayedTimeTxt = (TextView)findViewById(R.id.PlayedTimeText);
		mEndTimeTxt = (TextView)findViewById(R.id.EndTimeText);
		
		mPlayedTimeSeekBar.setOnSeekBarChangeListener(this);
	}
	
	private void initView()
	{
		// The view is sized to the full screen width at a 4:3 ratio; for example, a width of 1080
		// gives a height of 810.
		int maxWidth = ScreenInfoUtil.getScreenWidth(this);
		int maxHeight = (int)(ScreenInfoUtil.getScreenWidth(this) * 3 / 4.0);
		ViewGroup.LayoutParams lParams = mLiveView.getLayoutParams();
		lParams.height = maxHeight;
		lParams.width = maxWidth;
		mLiveView.setLayoutParams(lParams);
	}
	
	private void initLive()
	{
		mRandom = new Random();
		createMessageHandler();
	}
	
	// 创建消息句柄
	private void createMessageHandler()
	{
		// Handler(Callback) binds to the calling thread's looper, here the main thread, so
		// messages posted from worker or player threads are handled where views may be changed.
		mMessageHandler = new Handler(this);
	}
	
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		switch (requestCode) 
		{
		case PLAYER_FETCH_CAMERA:
			// On cancel nothing happens, and mIsGetCameraInfo keeps its previous value.
			if (resultCode != RESULT_CANCELED)
			{
				// 开始旋转
				mWaitingStartBar.setVisibility(ProgressBar.VISIBLE);
					
				if (data != null) 
				{
					String tmpCameraInfo = data.getStringExtra(CAMERA_INFO);
					
					if (tmpCameraInfo != null && !tmpCameraInfo.equals("")) 
					{
						// Both times are in milliseconds and default to 0 when missing.
						mStartTime = data.getLongExtra("StartTime", 0);
						mEndTime = data.getLongExtra("EndTime", 0);
						
						long diff = mEndTime-mStartTime;
						
						// Worked example: diff 3,725,000 ms gives h = 1, m = 2 and s = (3,725,000
						// − 3,600,000 − 120,000) / 1000 = 5, shown as "01:02:05".
						int h = (int)(diff / (60*60*1000));
						int m = (int)((diff % (60*60*1000)) / (60*1000));
						int s = (int)(diff - h*3600*1000 - m*60*1000) / 1000;
						
						String str = String.format("%02d:%02d:%02d", h, m,s);
						
						// Seek-bar units are whole seconds (3725 in the example above). Math.abs
						// keeps the max non-negative even if the end time is earlier than the
						// start time.
						mPlayedTimeSeekBar.setMax((int)(Math.abs(mEndTime - mStartTime) / 1000));
						mEndTimeTxt.setText(str);
						
						// 已获取对象信息，等待 Surface 创建后开始播放
						mIsGetCameraInfo = true;
						mCameraInfo = tmpCameraInfo;
					} 
					else 
					{
						// 播放失败
						sendMessage(FAILED_START_PLAYER);
					}
				}
				else 
				{
					CLog.e(TAG, "onActivityResult: data is null!");
					
					// 播放失败
					sendMessage(FAILED_START_PLAYER);
				}
			}
			break;
		}
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		switch (keyCode) 
		{
		// stop() runs asynchronously, so finish() is called without waiting for the player to
		// close. The method returns false in every case, so no key is reported as consumed.
		case KeyEvent.KEYCODE_BACK:
			stop();
			finish();
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		// Stopping the Timer keeps periodic updates from moving the thumb while the user drags. A
		// new Timer is created only when a PLAYBACK_STARTED message arrives.
		if(mTimer != null)
		{
			mTimer.stopTime();
			mTimer = null;
		}
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		if(mPlayer != null && seekBar != null)
		{
			// 开始旋转
			mWaitingStartBar.setVisibility(ProgressBar.VISIBLE);
			
			// Saved so that later played-time updates are offset from the point where the bar was
			// released.
			mSeekBarInitValue = seekBar.getProgress();
			
			// Passing true blocks touches on the bar until handleMessage calls
			// disableSeekbar(false).
			disableSeekbar(true);
			final int progress = seekBar.getProgress();
			// Audio and recording are ended before the seek.
			stopAudio();
			stopRecord();
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Converts seek-bar seconds to milliseconds; for example, progress 90 becomes
					// 90000.
					setPlayTime(progress * 1000);
				}
			},"LocalTimeThread").start();
			
		}
	}
	
	/**
	 * Synchronized on the activity, so overlapping seeks run one at a time. A failed seek has already
	 * closed the player, so it is stopped, and its stop message resets the screen.
	 */
	private synchronized void setPlayTime(long ms)
	{
		try {
			if(mPlayer != null)
				mPlayer.setPlayedTime(ms,mUri);
		} catch (MediaPlayerException e) {
			e.printStackTrace();
			stop();
		} catch (PlayerException e) {
			e.printStackTrace();
			stop();
		} catch (PNetSDKException e) {
			e.printStackTrace();
			stop();
		} catch (DNetSDKException e) {
			e.printStackTrace();
			stop();
		}
	}

	private void handleDNetSDKException(int dvrErrorCode)
	{
		switch(dvrErrorCode)
		{
		// 连接服务器失败
		case 7:
			stop();
			Toast.makeText(this, "链接服务器失败", Toast.LENGTH_LONG);
			break;
		// DVR 操作失败
		case 29:
			stop();
			Toast.makeText(this, "DVR操作失败", Toast.LENGTH_LONG);
			break;
		default:
			break;
		}
	}
	
	/**
	 * The parameter is returned by onTouch: true consumes touches so the bar cannot be dragged,
	 * false lets them through to the SeekBar.
	 */
	private void disableSeekbar(boolean disable)
	{
		if(mPlayedTimeSeekBar != null)
		{
			// Each call replaces the previous touch listener, so the most recent call decides.
			mPlayedTimeSeekBar.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// 返回 true 时拦截触摸，禁止拖动
					return disable;
				}
			});
		}
	}
	
	@Override
	public void onClick(View view) 
	{
		switch (view.getId()) 
		{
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
        case R.id.liveview_add_camera_button:
        	fetchCamera();
        	break;
        case R.id.act_live_fast_btn:
        	fastBtnEvent();
        	break;
        case R.id.act_live_slow_btn:
        	slowBtnEvent();
        	break;
		}
	}
	
    /**
     * The button stays disabled until one of the result messages in handleMessage enables it
     * again.
     */
    private void playBtnEvent()
    {
    	// 失能开关
    	mPlayButton.setEnabled(false);
    	// 开始旋转
    	mWaitingStartBar.setVisibility(ProgressBar.VISIBLE);
    	
    	if (mPlayerState == PLAYBACK_STOPPED) 
    	{
    		start();
		}
    	else if ( mPlayerState == PLAYBACK_STARTED)
		{
    		// pause and resume run synchronously on the main thread; their result is still routed
    		// through the Handler so the state changes in one place.
    		boolean ret = pause();
            
    		if (ret) 
            {
            	sendMessage(FINISH_PAUSE_PLAYER);
            }
            else {
            	sendMessage(FAILED_PAUSE_PLAYER);
            }
		}
    	else if (mPlayerState == PLAYBACK_PAUSED) 
		{
    		boolean ret = resume();
            
    		if (ret) 
            {
            	sendMessage(FINISH_RESUME_PLAYER);
            }
            else {
            	sendMessage(FAILED_RESUME_PLAYER);
            }
		}
    }
    
	private void start() 
	{
		final Thread stopThread = mStopThread;
    	mStartThread = new Thread(new Runnable()
		{

			@Override
			public void run() 
			{
				try
				{
					if (stopThread != null) 
					{
						// Waits for a pending stop, so the new player is not created while the old
						// one is still being torn down.
						stopThread.join();
					}
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				// Only failure posts a message here. On success, the play button and state change
				// only when the player reports category 1 through onMessageCallback.
				boolean ret = startPlay();
				if (!ret) 
				{
					sendMessage(FAILED_START_PLAYER);
				}
			}
			
		}, "Start Playing Thread");
    	
    	if (mStartThread != null) 
		{
    		mStartThread.start();
		}
	}
	
	private boolean startPlay() 
	{
		boolean bRet = true;
		
		// 状态 1 表示正在播放
		if (mPlayer == null || mPlayer.getState() != 1) 
        {
			 try 
        	{
				// mCameraInfo holds the URI string taken from CameraListActivity's result.
				mUri = Uri.parse(mCameraInfo);
				
				mPlayer = MediaPlayerFactory.createMediaPlayer(mUri);
				// The callback is set before start, so onMessageCallback is already in place for
				// any message the player sends once started.
				mPlayer.setMessageCallback(this);
				mPlayer.start(mLiveView);
				
			} 
        	catch (MediaPlayerException e) 
			{
				e.printStackTrace();
				bRet = false;
			} 
        	catch (PlayerException e) 
			{
				e.printStackTrace();
				bRet = false;
			} catch (PNetSDKException e) {
				e.printStackTrace();
				bRet = false;
			} catch (DNetSDKException e) {
				e.printStackTrace();
				bRet = false;
			}

        	// Logged whether or not the start succeeded.
        	CLog.e(TAG, "startPlayer...");
        }
		
		return bRet;
	}
	
	private void stop() 
	{
		// Waits for the start thread issued before it, so a stop issued during startup tears down
		// the player that thread creates.
		final Thread startThread = mStartThread;
		mStopThread = new Thread(new Runnable()
		{

			@Override
			public void run() 
			{
				try
				{
					if (startThread != null) 
					{
						startThread.join();
					}
				} 
				catch (InterruptedException e) 
				{
					e.printStackTrace();
				}
				stopPlay();
				// FINISH_STOP_PLAYER is posted even when there was no player, so the UI always
				// returns to the stopped layout.
				sendMessage(FINISH_STOP_PLAYER);
			}
			
		},"StopPlayThread");
		
		if (mStopThread != null) 
		{
			mStopThread.start();
		}
	}
	
	/**
	 * Runs on the stop thread. Returns true only when a player existed and was stopped.
	 */
	private boolean stopPlay()
	{
		boolean bRet = false;
		if (mPlayer != null)
		{
			if (mAudioState) 
			{
				mPlayer.stopAudio();
				mAudioState = false;
			}
			if (mRecordState) 
			{
				stopRecord();
				mRecordState = false;
			}
			mPlayer.stop();
			// With mPlayer null, capture, record, audio, seek, fast and slow all do nothing until
			// startPlay runs again.
			mPlayer = null;
			bRet = true;
			CLog.e(TAG, "stopPlayer...");
		}
		return bRet;
	}
	private boolean resume() 
	{
		boolean bRet = false;
		try 
		{
			if (mPlayer != null) 
			{
				// bRet becomes true only if resume returns without throwing; a null player gives
				// false, which leads to FAILED_RESUME_PLAYER.
				mPlayer.resume();
				bRet = true;
			}
		} 
		catch (PlayerException e) 
		{
			e.printStackTrace();
		} 
		catch (PNetSDKException e) {
			e.printStackTrace();
		} catch (DNetSDKException e) {
			e.printStackTrace();
		} catch (MediaPlayerException e) {
			e.printStackTrace();
		}
		return bRet;
	}
	
	private boolean pause() 
	{
		boolean bRet = false;
		try 
		{
			if (mPlayer != null) 
			{
				// As with resume: true only if pause returns normally, and a null player yields
				// FAILED_PAUSE_PLAYER.
				mPlayer.pause();
				bRet = true;
			}
		} 
		catch (PlayerException e) 
		{
			e.printStackTrace();
		} 
		catch (PNetSDKException e) {
			e.printStackTrace();
		} catch (DNetSDKException e) {
			e.printStackTrace();
		} catch (MediaPlayerException e) {
			e.printStackTrace();
		}
		return bRet;
	}
    
    // 处理抓拍按钮
    private void captureBtnEvent()
    {
    	if (mPlayer != null) 
    	{
			try {
				// 生成图片ID
				mPictureIndex = mRandom.nextInt();
					
				// Saves a JPEG named from the random number into the picture directory; the sound
				// plays only if capture did not throw.
				mPlayer.capture(FilePathUtil.getPictureDirPath().getAbsolutePath(), "mlh" + mPictureIndex + ".jpg");
				// 抓拍提示音
				AudioPlayUtil.playAudioFile(this, R.raw.capture_sound);
			} 
    		catch (PlayerException e) 
			{
				e.printStackTrace();
			} catch (MediaPlayerException e) {
				e.printStackTrace();
			}
		}
    }
    
    // 处理录像按钮
    private void recordBtnEvent()
    {
    	// The flag flips whatever startRecord or stopRecord did; stopPlay later reads it to end
    	// recording.
    	if (mRecordState) 
    	{
    		stopRecord();
    		mRecordState = false;
		}
    	else 
    	{
    		startRecord();
    		mRecordState = true;
		}
    }
    
    private void startRecord() {
		if (mPlayer != null)
		{
			mRecordIndex = mRandom.nextInt();
			try
			{
				mPlayer.startRecord(FilePathUtil.getVideoDirPath().getAbsolutePath(), "mlhRecord" + mRecordIndex + ".mp4");
			} catch (MediaPlayerException e) {
				e.printStackTrace();
			}
		}
	}
    
    private void stopRecord() 
    {
		if (mPlayer != null) 
		{
			mPlayer.stopRecord();
		}
	}
    
    private void audioBtnEvent() {
		if (mAudioState)
		{
			stopAudio();
		} 
		else 
		{
			startAudio();
		}
	}
    
    private void startAudio()
    {
    	if (mPlayer != null) 
    	{
			try {
				mPlayer.startAudio();
				// The button and flag change only after startAudio returns without throwing.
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
    	if (mPlayer != null) {
			mPlayer.stopAudio();
			// The button is switched off only when a player exists, because this whole block
			// depends on mPlayer.
			mAudioButton.setButtonOff();
			mAudioState = false;
		}
	}
    
    private void fetchCamera() 
	{
		Intent intent = new Intent(this,
				CameraListActivity.class);
		intent.putExtra(ACTIVITY_NAME, 1);
		// The request code PLAYER_FETCH_CAMERA routes the result to the matching case in
		// onActivityResult. The add button is hidden while the choice is pending.
		startActivityForResult(intent, PLAYER_FETCH_CAMERA);
		mAddCameraButton.setVisibility(ImageButton.INVISIBLE);
	}
    
    private void fastBtnEvent()
    {
    	if(mPlayer != null)
    	{
			try {
				mPlayer.fast();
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
  
    private void slowBtnEvent()
    {
    	if(mPlayer != null)
    	{
			try {
				mPlayer.slow();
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
    
	@Override
	public void surfaceCreated(SurfaceHolder holder) 
	{
		if (holder != null)
		{
			// After a URI has been picked, the surface's arrival triggers the first start.
			// Otherwise an existing player is reattached to the recreated surface.
			if (mIsGetCameraInfo) 
			{
            	// 启动
            	start();
            	// Cleared so that a later surface recreation reattaches the player instead of
            	// starting a second one.
            	mIsGetCameraInfo = false;
			}
            else {
            	if (mPlayer != null) 
            	{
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
	public void surfaceDestroyed(SurfaceHolder holder) 
	{
		if (mPlayer != null) 
		{
			// Only the view surface is released here; the player itself stays in mPlayer.
			mPlayer.destroyViewSurface();
		}
	}
	
	@Override
	protected void onDestroy() 
	{
		// Back has already stopped the player; a destroy by rotation or by the system stops it
		// here, and the stop message then ends the Timer.
		if (!isFinishing()) 
		{
			stop();
		}
		super.onDestroy();
	}
	
	// 发送消息
 	private void sendMessage(int what)
	{
		Message msg = new Message();
		msg.what = what;
		
		if (mMessageHandler != null) 
		{
			mMessageHandler.sendMessage(msg);
		}
	}
 	// 发送消息
 	private void sendMessage(int what,Bundle bundle)
	{
 		// A null bundle means nothing is sent.
 		if(bundle != null)
		{
 			Message msg = new Message();
 			msg.what = what;
 			msg.setData(bundle);
 			
 			if (mMessageHandler != null) 
 			{
 				mMessageHandler.sendMessage(msg);
 			}
		}
	}
 	
	@Override
	public boolean handleMessage(Message msg) 
	{
		// Runs on the main thread for every code posted by sendMessage, and is the only place that
		// updates mPlayerState and the play button's look.
		switch (msg.what) 
		{
		case FAILED_START_PLAYER:
			// 按钮默认状态
			mPlayButton.setButtonOff();
            mPlayerState = PLAYBACK_STOPPED;
			// 隐藏旋转图标
			mWaitingStartBar.setVisibility(ProgressBar.INVISIBLE);
			// 显示添加摄像机选择界面的按钮
			mAddCameraButton.setVisibility(ImageButton.VISIBLE);
			mIsGetCameraInfo = false;
			mPlayButton.setEnabled(true);
	    	
	    	// Re-enables dragging after a failed start, including a failed seek-triggered flow.
	    	disableSeekbar(false);
			break;
		case FINISH_STOP_PLAYER:
			mPlayButton.setButtonOff();
            mPlayerState = PLAYBACK_STOPPED;
            mAddCameraButton.setVisibility(ImageButton.VISIBLE);
            // 隐藏旋转图标
            mWaitingStartBar.setVisibility(ProgressBar.INVISIBLE);
            
            mAudioButton.setButtonOff();
            // 回放独有的
            mPlayButton.setEnabled(true);
            // Resets the time display, the bar and the seek offset, so the next playback counts
            // from zero.
            mPlayedTimeTxt.setText("00:00:00");
            mPlayedTimeSeekBar.setProgress(0);
            mSeekBarInitValue  = 0;
            
			if(mTimer != null)
			{
				mTimer.stopTime();
				mTimer = null;
			}
            
			break;
		// 播放结束
		case PLAYBACK_FINISHED:
        	// stop() runs on its own thread and later posts FINISH_STOP_PLAYER, which resets the
        	// UI.
        	stop();
        	if(mTimer != null)
			{
				mTimer.stopTime();
				mTimer = null;
			}
            break;
		case UPDATE_PLAYED_TIME:
			// 更新播放时间
			Bundle data = msg.getData();
			
			if(data != null)
			{
				// Position in seconds, already including mSeekBarInitValue from
				// UpdatePlaybackTime.
				int progress = data.getInt("PlaybackPos");
		        // 回放独有的
		        mPlayedTimeSeekBar.setProgress(progress);
		        // 更新时间
		        mPlayedTimeTxt.setText(getPlayedTimeString(progress));
			}
			break;
		// 开始播放
		case PLAYBACK_STARTED:
			mPlayButton.setButtonOn();
			mPlayerState = PLAYBACK_STARTED;
        	mAddCameraButton.setVisibility(ImageButton.INVISIBLE);
        	mWaitingStartBar.setVisibility(ProgressBar.INVISIBLE);
        	mIsGetCameraInfo = false;
        	mPlayButton.setEnabled(true);
			
        	// 添加定时器
        	mTimer = new Timer();
        	mTimer.startTime(new UpdatePlaybackTime(), 1000);
            
        	disableSeekbar(false);
            break;
		// A failed pause and a finished resume both leave the player running, so the UI shows the
		// started state.
		case FAILED_PAUSE_PLAYER:
		case FINISH_RESUME_PLAYER:
			mPlayButton.setButtonOn();
			mPlayerState = PLAYBACK_STARTED;
        	mWaitingStartBar.setVisibility(ProgressBar.INVISIBLE);
        	mPlayButton.setEnabled(true);
        	
        	disableSeekbar(false);
			break;
		// A finished pause and a failed resume both leave the player paused.
		case FINISH_PAUSE_PLAYER:
		case FAILED_RESUME_PLAYER:
			mPlayButton.setButtonOff();
			mPlayerState = PLAYBACK_PAUSED;
        	mWaitingStartBar.setVisibility(ProgressBar.INVISIBLE);
        	mPlayButton.setEnabled(true);
        	
        	disableSeekbar(false);
			break;
		default:
			break;
		}
		// Returning false lets the Handler also run its own handleMessage after this one.
		return false;
	}
	
	// 格式化时间字段
	private String getPlayedTimeString(int time) 
	{
		// Takes whole seconds; for example, 3725 gives 1 hour, 2 minutes and 5 seconds, shown as
		// "01:02:05".
		int second = time % 60;
		int minute = (time / 60) % 60;
		int hour = time / 3600;

		String playedTime = String.format("%02d:%02d:%02d", hour, minute, second);
		
		return playedTime;
	}
	
	@Override
	public void onMessageCallback(int category, int error,int data)
	{
		switch (category)
		{
			// Called from the player, so it only posts messages and never touches views directly;
			// category 1 maps to start and 101 to end of playback.
			case MediaPlayer.START_PLAY_SUCCESS:
				// 播放开始
				sendMessage(PLAYBACK_STARTED);
				break;
			case MediaPlayer.VODPLAYER_PLAY_END:
				// 播放结束
				sendMessage(PLAYBACK_FINISHED);
				if(mTimer != null)
				{
					// The Timer is stopped here but not cleared; the PLAYBACK_FINISHED handler
					// clears it on the main thread.
					mTimer.stopTime();
				}
				break;
			default:
				break;
		}
	}
	
	/**
	 * Runs on the Timer's schedule off the main thread, so it sends its result as a message rather
	 * than updating the bar directly.
	 */
	private class UpdatePlaybackTime implements Runnable
	{
		@Override
		public void run() 
		{
			try {
				// Read once, since the stop thread may clear mPlayer at any time.
				MediaPlayer player = mPlayer;
				if(player != null)
				{
					long playedTime = player.getPlayedTime();
					int progress = (int) playedTime;
					Bundle data = new Bundle();
					// The player's played time is treated as seconds and shifted by the last seek
					// position; for example, 30 played after a seek to 90 shows 120.
					data.putInt("PlaybackPos", progress + mSeekBarInitValue );
					sendMessage(UPDATE_PLAYED_TIME,data);
				}
				
				if(mTimer != null)
				{
					// Called after each update so the Timer can continue with the next run.
					mTimer.updateTime();
				}
			} catch (MediaPlayerException e) {
				e.printStackTrace();
			} catch (PlayerException e) {
				e.printStackTrace();
			}
		}
	}
}
