/*
 * Plays back recorded or on-demand video by extending Live with a network playback session,
 * seeking, speed steps and end detection. startNetSDK opens the session for mUri and starts a
 * CheckThread that polls the player's source buffer every 500 ms and pauses or resumes the network
 * stream to keep it roughly between 1 and 2 MiB. Each start also starts a Timer whose CheckPlayEnd
 * task checks once a second whether the network position has reached 100 with an empty buffer,
 * then reports VODPLAYER_PLAY_END. Stream headers reopen the player port, and stream data is
 * retried until the player accepts it. stop and setPlayedTime tear these helpers down before
 * stopping or seeking.
 */
package com.mobile.mediaplayer;

import android.net.Uri;
import android.view.SurfaceView;

import com.mobile.exception.DNetSDKException;
import com.mobile.exception.MediaPlayerException;
import com.mobile.exception.PNetSDKException;
import com.mobile.exception.PlayerException;
import com.mobile.util.CLog;

import java.util.Timer;
import java.util.TimerTask;

class VodPlayer extends Live
{

    private final static String TAG = "VodPlayer";

    /**
     * Step counter shared by fast and slow, kept within MIN_SPEED to MAX_SPEED, so at most three
     * steps either way from 0.
     */
    private final int NORMAL_SPEED = 0;

    private final int MIN_SPEED = -3;

    private final int MAX_SPEED = 3;

    /**
     * Value that getPlaybackPosition must report before isPlayedEnd considers the stream finished.
     */
    private final int STREAM_FINISH_POSITION = 100;

    /**
     * Period in milliseconds between CheckPlayEnd runs.
     */
    private final int TIMER_PERIOD = 1000;

    /**
     * Stored in mMediaPlayerState after a successful pause; checkIsPauseState and checkIsOnPlay
     * test for it.
     */
    protected final int MEDIAPLAYER_PAUSE_STATE = 2;
    
    /**
     * These two values belong to mNetStreamState, which tracks the network stream apart from
     * mMediaPlayerState, so sharing the number 2 with MEDIAPLAYER_PAUSE_STATE does not collide.
     */
    private static final int MEDIAPLAYER_NETPAUSE_STATE = 1;
    
    private static final int MEDIAPLAYER_NETRESUME_STATE = 2;

    private CheckThread checkThread;

    /**
     * Loop flag for CheckThread; checkBufferSize sets it and stopCheckThread clears it.
     */
    protected boolean isChecking = true;

    /**
     * Uri passed to playbackStart and playbackLocate; the lastUri overloads replace it.
     */
    private Uri mUri = null;

    private int mPlaybackPos = 0;

    private Timer mTimer = null;

    private int mPlayerSpeed = NORMAL_SPEED;
    
    /**
     * Starts as resumed, so the first buffer check that finds 2 MiB or more sends a pause.
     */
    private int mNetStreamState = MEDIAPLAYER_NETRESUME_STATE;
    
    private int displayBufferSize =5 * 1024 * 1024 ;
    
    /**
     * Constructor
     * 
     * @param uri playback URI
     * @throws MediaPlayerException
     */
    VodPlayer(Uri uri) throws MediaPlayerException
    {
        super(uri);
        mUri = uri;
    }

    @Override
    public synchronized void start(SurfaceView sv) throws MediaPlayerException, DNetSDKException, PNetSDKException
    {
        // The end-check timer starts only if super.start returned without throwing.
        super.start(sv);
        startTimerForCheckPlayerEnd();
    }
    
    @Override
    public synchronized void start(SurfaceView sv, Uri lastUri ) throws MediaPlayerException, DNetSDKException, PNetSDKException
    {
        // Replaced before super.start so that startNetSDK, which reads mUri, and any later seek
        // use lastUri.
        mUri = lastUri;
        CLog.d(TAG, "start(), mUri:" + mUri.toString());
        super.start(sv);
        startTimerForCheckPlayerEnd();
    }
    
    @Override
    public synchronized void stop()
    {
        // The buffer check is stopped first so it no longer sends pause or resume while the base
        // class shuts playback down.
        stopCheckThread();
        super.stop();
        stopTimerForCheckPlayerEnd();
    }
    

