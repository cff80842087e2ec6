// Stand-in for the closed player library (org.MediaPlayer.PlayM4.PlayerCallBack): the player's listeners.
package org.MediaPlayer.PlayM4;

public class PlayerCallBack {
    public interface PlayerDisplayCB {
        /** a frame was shown; stamp = ms since the first frame */
        void onDisplay(int port, byte[] buf, int len, int width, int height, int stamp, int reserved, int reserved1);
    }

    public interface PlayerPlayEndCB {
        /** the file played to its end */
        void onPlayEnd(int port);
    }
}
