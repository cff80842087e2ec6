// Stand-in for Vitamio's io.vov.vitamio.Vitamio (library set-up). Playback is handed on to the
// Android framework's MediaPlayer, which needs no native libraries to unpack, so it is always ready.
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
