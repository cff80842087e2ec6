// Stand-in for the closed camera-platform SDK (com.hikvision.vmsnetsdk): the media gateway of a login.
package com.hikvision.vmsnetsdk.netLayer.mag;

public class MAGServer {
    private final String addr;
    private final int httpPort;
    private final int streamPort;

    public MAGServer(String addr, int httpPort, int streamPort) {
        this.addr = addr;
        this.httpPort = httpPort;
        this.streamPort = streamPort;
    }

    /** @param withScheme true: "http://addr:port", false: "addr:port" */
    public String getMagHttpRequestAddrHead(boolean withScheme) {
        return (withScheme ? "http://" : "") + addr + ":" + httpPort;
    }

    public String getMagStreamSerAddr() {
        return addr;
    }

    public int getMagStreamSerPort() {
        return streamPort;
    }
}
