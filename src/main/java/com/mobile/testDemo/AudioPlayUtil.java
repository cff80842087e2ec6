/*
 * Plays a raw sound resource through one SoundPool that is built on the first call and shared
 * afterwards. The first request for a resource only starts its load, and the load listener plays
 * the sound once loading succeeds (status 0). Later requests play the stored sound id at once. The
 * method is synchronized, so the pool and the id map are set up only once across threads.
 */
package com.mobile.testDemo;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/** Plays short raw sounds, such as the capture shutter. A sound is loaded once and played when loaded. */
public class AudioPlayUtil
{
    static SoundPool sSoundPool = null;

    private static final SparseIntArray sSoundIds = new SparseIntArray();

    public static synchronized void playAudioFile(Context context, int rawResId)
    {
        if (sSoundPool == null)
        {
            sSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            sSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
            {
                @Override
                public void onLoadComplete(SoundPool soundPool, int soundId, int status)
                {
                    if (status == 0)
                    {
                        soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
                    }
                }
            });
        }
        // SparseIntArray returns 0 for a key it does not hold, and 0 is read here as "not loaded
        // yet".
        int soundId = sSoundIds.get(rawResId);
        if (soundId == 0)
        {
            sSoundIds.put(rawResId, sSoundPool.load(context.getApplicationContext(), rawResId, 1));
        }
        else
        {
            sSoundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }
}
