/*
 * Chooses which MediaPlayer subclass to build from a Uri. createMediaPlayer rejects a null Uri
 * (code 6) or a missing or empty scheme (code 7). It sends a file scheme, in any letter case, to
 * FilePlayer and hands every other Uri to createLiveOrVodPlayer. That helper gets the path
 * segments from createSplitFields and returns a VodPlayer when any segment equals one of the
 * playback markers, or a Live player when none does.
 */
package com.mobile.mediaplayer;

import android.net.Uri;

import com.mobile.exception.MediaPlayerException;

public class MediaPlayerFactory
{
    /**
     * Used two ways: compared with the whole lower-cased scheme, and as a path segment that
     * selects a VodPlayer.
     */
    private final static String LOCALFILE_FIELD = "file";

    private final static String PLAYBACK_FIELD_ONE = "vodbyname";

    private final static String PLAYBACK_FIELD_TWO = "vodbytime";

    private final static String PLAYBACK_FIELD_THREE = "vod";

    /**
     * Markers ending in a colon match only a segment that is exactly this text, colon included,
     * because the path is split on slashes alone.
     */
    private final static String NCG_PLAYBACK = "ncg_playback:" ;
    
    private final static String PLAYBACK_FIELD_FOUR = "pcnvr:";
    
    private final static String PLAYBACK_FIELD_FIVE = "vrm:";

    /**
     * Create MediaPlayer with Uri
     * 
     * @param uri MediaPlayer URI
     * @return MediaPlayer object
     * @throws MediaPlayerException Uri is null or parse Uri Failed.
     */
    public static MediaPlayer createMediaPlayer(Uri uri) throws MediaPlayerException
    {
        MediaPlayer player = null;
        if (null == uri)
        {
            throw new MediaPlayerException("Uri is null!", 6);
        }
        
        String scheme = uri.getScheme();
        if (scheme == null || scheme.equals(""))
        {
            throw new MediaPlayerException("Parse Uri failed!", 7);
        }
        
        if (scheme.toLowerCase().equals(LOCALFILE_FIELD))
        {
            player = new FilePlayer(uri);
        }
        else
        {
            player = createLiveOrVodPlayer(uri);
        }
        
        return player;
    }

    private static MediaPlayer createLiveOrVodPlayer(Uri uri) throws MediaPlayerException
    {
        MediaPlayer player = null;
        
        if (null == uri)
        {
            throw new MediaPlayerException("Uri is null!", 6);
        }
        String path = uri.getPath();
        String[] tempStrings = createSplitFields(path);
        
        // An empty or null path yields no segments, so the Uri is rejected with code 7 rather than
        // defaulting to Live.
        if (tempStrings.length == 0)
        {
            throw new MediaPlayerException("parse Uri failed!", 7);
        }
        else
        {
            int i = 0, len = tempStrings.length;
            
            // Example: path /vod/12 splits into "", vod and 12; vod matches at index 1, so the
            // loop breaks and a VodPlayer is made. Path /live/12 matches nothing, and i ends equal
            // to len.
            for (i = 0, len = tempStrings.length; i < len; i++)
            {
                String s = tempStrings[i];
                
                if (s.equals(PLAYBACK_FIELD_ONE)
                    || s.equals(PLAYBACK_FIELD_TWO)
                    || s.equals(PLAYBACK_FIELD_THREE)
                    || s.equals(PLAYBACK_FIELD_FOUR)
                    || s.equals(PLAYBACK_FIELD_FIVE)
                    || s.equals(LOCALFILE_FIELD)
                    || s.equals(NCG_PLAYBACK))

                {
                    player = new VodPlayer(uri);
                    break;
                }
            }
            // i reaches len only when the loop ran to its end without a break, so this picks Live
            // exactly when no segment matched.
            if (i >= len)
            {
                player = new Live(uri);
            }
        }
        
        return player;
    }

    private static String[] createSplitFields(String path)
    {
        String[] tempStrings;
        if (null == path || path.equals(""))
        {
            tempStrings = new String[0];
        }
        else
        {
            // Lower-casing lets the markers, all lower case, match any letter case in the path.
            // Java's split drops trailing empty strings, so a path of only slashes gives an empty
            // array and the code 7 failure.
            tempStrings = path.toLowerCase().split("/");
            if (null == tempStrings)
            {
                tempStrings = new String[0];
            }
        }
        return tempStrings;
    }
}