    @Override
    protected void startNetSDK() throws DNetSDKException, PNetSDKException, MediaPlayerException
    {
        if (null == mUri)
        {
            throw new MediaPlayerException("startNetSDK() Uri is null!", 6);
        }
        
        // Throws when there is no network engine handle, so the buffer thread is not started
        // without one.
        checkNetSDKHandle();

        CLog.d(TAG, "startNetSDK(), mUri:" + mUri.toString());
        // The buffer thread starts before playbackStart.
        checkBufferSize();
        mNetSDKEngine.playbackStart(mUri);
    }
    
    
    private void checkBufferSize()
    {
      isChecking = true;
      // A thread that is still registered is reused; isChecking is set to true either way, undoing
      // an earlier stop request.
      if(checkThread ==null)
      {
        checkThread = new CheckThread();
        checkThread.start();
      }
        
    }
    
    protected void pauseNetStream()
    {
        try
        {
            if (mNetSDKEngine !=null)
            {
                mNetSDKEngine.playbackPause();
                CLog.e(TAG, "----------------------pause-----------------");
                // The state changes only after playbackPause returns; on an exception it stays
                // resumed and CheckThread tries again on its next pass.
                mNetStreamState = MEDIAPLAYER_NETPAUSE_STATE;
            }

        }
        catch (DNetSDKException e)
        {
            e.printStackTrace();
        }
        catch (PNetSDKException e)
        {
            e.printStackTrace();
        }
       
    }
    
    protected void resumeNetStream()
    {
        try
        {
            if(mNetSDKEngine !=null)
            {
                mNetSDKEngine.playbackResume();
                CLog.e(TAG, "---------------------resume");
                // Likewise stays paused if playbackResume throws, so the next pass at or below 1
                // MiB retries.
                mNetStreamState = MEDIAPLAYER_NETRESUME_STATE;
            }
            
         
        }
        catch (DNetSDKException e)
        {
            e.printStackTrace();
        }
        catch (PNetSDKException e)
        {
           e.printStackTrace();
        }
    }

