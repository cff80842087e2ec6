// Stand-in for the closed platform RTSP client (com.hik.mcrsdk.rtsp): what a playback URL is made from.
package com.hik.mcrsdk.rtsp;

public class PlaybackInfo {
    String magIp, playbackUrl, token, begin, end;
    int magPort, magVersion;

    public void setMagIp(String magIp) { this.magIp = magIp; }
    public void setMagPort(int magPort) { this.magPort = magPort; }
    public void setMagVersion(int magVersion) { this.magVersion = magVersion; }
    public void setPlaybackUrl(String playbackUrl) { this.playbackUrl = playbackUrl; }
    public void setToken(String token) { this.token = token; }
    public void setBegin(String begin) { this.begin = begin; }
    public void setEnd(String end) { this.end = end; }
}
