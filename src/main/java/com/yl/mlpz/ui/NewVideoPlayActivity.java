/*
 * Plays one video stream in a Vitamio VideoView with custom controls, and lists a channel's
 * programmes for a chosen day below it. The Media passed in the launching intent supplies the URL,
 * title and channel code. initView wires the player, seek bar, gestures and buttons; initData
 * builds a strip of week days and requests the programme list for the selected date. One Handler
 * drives timed UI work: it refreshes the time text and seek bar every 800 ms, hides the control
 * bars after 5 s and hides the volume or brightness overlay after 1 s. The click, buffering and
 * completion paths cancel and re-send these messages. In full screen, horizontal swipes preview
 * and apply seeks, and vertical swipes change the volume on the right side and the brightness on
 * the left.
 */
package com.yl.mlpz.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Pair;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;

import com.yl.mlpz.R;
import com.yl.mlpz.adapter.ProgrammeAdapter;
import com.yl.mlpz.adapter.WeekAdapter;
import com.yl.mlpz.api.JsonUtils;
import com.yl.mlpz.base.BaseActivity;
import com.yl.mlpz.bean.Media;
import com.yl.mlpz.bean.Programme;
import com.yl.mlpz.bean.Week;
import com.yl.mlpz.newapi.OKHttpApi;
import com.yl.mlpz.newapi.OkHttpHandler;
import com.yl.mlpz.ui.empty.EmptyLayout;
import com.yl.mlpz.util.DateTimeUtils;
import com.yl.mlpz.util.UIHelper;
import com.yl.mlpz.widget.HorizontalListView;

