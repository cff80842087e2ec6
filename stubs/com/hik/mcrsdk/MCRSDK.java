// Stand-in for the closed camera-platform client SDK (com.hik.mcrsdk.MCRSDK): only the calls AppContext makes.
// The stand-in has no native resources to set up and writes no log of its own.
package com.hik.mcrsdk;

public class MCRSDK {
    public static void init() {
    }

    /** @param on 1 print the client's log, 0 not; @param path where to, null for the default */
    public static void setPrint(int on, String path) {
    }
}
