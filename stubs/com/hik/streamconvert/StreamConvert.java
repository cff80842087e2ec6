// Stand-in for the closed stream converter (com.hik.streamconvert.StreamConvert): only the members the code calls.
// It writes a stream into a file in the target system format: the header gets the target format (byte 8), the
// frames (stub.camera.CameraStream layout) are the same in every format and are copied as they are.
package com.hik.streamconvert;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class StreamConvert {
    private static final StreamConvert instance = new StreamConvert();
    private final Map<Integer, Conversion> conversions = new HashMap<Integer, Conversion>();
    private int nextIndex;

    private static class Conversion {
        byte[] head;
        FileOutputStream out;
    }

    public static StreamConvert getInstance() {
        return instance;
    }

    /** @return the conversion's index, -1 for a missing header */
    public synchronized int Create(byte[] head, int len, int targetFormat) {
        if (head == null || len < 9) {
            return -1;
        }
        Conversion c = new Conversion();
        c.head = Arrays.copyOf(head, len);
        c.head[8] = (byte) targetFormat;
        conversions.put(nextIndex, c);
        return nextIndex++;
    }

    public synchronized boolean Start(int index, Object reserved, String outPath) {
        Conversion c = conversions.get(index);
        if (c == null || c.out != null || outPath == null) {
            return false;
        }
        try {
            c.out = new FileOutputStream(outPath);
            c.out.write(c.head);
            return true;
        } catch (IOException e) {
            c.out = null;
            return false;
        }
    }

    public synchronized boolean InputData(int index, int dataType, byte[] data, int len) {
        Conversion c = conversions.get(index);
        if (c == null || c.out == null) {
            return false;
        }
        try {
            c.out.write(data, 0, len);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public synchronized boolean Stop(int index) {
        Conversion c = conversions.get(index);
        if (c == null || c.out == null) {
            return false;
        }
        try {
            c.out.close();
        } catch (IOException e) {
            return false;
        } finally {
            c.out = null;
        }
        return true;
    }

    public synchronized boolean Release(int index) {
        if (conversions.containsKey(index)) {
            Stop(index);
        }
        return conversions.remove(index) != null;
    }
}
