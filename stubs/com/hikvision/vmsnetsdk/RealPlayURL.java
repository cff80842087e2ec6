// Stand-in for the closed camera-platform SDK (com.hikvision.vmsnetsdk): holder of a live URL.
package com.hikvision.vmsnetsdk;

public class RealPlayURL {
    private String url1;

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl1() {
        return url1;
    }
}