    @Override
    protected void stopNetSDK()
    {
        // Buffer polling is stopped before playbackStop so no pause or resume is sent to a stopped
        // session.
        stopCheckThread();
        try
        {
            checkNetSDKHandle();
            // A missing engine handle is only logged here, since stopNetSDK declares no checked
            // exceptions.
            mNetSDKEngine.playbackStop();
        }
        catch (MediaPlayerException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public void stopCheckThread()
    {
        // CheckThread notices the cleared flag or the dropped reference on its next pass, up to
        // 500 ms later; the thread is not joined or interrupted.
        isChecking = false;
        if (checkThread != null)
        {
            checkThread = null;
        }
    }

    @Override
    public void pause() throws PlayerException, DNetSDKException, PNetSDKException, MediaPlayerException
    {
        // Outside the start state the call only logs; nothing is thrown.
        if (!checkIsStartState())
        {
            CLog.e(getClass().getSimpleName(), "pause() Isnot on Start State!");
        }
        else
        {
            checkPlayerHandle();
            checkNetSDKHandle();
            // The same player call serves pause and resume, with 1 here and 0 in resume. Only the
            // local player is paused; the network stream stays under CheckThread's control.
            boolean pauseFlag = mPlayerHandle.pause(mPlayerPort, 1);
            
            if (!pauseFlag)
            {
                throw new PlayerException("VodPlayer pause failed!", mPlayerHandle.getLastError(mPlayerPort));
            }
            else
            {
                mMediaPlayerState = MEDIAPLAYER_PAUSE_STATE;
            }
        }
        
    }

    @Override
    public void resume() throws DNetSDKException, PNetSDKException, PlayerException, MediaPlayerException
    {
        // Called in any state other than pause, resume does nothing.
        if (checkIsPauseState())
        {
            checkPlayerHandle();
            checkNetSDKHandle();
            
            boolean resumeFlag = mPlayerHandle.pause(mPlayerPort, 0);
            if (!resumeFlag)
            {
                throw new PlayerException("VodPlayer resume failed!", mPlayerHandle.getLastError(mPlayerPort));
            }
            else
            {
                // The start state is taken as the playing state, the one checkIsOnPlay() accepts.
                mMediaPlayerState = MEDIAPLAYER_START_STATE;
            }
        }
        
    }

    protected boolean checkIsPauseState()
    {
        return (mMediaPlayerState == MEDIAPLAYER_PAUSE_STATE);
    }
    
    @Override
    protected void checkIsOnPlay() throws MediaPlayerException
    {
        // Paused counts as not playing, so fast and slow fail with code 14 while paused.
        if(mMediaPlayerState == MEDIAPLAYER_PAUSE_STATE || !mIsOnPlay)
        {
            throw new MediaPlayerException("MediaPlayer is not on Play.", 14);
        }
    }

    @Override
    public void fast() throws DNetSDKException, PNetSDKException, MediaPlayerException
    {
        checkIsOnPlay();
        checkPlayerHandle();
        checkNetSDKHandle();

        // Example: at speed 3, fast makes it 4, which is clamped back to 3 and no command is sent;
        // from 2 it becomes 3 and both the network stream and the local player speed up one step.
        ++mPlayerSpeed;

        if (mPlayerSpeed > MAX_SPEED)
        {
            mPlayerSpeed = MAX_SPEED;
        }
        else
        {
            mNetSDKEngine.playbackFast();
            mPlayerHandle.fast(mPlayerPort);
        }
    }

    @Override
    public void slow() throws DNetSDKException, PNetSDKException, MediaPlayerException
    {
        checkIsOnPlay();
        checkPlayerHandle();
        checkNetSDKHandle();
        
        // Mirrors fast: from -3 the counter is clamped and nothing is sent; otherwise both sides
        // slow one step.
        --mPlayerSpeed;

        if (mPlayerSpeed < MIN_SPEED)
        {
            mPlayerSpeed = MIN_SPEED;
        }
        else
        {
            
            mNetSDKEngine.playbackSlow();
            mPlayerHandle.slow(mPlayerPort);
        }
    }

    @Override
    public synchronized long getPlayedTime() throws PlayerException, MediaPlayerException
    {
        checkPlayerHandle();
        
        // Reports the local player's time, not a network position.
        return mPlayerHandle.getPlayedTime(mPlayerPort);
    }

    @Override
    public synchronized void setPlayedTime(long time) throws DNetSDKException, PNetSDKException, MediaPlayerException,PlayerException
    {
        CLog.d(TAG, "setPlayedTime(), mUri:" + mUri.toString());   
        // Only negative times are rejected; zero passes through to playbackLocate.
        if(time <0)
        {
            throw new MediaPlayerException("setPlayedTime() failed and time is null!");
        }
        
        // Seeking tears down in this order: end timer, recording, audio, then the player port. The
        // data listener is detached while closePlayer runs, so stream callbacks do not arrive
        // during the close, and is reattached before playbackLocate so data for the new position
        // is received.
        stopTimerForCheckPlayerEnd();
        stopRecord();
        stopAudio();
        mIsOnPlay = false;
        mNetSDKEngine.setDataAndMessageListener(null);
        closePlayer();
        mNetSDKEngine.setDataAndMessageListener(this);
        checkNetSDKHandle();

        mNetSDKEngine.playbackLocate(time);
        // The end timer restarts only after playbackLocate returns; if it throws, the timer stays
        // stopped.
        startTimerForCheckPlayerEnd();
        setStartState();
    }

    @Override
    public synchronized void setPlayedTime(long time ,Uri lastUri) throws DNetSDKException, PNetSDKException, MediaPlayerException, PlayerException
    {
        // Logs the previous Uri, then switches to lastUri; mUri changes even when the time is
        // rejected just below.
        CLog.d(TAG, "setPlayedTime(), mUri:" + mUri.toString());
        mUri = lastUri;
        if(time <0)
        {
            throw new MediaPlayerException("setPlayedTime() failed and time is null!");
        }
        stopTimerForCheckPlayerEnd();
        stopRecord();
        stopAudio();
        mIsOnPlay = false;
        mNetSDKEngine.setDataAndMessageListener(null);
        closePlayer();
        mNetSDKEngine.setDataAndMessageListener(this);
        checkNetSDKHandle();

        // The two-argument locate passes the new Uri along with the time.
        mNetSDKEngine.playbackLocate(time,mUri);
        startTimerForCheckPlayerEnd();
        setStartState();
    }

    @Override
    protected float getPlayPosition() throws DNetSDKException, MediaPlayerException
    {
        return 0f;
    }

    @Override
    protected boolean processStreamHeader(byte[] dataBuffer, int dataLength)
    {
        // Any port still open from an earlier header is closed first, so each header starts a
        // fresh player.
        if (ERROR_HANDLE != mPlayerPort)
        {
            closePlayer();
        }
        
        boolean ret = openPlayer(dataBuffer, dataLength, 1);
        if (!ret) {
            ret = false;
        }
        else
        {
            // The display buffer is set on each newly opened port; displayBufferSize is
            // 5 * 1024 * 1024 = 5242880 bytes.
            mPlayerHandle.setDisplayBuf(mPlayerPort, displayBufferSize);
            // Cleared so the first frame of the new stream counts as not yet drawn.
            mIsFirstFrameDraw = false;
        }
        
        return ret;
    }

    @Override
    protected void processStreamData(byte[] dataBuffer, int dataLength)
    {       
        // Null or empty chunks are dropped with a log.
        if (dataBuffer == null || dataLength == 0)
        {
            CLog.e(getClass().getSimpleName(), "processStreamData() Stream data error");
            return;
        }
        
        // Retries the same chunk, sleeping WAITING_TIME between tries, until inputData accepts it,
        // processing is stopped or the player handle check fails; in the last two cases the chunk
        // is dropped.
        while (!mIsProcessStop)
        {
            try
            {
                checkPlayerHandle();
            }
            catch (MediaPlayerException e)
            {
                break;
            }
            
            boolean inputFlag = mPlayerHandle.inputData(mPlayerPort, dataBuffer, dataLength);
            if (inputFlag)
            {
                break;
            }
            
            sleep(WAITING_TIME);
        }
    }

    private void startTimerForCheckPlayerEnd()
    {
        try
        {
            // The first check runs at once, then every TIMER_PERIOD ms on the Timer's own thread.
            mTimer = new Timer();
            mTimer.schedule(new CheckPlayEnd(), 0, TIMER_PERIOD);
            
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    private void stopTimerForCheckPlayerEnd()
    {
        if (mTimer != null)
        {
            mTimer.cancel(); // 退出计时器
            // Cleared so a later stop or seek skips the cancel.
            mTimer = null;
        }
    }

    private class CheckPlayEnd extends TimerTask
    {
        @Override
        public void run()
        {
            try
            {
                boolean ret = isPlayedEnd();
                if (ret)
                {
                    // With no callback set, the end is not reported and the timer keeps firing.
                    if (mMessageCallback != null)
                    {
                        mMessageCallback.onMessageCallback(VODPLAYER_PLAY_END,0,0);             
                        // the timer unregisters
                        stopTimerForCheckPlayerEnd();
                    }
                }
            }
            catch (MediaPlayerException e)
            {
                e.printStackTrace();
            }
            catch (DNetSDKException e)
            {
                e.printStackTrace();
            }
            catch (PNetSDKException e)
            {
                e.printStackTrace();
            }
        }
    }
    
    private boolean isPlayedEnd() throws MediaPlayerException, DNetSDKException, PNetSDKException
    {
        boolean playedEnd = false;
        // A missing handle or a closed port counts as not ended rather than as an error.
        if (mNetSDKEngine == null || mPlayerHandle == null || ERROR_HANDLE == mPlayerPort)
        {
            return false;
        }
        
        mPlaybackPos = mNetSDKEngine.getPlaybackPosition();
        // Both must hold: the network side at 100 and the source buffer drained. Example: position
        // 100 with 4096 bytes left is not yet the end; a later tick with 0 bytes left is.
        if(STREAM_FINISH_POSITION == mPlaybackPos)
        {       
           int leftBytes = mPlayerHandle.getSourceBufferRemain(mPlayerPort);
           if(leftBytes == 0)
           {
               playedEnd = true;
           }
        }
        
        return playedEnd;
    }
    
    
    private class   CheckThread extends Thread
    {
        
        @Override
        public void run()
        {
            // A thread that a stop has replaced ends even if a new start has set isChecking again.
            while(isChecking && checkThread == this)
            {
                int leftBufferBytes = mPlayerHandle.getSourceBufferRemain(mPlayerPort);
                CLog.e(TAG, "leftBufferBytes::"+leftBufferBytes);
                // Hysteresis: resume the network at or below 0x100000 bytes (1 MiB) and pause at
                // or above 0x200000 bytes (2 MiB). mNetStreamState stops the same command from being
                // sent twice in a row.
                if(leftBufferBytes <=0x100000)
                {
                    if(mNetStreamState ==MEDIAPLAYER_NETPAUSE_STATE)
                    {
                        resumeNetStream();
                    }  
                }
                // Example: 3 MiB left while resumed sends a pause; a later reading of 0.5 MiB
                // while paused sends a resume; readings between 1 and 2 MiB change nothing.
                if(leftBufferBytes >=0x200000)
                {
                    if(mNetStreamState ==MEDIAPLAYER_NETRESUME_STATE)
                    {
                        pauseNetStream();
                    } 
                }
                
                
                try 
                {
                    // Polls twice a second; an interrupt is only logged, and the loop goes on
                    // while isChecking holds.
                    Thread.sleep(500);
                } catch (InterruptedException e) 
                {
                    e.printStackTrace();
                } 
                
            }
        }
        
    }
}
