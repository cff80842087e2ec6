/*
 * Holds a public, non-final array of seven fixed web page addresses that other code reads by
 * index.
 */
package com.yl.mlpz;

public class Urls {

    public static String[] urls = {
            "http://mini.eastday.com/mobile/170606153633180.html",
            "http://mini.eastday.com/mobile/170606153740645.html",
            "http://mini.eastday.com/mobile/170606153623797.html",
            "http://mini.eastday.com/mobile/170606153232028.html",
            "http://mini.eastday.com/mobile/170606151306275.html",
            "http://mini.eastday.com/mobile/170606150316977.html",
            "http://mini.eastday.com/mobile/170606150200194.html"
    };
}
