// Stand-in for Vitamio's io.vov.vitamio.MediaPlayer: the Android framework's MediaPlayer, with
// Vitamio's listener interfaces (the player widget.VideoView drives and hands to its listeners).
package io.vov.vitamio;

public class MediaPlayer extends android.media.MediaPlayer {

    public interface OnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    /** Told while the player is filling its buffer (playback stalls), with the percent buffered. */
    public interface OnBufferingUpdateListener {
        void onBufferingUpdate(MediaPlayer mp, int percent);
    }

    /** Info codes as the framework's: 701 buffering starts, 702 buffering ends. */
    public interface OnInfoListener {
        boolean onInfo(MediaPlayer mp, int what, int extra);
    }

    /** Error codes as the framework's (1 = unknown error); true when handled. */
    public interface OnErrorListener {
        boolean onError(MediaPlayer mp, int what, int extra);
    }

    public interface OnCompletionListener {
        void onCompletion(MediaPlayer mp);
    }
}
