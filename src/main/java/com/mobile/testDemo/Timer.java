package com.mobile.testDemo;

import java.util.TimerTask;

/**
 * Runs a task once, period ms after startTime or after each updateTime call, until stopTime. The task calls
 * updateTime when it wants the next run.
 */
public class Timer
{
    private java.util.Timer mTimer = new java.util.Timer(true);

    private Runnable mRunnable = null;

    private int mPeriod = 0;

    public synchronized void startTime(Runnable runnable, int period)
    {
        mRunnable = runnable;
        mPeriod = period;
        updateTime();
    }

    public synchronized void updateTime()
    {
        if (mTimer != null)
        {
            mTimer.schedule(new TimerTask()
            {
                @Override
                public void run()
                {
                    mRunnable.run();
                }
            }, mPeriod);
        }
    }

    public synchronized void stopTime()
    {
        if (mTimer != null)
        {
            mTimer.cancel();
            mTimer = null;
        }
    }
}