import io.vov.vitamio.Vitamio;
import io.vov.vitamio.utils.ScreenResolution;
import io.vov.vitamio.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class NewVideoPlayActivity extends BaseActivity{
    /**
     * Step signs passed to changeVolume and changeLightness. Each scroll event moves the level by
     * one unit up or down.
     */
    public static final int ADD_FLAG = 1;
    public static final int SUB_FLAG = -1;
    private int mScreenWidth = 0;
    private boolean mIsFullScreen = false;
    private AudioManager mAudioManager;
    private int mMaxVolume;
    /**
     * Volume as a percentage of the music stream's maximum (0–100) and brightness on the 0–255
     * scale of the system setting. The gestures step from these values rather than from the
     * stream's coarser volume index.
     */
    private int mShowVolume;
    private int mShowLightness;
    /**
     * UPDATE_PLAY_TIME, HIDE_CONTROL_BAR and SHOW_CENTER_CONTROL are Handler message codes.
     * HIDE_TIME, UPDATE_TIME and SHOW_CONTROL_TIME are delays in milliseconds.
     */
    public static final int HIDE_TIME = 5000;
    public static final int UPDATE_PLAY_TIME = 1;
    public static final int UPDATE_TIME = 800;
    public static final int HIDE_CONTROL_BAR = 2;
    public static final int SHOW_CENTER_CONTROL = 3;
    public static final int SHOW_CONTROL_TIME = 1000;
    /**
     * Duration in ms, set in onPrepared. While it is 0, the play-time loop stops at its first tick
     * once the position is above 0.
     */
    private long mVideoTotalTime = 0L;
    private GestureDetector mGestureDetector;
    /**
     * True while a horizontal seek swipe is in progress. It blocks the vertical volume and
     * brightness branch and the buffering indicator, and onTouchEvent clears it on ACTION_UP.
     */
    private boolean mIntoSeek = false;
    /**
     * Last position previewed by a swipe. Together with mIsFastFinish, it lets onTouchEvent seek
     * there on ACTION_UP only when a preview happened.
     */
    private long mSeek = 0L;
    /** Playback position where the current swipe began; each step of the swipe seeks from it. */
    private long mSeekStart = 0L;
    private boolean mIsFastFinish = false;
    private String mPlayUrl = "";
    private Context mContext;
    private String mTitle;
    @InjectView(R.id.videoview) io.vov.vitamio.widget.VideoView mVideoView;
    @InjectView(R.id.iv_back) ImageView mIvBack;
    @InjectView(R.id.control_top) RelativeLayout mControlTop;
    @InjectView(R.id.iv_play) ImageView mIvPlay;
    @InjectView(R.id.tv_time) TextView mTvTime;
    @InjectView(R.id.seekbar) SeekBar mSeekBar;
    @InjectView(R.id.iv_is_fullscreen) ImageView mIvIsFullscreen;
    @InjectView(R.id.control_bottom) RelativeLayout mControlBottom;
    @InjectView(R.id.progressbar) LinearLayout mProgressBar;
    @InjectView(R.id.iv_control_img) ImageView mIvControlImg;
    @InjectView(R.id.tv_control) TextView mTvControl;
    @InjectView(R.id.control_center) LinearLayout mControlCenter;
    @InjectView(R.id.tv_fast) TextView mTvFast;
    @InjectView(R.id.video_layout) FrameLayout mVideoLayout;
    @InjectView(R.id.error_layout) EmptyLayout mEmptyLayout;

    @InjectView(R.id.hListView) HorizontalListView mHListView;
    @InjectView(R.id.lv_tvProgramme) ListView mListViewTvProgramme;
    private WeekAdapter mWeekAdapter;
    /**
     * Backing lists for WeekAdapter and ProgrammeAdapter. They are changed in place and then
     * followed by notifyDataSetChanged.
     */
    private List<Week> mWeekList = new ArrayList();
    private List<Programme> mProgrammeList = new ArrayList();
    private ProgrammeAdapter mProgrammeAdapter;
    /**
     * Date of the selected week day, sent as the query date. It stays empty until
     * hListViewItemOnClick sets it.
     */
    private String curSelectDate = "";
    private Media media;

    /**
     * Takes a millisecond position, as returned by the VideoView, and formats it with Vitamio's
     * StringUtils. It is used for both the position and the total in the time text.
     */
    private String sec2time(long time) {
        return StringUtils.generateTime(time);
    }

    /**
     * Reads the Media from the MEDIA_INFO extra. Without that extra, mPlayUrl stays empty and
     * mTitle null, and requestProgrammeData still reads media's code, so the extra is expected.
     */
    @Override protected void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        Vitamio.isInitialized(getApplication());
        mContext = this;
        media = (Media) getIntent().getSerializableExtra("MEDIA_INFO");
        if(media!=null){
            mTitle = media.getName();
            mPlayUrl = media.getMediaUrl();
        }
    }

    @Override protected boolean hasBackButton() {
        return true;
    }

    @Override protected boolean hasActionBar() {
        return false;
    }

    @Override protected int getActionBarTitle() {
        return 0;
    }

    @Override protected int getLayoutId() {
        return R.layout.activity_video_play;
    }

    private void initViewListener() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // In full screen the back icon leaves full screen instead of finishing. While
                // playing, the hide timer restarts, so the bars stay for 5 s after the switch.
                if (mIsFullScreen) {
                    if (mVideoView.isPlaying()) {
                        mHandler.removeMessages(HIDE_CONTROL_BAR);
                        mHandler.sendEmptyMessageDelayed(HIDE_CONTROL_BAR, HIDE_TIME);
                    }
                    setupUnFullScreen();
                } else {
                    finish();
                }
            }
        });
        mIvPlay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Pausing stops the time loop and any pending hide, and shows the bars so they
                // stay up while paused. Starting restarts the loop at once and arms the 5 s hide.
                if (mVideoView.isPlaying()) {
                    mVideoView.pause();
                    mIvPlay.setImageResource(R.drawable.video_play);
                    mHandler.removeMessages(UPDATE_PLAY_TIME);
                    mHandler.removeMessages(HIDE_CONTROL_BAR);
                    showControlBar();
                } else {
                    mVideoView.start();
                    mIvPlay.setImageResource(R.drawable.video_pause);
                    mHandler.sendEmptyMessage(UPDATE_PLAY_TIME);
                    mHandler.sendEmptyMessageDelayed(HIDE_CONTROL_BAR, HIDE_TIME);
                }
            }
        });
        mIvIsFullscreen.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (mIsFullScreen) {
                    setupUnFullScreen();
                } else {
                    setupFullScreen();
                }
                // The hide timer is re-armed only while playing; when paused, no hide is
                // scheduled.
                if (mVideoView.isPlaying()) {
                    mHandler.removeMessages(HIDE_CONTROL_BAR);
                    mHandler.sendEmptyMessageDelayed(HIDE_CONTROL_BAR, HIDE_TIME);
                }
            }
        });
    }

    /**
     * Needs the injected views, so it runs from initView. mScreenWidth is read only here and is
     * not updated on rotation, though the swipe zones are split by it.
     */
    private void init() {
        Pair<Integer, Integer> screenPair = ScreenResolution.getResolution(this);
        mScreenWidth = screenPair.first.intValue();
        mVideoView.setVideoPath(mPlayUrl);
        this.mVideoView.requestFocus();
        this.mVideoView.setBufferSize(2097152);
        initVolumeWithLight();
        addVideoViewListener();
        addSeekBarListener();
        addTouchListener();
    }

    private void initVolumeWithLight() {
        this.mAudioManager = ((AudioManager) getSystemService(Context.AUDIO_SERVICE));
        this.mMaxVolume = this.mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Converts the stream index to a percentage with integer division: index 6 of a maximum of
        // 15 gives 40.
        this.mShowVolume = (this.mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC) * 100 / this.mMaxVolume);
        this.mShowLightness = getScreenBrightness();
    }

    private int getScreenBrightness() {
        // Falls back to 255, full brightness, if the system setting can't be read.
        int screenBrightness = 255;
        try {
            screenBrightness = Settings.System.getInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return screenBrightness;
    }

    private void addVideoViewListener() {
        this.mVideoView.setOnPreparedListener(new io.vov.vitamio.MediaPlayer.OnPreparedListener() {
            public void onPrepared(io.vov.vitamio.MediaPlayer mediaPlayer) {
                NewVideoPlayActivity.this.mVideoTotalTime = NewVideoPlayActivity.this.mVideoView.getDuration();
            }
        });
        // Every buffering update shows the loading indicator unless a swipe seek is in progress.
        // It also stops the time loop and the hide timer, shows the play icon and pauses playback.
        // The matching resume is in the info listener below.
        this.mVideoView.setOnBufferingUpdateListener(new io.vov.vitamio.MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(io.vov.vitamio.MediaPlayer mediaPlayer, int arg) {
                if (!NewVideoPlayActivity.this.mIntoSeek) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                NewVideoPlayActivity.this.mHandler.removeMessages(UPDATE_PLAY_TIME);
                NewVideoPlayActivity.this.mHandler.removeMessages(HIDE_CONTROL_BAR);
                mIvPlay.setImageResource(R.drawable.video_play);
                if (NewVideoPlayActivity.this.mVideoView.isPlaying()) {
                    NewVideoPlayActivity.this.mVideoView.pause();
                }
            }
        });
        this.mVideoView.setOnInfoListener(new io.vov.vitamio.MediaPlayer.OnInfoListener() {
            public boolean onInfo(io.vov.vitamio.MediaPlayer mediaPlayer, int what, int arg) {
                switch (what) {
                    // buffering finished: resume playback
                    case 702:
                        mIvPlay.setImageResource(R.drawable.video_pause);
                        // Both messages are removed before they are re-sent, so repeated info
                        // events don't stack several time loops running at once.
                        NewVideoPlayActivity.this.mHandler.removeMessages(UPDATE_PLAY_TIME);
                        NewVideoPlayActivity.this.mHandler.removeMessages(HIDE_CONTROL_BAR);
                        NewVideoPlayActivity.this.mHandler.sendEmptyMessage(UPDATE_PLAY_TIME);
                        NewVideoPlayActivity.this.mHandler.sendEmptyMessageDelayed(HIDE_CONTROL_BAR, HIDE_TIME);
                        mProgressBar.setVisibility(View.GONE);
                        if (!NewVideoPlayActivity.this.mVideoView.isPlaying()) {
                            NewVideoPlayActivity.this.mVideoView.start();
                        }
                        break;
                }
                // Returning true reports every info event as handled, including codes the switch
                // ignores.
                return true;
            }
        });
        this.mVideoView.setOnErrorListener(new io.vov.vitamio.MediaPlayer.OnErrorListener() {
            public boolean onError(io.vov.vitamio.MediaPlayer mediaPlayer, int what, int arg) {
                if (what == 1) {
                    Toast.makeText(NewVideoPlayActivity.this, "该视频无法播放！", Toast.LENGTH_SHORT).show();
                }
                return true;
            }
        });
        this.mVideoView.setOnCompletionListener(new io.vov.vitamio.MediaPlayer.OnCompletionListener() {
            public void onCompletion(io.vov.vitamio.MediaPlayer mediaPlayer) {
                Toast.makeText(NewVideoPlayActivity.this, "视频播放完成", Toast.LENGTH_SHORT).show();
                // Stops the time loop and removes the pending hide, so nothing is scheduled after
                // playback completes.
                NewVideoPlayActivity.this.mHandler.removeMessages(UPDATE_PLAY_TIME);
                NewVideoPlayActivity.this.mHandler.removeMessages(HIDE_CONTROL_BAR);
            }
        });
    }

    private void addSeekBarListener() {
        this.mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Treats progress as a percentage of the duration: 25 with a 200000 ms video gives
                // 50000 ms. The text updates on every change, including the ones the time loop
                // makes through setProgress.
                long progress = (long) (seekBar.getProgress() * 1.0D / 100.0D * NewVideoPlayActivity.this.mVideoView.getDuration());
                NewVideoPlayActivity.this.mTvTime.setText(NewVideoPlayActivity.this.sec2time(progress) + "/" + NewVideoPlayActivity.this.sec2time(NewVideoPlayActivity.this.mVideoTotalTime));
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops the loop while dragging, so its setProgress calls don't move the thumb
                // under the finger.
                NewVideoPlayActivity.this.mHandler.removeMessages(UPDATE_PLAY_TIME);
                NewVideoPlayActivity.this.mHandler.removeMessages(HIDE_CONTROL_BAR);
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                long progress = (long) (seekBar.getProgress() * 1.0D / 100.0D * NewVideoPlayActivity.this.mVideoView.getDuration());
                // Seeks once on release and restarts the time loop. The hide timer removed at the
                // start of the touch is not re-armed here.
                NewVideoPlayActivity.this.mVideoView.seekTo(progress);
                NewVideoPlayActivity.this.mHandler.sendEmptyMessage(UPDATE_PLAY_TIME);
            }
        });
    }

    private void addTouchListener() {
        this.mSimpleOnGestureListener = new GestureDetector.SimpleOnGestureListener() {
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                boolean isScroll = false;
                // Outside full screen no gesture changes anything, and the scroll is reported as
                // not handled.
                if (!NewVideoPlayActivity.this.mIsFullScreen) {
                    isScroll = false;
                } else {
                    float x1 = e1.getX();
                    float y1 = e1.getY();
                    float x2 = e2.getX();
                    float y2 = e2.getY();
                    // xdis and ydis span the whole drag from the down event, while distanceX and
                    // distanceY are only the last step. So the vertical test uses the last step
                    // and the horizontal test uses the whole drag.
                    float xdis = Math.abs(x1 - x2);
                    float ydis = Math.abs(y1 - y2);
                    float absDistanceX = Math.abs(distanceX);
                    float absDistanceY = Math.abs(distanceY);
                    // vertical swipe: right side adjusts volume, left side brightness
                    if ((absDistanceX < absDistanceY) && (!NewVideoPlayActivity.this.mIntoSeek)) {
                        // distanceY is the previous y minus the current y, so it is positive when
                        // the finger moves up: up raises, down lowers. A touch that starts at or
                        // right of 65% of mScreenWidth, for example x ≥ 702 on a 1080 px width,
                        // controls the volume.
                        if (distanceY > 0.0F) {
                            if (x1 >= NewVideoPlayActivity.this.mScreenWidth * 0.65D) {
                                NewVideoPlayActivity.this.changeVolume(ADD_FLAG);
                            } else {
                                NewVideoPlayActivity.this.changeLightness(ADD_FLAG);
                            }
                        } else if (x1 >= NewVideoPlayActivity.this.mScreenWidth * 0.65D) {
                            NewVideoPlayActivity.this.changeVolume(SUB_FLAG);
                        } else {
                            NewVideoPlayActivity.this.changeLightness(SUB_FLAG);
                        }
                    } else if (xdis > ydis) {
                        // The start position is captured only on the first horizontal step. Later
                        // steps then measure from the same origin instead of compounding.
                        if (!NewVideoPlayActivity.this.mIntoSeek) {
                            NewVideoPlayActivity.this.mSeekStart = NewVideoPlayActivity.this.mVideoView.getCurrentPosition();
                        }
                        NewVideoPlayActivity.this.mIntoSeek = true;
                        NewVideoPlayActivity.this.onSeekChange(x1, x2);
                        isScroll = true;
                        // Only a seek swipe reports the scroll as consumed; volume and brightness
                        // steps return false.
                        return isScroll;
                    }
                }
                return isScroll;
            }

            public boolean onDoubleTap(MotionEvent e) {
                return super.onDoubleTap(e);
            }

            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Taps toggle the bars only while playing: hiding cancels the pending hide, and
                // showing arms a new 5 s one. When paused, the tap is reported as not handled.
                boolean isClick = false;
                if (!NewVideoPlayActivity.this.mVideoView.isPlaying()) {
                    isClick = false;
                } else {
                    if (NewVideoPlayActivity.this.mControlBottom.getVisibility() == View.VISIBLE) {
                        NewVideoPlayActivity.this.mHandler.removeMessages(HIDE_CONTROL_BAR);
                        NewVideoPlayActivity.this.hideControlBar();
                    } else {
                        NewVideoPlayActivity.this.showControlBar();
                        NewVideoPlayActivity.this.mHandler.sendEmptyMessageDelayed(HIDE_CONTROL_BAR, HIDE_TIME);
                    }
                    isClick = true;
                }
                return isClick;
            }
        };
        this.mGestureDetector = new GestureDetector(this, this.mSimpleOnGestureListener);
    }

    private GestureDetector.SimpleOnGestureListener mSimpleOnGestureListener;

    public boolean onTouchEvent(MotionEvent event) {
        // The detector is null until addTouchListener has run, so earlier events skip it.
        if (this.mGestureDetector != null) {
            this.mGestureDetector.onTouchEvent(event);
        }
        // On ACTION_UP the overlay is hidden, seek mode ends, and the last previewed
        // swipe position is applied once.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            this.mTvFast.setVisibility(View.GONE);
            this.mIntoSeek = false;
            if (this.mIsFastFinish) {
                this.mVideoView.seekTo(this.mSeek);
                this.mIsFastFinish = false;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Drags of 200 px or less do nothing. Beyond that, each pixel moves playback by 10 ms from the
     * position where the swipe began; a 300 px drag to the left goes back 3000 ms. Within 10 s of either end the
     * seek goes straight to the start or the end.
     */
    private void onSeekChange(float x1, float x2) {
        long currentPosition = this.mSeekStart;
        long seek;
        // Both branches seek at once on every scroll event and also pass the target to
        // setFastText, which keeps it for ACTION_UP. Example: a start of 60000 ms and a finger 300
        // px right of where it went down gives 60000 + 3000 = 63000 ms; a start of 8000 ms with a
        // long left drag gives 0.
        if (x1 - x2 > 200.0F) {
            if (currentPosition < 10000L) {
                currentPosition = 0L;
                seek = 0L;
                setFastText(seek);
                this.mVideoView.seekTo(currentPosition);
            } else {
                float distance = x1 - x2;
                this.mVideoView.seekTo(currentPosition - (long) distance * 10L);
                seek = currentPosition - (long) distance * 10L;
                setFastText(seek);
            }
        } else if (x2 - x1 > 200.0F) {
            // Example: a 100000 ms video with a start at 95000 gives 95000 + 10000 > 100000, so
            // the seek goes to 100000 whatever the drag length.
            if (currentPosition + 10000L > this.mVideoView.getDuration()) {
                currentPosition = this.mVideoView.getDuration();
                this.mVideoView.seekTo(currentPosition);
                seek = currentPosition;
                setFastText(seek);
            } else {
                float distance = x2 - x1;
                this.mVideoView.seekTo((long) distance * 10L + currentPosition);
                seek = currentPosition + (long) distance * 10L;
                setFastText(seek);
            }
        }
    }

    /**
     * Shows the preview as target/total, stores the target in mSeek and sets mIsFastFinish, so the
     * next ACTION_UP seeks there once.
     */
    private void setFastText(long seek) {
        String showTime = StringUtils.generateTime(seek) + "/" + StringUtils.generateTime(this.mVideoView.getDuration());
        this.mTvFast.setText(showTime);
        this.mSeek = seek;
        this.mIsFastFinish = true;
        if (this.mTvFast.getVisibility() != View.VISIBLE) {
            this.mTvFast.setVisibility(View.VISIBLE);
        }
    }

    private void changeVolume(int flag) {
        // Each call moves one percent, clamped to 0–100. At 41% with a stream maximum of 15 the
        // index is 41*15/100 = 6, so several steps can leave the stream index unchanged.
        this.mShowVolume += flag;
        if (this.mShowVolume > 100) {
            this.mShowVolume = 100;
        } else if (this.mShowVolume < 0) {
            this.mShowVolume = 0;
        }
        this.mIvControlImg.setImageResource(R.drawable.volume_icon);
        this.mTvControl.setText(this.mShowVolume + "%");
        int targetVolume = this.mShowVolume * this.mMaxVolume / 100;
        // Flags 0 changes the level without showing the system volume panel.
        this.mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, targetVolume, 0);
        // Removing the pending hide before re-sending it keeps the overlay up until 1 s after the
        // last step of a continuous swipe.
        this.mHandler.removeMessages(SHOW_CENTER_CONTROL);
        this.mControlCenter.setVisibility(View.VISIBLE);
        this.mHandler.sendEmptyMessageDelayed(SHOW_CENTER_CONTROL, SHOW_CONTROL_TIME);
    }

    private void changeLightness(int flag) {
        // Steps by 1 on the 0–255 scale. At 128 the label shows 128*100/255 = 50% and the window
        // gets 128/255 ≈ 0.50. This sets only this window's brightness, not the system setting
        // read at start.
        this.mShowLightness += flag;
        if (this.mShowLightness > 255) {
            this.mShowLightness = 255;
        } else if (this.mShowLightness <= 0) {
            this.mShowLightness = 0;
        }
        this.mIvControlImg.setImageResource(R.drawable.lightness_icon);
        this.mTvControl.setText(this.mShowLightness * 100 / 255 + "%");
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = (this.mShowLightness / 255.0F);
        getWindow().setAttributes(lp);
        this.mHandler.removeMessages(SHOW_CENTER_CONTROL);
        this.mControlCenter.setVisibility(View.VISIBLE);
        this.mHandler.sendEmptyMessageDelayed(SHOW_CENTER_CONTROL, SHOW_CONTROL_TIME);
    }

    private void hideControlBar() {
        if (this.mControlBottom != null) {
            this.mControlBottom.setVisibility(View.GONE);
        }
        if (this.mControlTop != null) {
            this.mControlTop.setVisibility(View.GONE);
        }
    }

    private void showControlBar() {
        this.mControlBottom.setVisibility(View.VISIBLE);
        this.mControlTop.setVisibility(View.VISIBLE);
    }

    private void setupFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        // Requests sensor landscape, hides the status bar with FLAG_FULLSCREEN and lets the window
        // extend past the screen insets with FLAG_LAYOUT_NO_LIMITS. setupUnFullScreen reverses
        // each of these steps.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        WindowManager manager = getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(metrics);
        // The display turns only after this, so it may still be in portrait: the long side is the
        // landscape width.
        mVideoLayout.getLayoutParams().width = Math.max(metrics.widthPixels, metrics.heightPixels);
        mVideoLayout.getLayoutParams().height = Math.min(metrics.widthPixels, metrics.heightPixels);
        mVideoView.setVideoLayout(1, 0.0F);
        mIvIsFullscreen.setImageResource(R.drawable.not_fullscreen);
        this.mIsFullScreen = true;
    }

    private void setupUnFullScreen() {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        // The portrait request takes effect later, so the display may still be landscape here, and
        // its height is then the short side, used as the portrait width. The height is fixed at
        // 200 dp.
        float width = getResources().getDisplayMetrics().heightPixels;
        float height = dp2px(200.0F);
        mVideoLayout.getLayoutParams().width = (int) width;
        mVideoLayout.getLayoutParams().height = (int) height;
        mVideoView.setVideoLayout(1, 0.0F);
        mIvIsFullscreen.setImageResource(R.drawable.play_fullscreen);
        this.mIsFullScreen = false;
    }

    public void onBackPressed() {
        // The system back key follows the same rule as the back icon: it leaves full screen first.
        if (this.mIsFullScreen) {
            setupUnFullScreen();
        } else {
            super.onBackPressed();
        }
    }

    private int dp2px(float dpValue) {
        float scale = getResources().getDisplayMetrics().density;
        // Adds 0.5 before truncating to round to the nearest pixel: at density 1.5, 15 dp gives
        // 22.5 + 0.5 = 23.
        return (int) (dpValue * scale + 0.5F);
    }

    /**
     * Built with the no-argument constructor while the activity is constructed, so its messages
     * run on the main thread's looper.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case UPDATE_PLAY_TIME:
                    long currentPosition =
                        NewVideoPlayActivity.this.mVideoView.getCurrentPosition();
                    // The loop re-posts itself every 800 ms only while the position is within the
                    // known duration. Once the position passes it, the loop stops until something
                    // sends UPDATE_PLAY_TIME again.
                    if (currentPosition <= NewVideoPlayActivity.this.mVideoTotalTime) {
                        NewVideoPlayActivity.this.mTvTime.setText(
                            NewVideoPlayActivity.this.sec2time(currentPosition)
                                + "/"
                                + NewVideoPlayActivity.this.sec2time(
                                NewVideoPlayActivity.this.mVideoTotalTime));
                        // Position as a percentage of the duration: 30000 of 120000 ms gives 25.
                        int progress =
                            (int) (currentPosition * 1.0D / NewVideoPlayActivity.this.mVideoTotalTime
                                * 100.0D);
                        NewVideoPlayActivity.this.mSeekBar.setProgress(progress);
                        NewVideoPlayActivity.this.mHandler.sendEmptyMessageDelayed(UPDATE_PLAY_TIME, UPDATE_TIME);
                    }
                    break;
                case HIDE_CONTROL_BAR:
                    // Hides the top and bottom control bars; it is sent 5 s after
                    // playback starts or the bars are shown.
                    NewVideoPlayActivity.this.hideControlBar();
                    break;
                case SHOW_CENTER_CONTROL:
                    // Hides the volume and brightness overlay one second after the last
                    // adjustment.
                    NewVideoPlayActivity.this.mControlCenter.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    };

    @Override protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground. The handler's time loop is
        // not stopped here.
        if (this.mVideoView != null) {
            this.mVideoView.pause();
        }
    }

    @Override protected void onResume() {
        super.onResume();
        if (this.mVideoView != null) {
            this.mVideoView.resume();
        }
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Drops all pending messages, so no delayed hide or time update touches the views after
        // destruction.
        this.mHandler.removeCallbacksAndMessages(null);
        if (this.mVideoView != null) {
            this.mVideoView.stopPlayback();
        }
    }

    @Override public void onClick(View v) {

    }

    @Override public void initView() {
        // Sets up the player and its listeners before the button listeners, which act on
        // mVideoView.
        init();
        initViewListener();
    }

    @Override public void initData() {
        initTvProgramme();
    }

    private void initTvProgramme() {
        // initWeekData's default selection already requests the programmes for the third day. This
        // call requests them again for the same date once the adapter exists.
        initWeekData();
        mProgrammeAdapter = new ProgrammeAdapter(this, mProgrammeList);

        mListViewTvProgramme.setAdapter(mProgrammeAdapter);
        requestProgrammeData();
    }

    private void initWeekData() {
        mHListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(AdapterView<?> adapterView, View view, int position,
                long l) {
                hListViewItemOnClick(position);
            }
        });
        mWeekAdapter = new WeekAdapter(this, mWeekList);
        mHListView.setAdapter(mWeekAdapter);
        String[] dateStrs = DateTimeUtils.getNewWeekDays();
        int length = dateStrs.length;
        // each entry has the form "date@weekday"
        for (int i = 0; i < length; i++) {
            String[] parts = dateStrs[i].split("@");
            Week week = new Week();
            week.setId(i);
            String date = parts[0];
            week.setDate(date);
            // The short date is the date with its first five characters dropped, so each date must
            // be at least that long.
            week.setsDate(date.substring(5));
            week.setWeek(parts[1]);

            mWeekList.add(week);
        }
        mWeekAdapter.notifyDataSetChanged();
        // Selects the third entry by default, so getNewWeekDays must return at least three days.
        hListViewItemOnClick(2);
    }

    private void hListViewItemOnClick(int position) {
        // Marks the tapped index in the adapter and scrolls the strip to it before the new
        // request.
        mWeekAdapter.setIndex(position);
        mWeekAdapter.notifyDataSetChanged();
        mHListView.setSelection(position);
        // The selected date becomes the query date for the programme request; the loading state
        // is shown before it is sent.
        curSelectDate = mWeekAdapter.getItem(position).getDate();
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        requestProgrammeData();
    }

    private void requestProgrammeData() {
        // Uses the channel code from the launching intent's Media; the response goes to
        // mTvProgramHandler.
        String tvCode = media.getMediaCode();
        OKHttpApi.getTvProgram(tvCode, curSelectDate, mTvProgramHandler);
    }

    private OkHttpHandler mTvProgramHandler = new OkHttpHandler() {
        @Override public void httpSuccess(int statusCode, String responseStr) {
            try {
                List<Programme> list = JsonUtils.getInstance().getProgrammeList(responseStr);
                // Only a non-empty list replaces the current programmes; an empty or null result
                // shows no data and keeps the previous list, and a parse exception shows a network
                // error.
                if (list != null && list.size() > 0) {
                    mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                    mProgrammeList.clear();
                    mProgrammeList.addAll(list);
                    mProgrammeAdapter.notifyDataSetChanged();
                } else {
                    mEmptyLayout.setErrorType(EmptyLayout.NODATA);
                }
            } catch (Exception e) {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                e.printStackTrace();
            }
        }

        @Override public void httpFailure(int statusCode, String responseStr) {
            // Shows the error state and a toast ending with the raw response text. The current
            // programme list is left as it was.
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            UIHelper.showToast(mContext, "网络异常" + responseStr);
        }
    };
}
