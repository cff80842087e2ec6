// Stand-in for Vitamio's io.vov.vitamio.widget.VideoView: a SurfaceView that plays a path or URL
// through the Android framework's MediaPlayer (io.vov.vitamio.MediaPlayer). Preparing is the first
// buffering: once prepared the view tells onPrepared and then info 702 (buffering end). A stall
// the framework reports (info 701) goes to the buffering listener. Times are in milliseconds.
package io.vov.vitamio.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import io.vov.vitamio.MediaPlayer;

public class VideoView extends SurfaceView implements SurfaceHolder.Callback {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private MediaPlayer mMediaPlayer;
    private String mPath;
    private boolean mPrepared;
    private int mBufferPercent;
    private int mVideoWidth;
    private int mVideoHeight;
    private SurfaceHolder mSurfaceHolder;
    private MediaPlayer.OnPreparedListener mOnPreparedListener;
    private MediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;
    private MediaPlayer.OnInfoListener mOnInfoListener;
    private MediaPlayer.OnErrorListener mOnErrorListener;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setVideoPath(String path) {
        mPath = path;
        // The player is created and starts preparing at once, even before the surface exists, and
        // the display is attached later in surfaceCreated. Vitamio's VideoView instead waits for
        // the surface before it opens the player.
        openVideo();
    }

    private void openVideo() {
        release();
        final MediaPlayer mp = new MediaPlayer();
        mMediaPlayer = mp;
        mp.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
            public void onPrepared(android.media.MediaPlayer player) {
                mPrepared = true;
                mVideoWidth = mp.getVideoWidth();
                mVideoHeight = mp.getVideoHeight();
                requestLayout();
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                if (mOnInfoListener != null) {
                    mOnInfoListener.onInfo(mp, 702, 0);
                }
            }
        });
        mp.setOnBufferingUpdateListener(new android.media.MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(android.media.MediaPlayer player, int percent) {
                mBufferPercent = percent;
            }
        });
        mp.setOnInfoListener(new android.media.MediaPlayer.OnInfoListener() {
            public boolean onInfo(android.media.MediaPlayer player, int what, int extra) {
                if (what == 701 && mOnBufferingUpdateListener != null) {
                    mOnBufferingUpdateListener.onBufferingUpdate(mp, mBufferPercent);
                }
                return mOnInfoListener != null && mOnInfoListener.onInfo(mp, what, extra);
            }
        });
        mp.setOnErrorListener(new android.media.MediaPlayer.OnErrorListener() {
            public boolean onError(android.media.MediaPlayer player, int what, int extra) {
                mPrepared = false;
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        mp.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            public void onCompletion(android.media.MediaPlayer player) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        try {
            mp.setDataSource(mPath);
            if (mSurfaceHolder != null) {
                mp.setDisplay(mSurfaceHolder);
            }
            mp.prepareAsync();
        } catch (Exception e) {
            // a path the player cannot open is told as an unknown error (1) once listeners are set
            mHandler.post(new Runnable() {
                public void run() {
                    if (mOnErrorListener != null) {
                        mOnErrorListener.onError(mp, 1, 0);
                    }
                }
            });
        }
    }

    private void release() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
    }

    /** The framework player sizes its own buffer. */
    public void setBufferSize(int bufSize) {
    }

    /** Layout 1 (scale): the picture fits the view, keeping the video's aspect ratio. */
    public void setVideoLayout(int layout, float aspectRatio) {
        // Both arguments are ignored. onMeasure always fits the picture to the view and keeps the
        // video's own aspect ratio. In Vitamio, the layout and ratio passed in choose how the
        // picture is sized.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            if (mVideoWidth * height > width * mVideoHeight) {
                height = width * mVideoHeight / mVideoWidth;
            } else {
                width = height * mVideoWidth / mVideoHeight;
            }
        }
        setMeasuredDimension(width, height);
    }

    public void start() {
        // A start before the player is prepared does nothing here and is not remembered. Vitamio's
        // VideoView notes the request and starts playing once the player is prepared.
        if (mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        if (isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    public boolean isPlaying() {
        return mPrepared && mMediaPlayer.isPlaying();
    }

    public long getDuration() {
        return mPrepared ? mMediaPlayer.getDuration() : 0;
    }

    public long getCurrentPosition() {
        return mPrepared ? mMediaPlayer.getCurrentPosition() : 0;
    }

    public void seekTo(long msec) {
        // A seek before the player is prepared is dropped here. Vitamio's VideoView keeps the
        // position and seeks to it once the player is prepared.
        if (mPrepared) {
            mMediaPlayer.seekTo((int) msec);
        }
    }

    /** Opens the video again after stopPlayback; a player still open goes on as it is. */
    public void resume() {
        if (mMediaPlayer == null && mPath != null) {
            openVideo();
        }
    }

    public void stopPlayback() {
        release();
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    public void setOnInfoListener(MediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void surfaceCreated(SurfaceHolder holder) {
        mSurfaceHolder = holder;
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(holder);
        }
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    public void surfaceDestroyed(SurfaceHolder holder) {
        mSurfaceHolder = null;
        // Only the display is detached, and the player goes on running without a surface.
        // Vitamio's VideoView releases its player when the surface is destroyed.
        if (mMediaPlayer != null) {
            mMediaPlayer.setDisplay(null);
        }
    }
}
