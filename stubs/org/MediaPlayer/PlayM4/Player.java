// Stand-in for the closed player library (org.MediaPlayer.PlayM4.Player): only the members the code calls. A plain
// renderer of the stand-in camera streams (layout in stub.camera.CameraStream), from a stream fed with inputData or
// from a file holding such a stream (e.g. a recording): it paces the frames by their times, counts them, shows each
// as a blank picture on the surface, and captures a blank JPEG of the stream's picture size.
package org.MediaPlayer.PlayM4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import stub.camera.CameraStream;

public class Player {
    /** getLastError() codes */
    public static final int ERR_PORT = 1, ERR_PARA = 2, ERR_ORDER = 3, ERR_OPEN_FILE = 4, ERR_FORMAT = 5,
            ERR_BUF_OVER = 6, ERR_SPEED = 7;
    private static final int MAX_PORTS = 32, STREAM_REALTIME = 0, FRAME_HEAD = 12, MAX_FRAME = 1 << 20;

    public static class MPInteger {
        public int value;
    }

    public static class MPSystemTime {
        public int year, month, day, hour, min, sec, ms;
    }

    private static final Player instance = new Player();
    private final Port[] ports = new Port[MAX_PORTS];
    private int lastError;
    private int soundPort = -1;

    private class Port implements Runnable {
        final int number;
        int mode = STREAM_REALTIME, bufSize, speed, lastError;
        byte[] head;
        // stream source
        final ArrayDeque<byte[]> frames = new ArrayDeque<byte[]>();
        byte[] partial = new byte[0];
        int queued;
        // file source: offset and time of each frame
        RandomAccessFile file;
        final List<long[]> index = new ArrayList<long[]>();
        int cursor;
        boolean endReported;
        // rendering
        SurfaceHolder holder;
        PlayerCallBack.PlayerDisplayCB displayCB;
        PlayerCallBack.PlayerPlayEndCB endCB;
        Thread thread;
        volatile boolean playing, paused;
        long firstTime = -1, lastTime = -1;

        Port(int number) {
            this.number = number;
        }

        synchronized byte[] next() throws IOException {
            if (file == null) {
                byte[] f = frames.poll();
                if (f != null) {
                    queued -= f.length;
                }
                return f;
            }
            if (cursor >= index.size()) {
                return null;
            }
            long[] entry = index.get(cursor++);
            byte[] f = new byte[(int) entry[2]];
            file.seek(entry[0]);
            file.readFully(f);
            return f;
        }

        @Override
        public void run() {
            try {
                while (playing) {
                    byte[] f = paused ? null : next();
                    if (f == null) {
                        PlayerCallBack.PlayerPlayEndCB end = null;
                        synchronized (this) {
                            if (!paused && file != null && !endReported) {
                                endReported = true;
                                end = endCB;
                            }
                        }
                        if (end != null) {
                            end.onPlayEnd(number);
                        }
                        Thread.sleep(10);
                        continue;
                    }
                    long t = ByteBuffer.wrap(f).getLong(4);
                    if (mode != STREAM_REALTIME && lastTime >= 0 && t > lastTime) {
                        long wait = Math.min(t - lastTime, 200);
                        Thread.sleep(Math.max(1, speed >= 0 ? wait >> speed : wait << -speed));
                    }
                    PlayerCallBack.PlayerDisplayCB cb;
                    SurfaceHolder h;
                    synchronized (this) {
                        if (firstTime < 0) {
                            firstTime = t;
                        }
                        lastTime = t;
                        cb = displayCB;
                        h = holder;
                    }
                    draw(h);
                    if (cb != null) {
                        cb.onDisplay(number, f, f.length, width(head), height(head), (int) (t - firstTime), 0, 0);
                    }
                }
            } catch (InterruptedException e) {
                // stopped
            } catch (IOException e) {
                lastError = ERR_OPEN_FILE;
            }
        }
    }

    public static Player getInstance() {
        return instance;
    }

    public synchronized int getPort() {
        for (int i = 0; i < MAX_PORTS; i++) {
            if (ports[i] == null) {
                ports[i] = new Port(i);
                return i;
            }
        }
        lastError = ERR_PORT;
        return -1;
    }

    public boolean freePort(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        stop(port);
        closeFile(port);
        synchronized (this) {
            ports[port] = null;
            if (soundPort == port) {
                soundPort = -1;
            }
        }
        return true;
    }

    public boolean setStreamOpenMode(int port, int mode) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (mode != 0 && mode != 1) {
                return fail(p, ERR_PARA);
            }
            if (p.head != null) {
                return fail(p, ERR_ORDER);
            }
            p.mode = mode;
            return true;
        }
    }

    public boolean openStream(int port, byte[] head, int headLen, int bufSize) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (p.head != null) {
                return fail(p, ERR_ORDER);
            }
            if (!CameraStream.isHeader(head, headLen) || bufSize <= 0) {
                return fail(p, head == null || bufSize <= 0 ? ERR_PARA : ERR_FORMAT);
            }
            p.head = Arrays.copyOf(head, headLen);
            p.bufSize = bufSize;
            return true;
        }
    }

    public boolean closeStream(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (p.head == null || p.file != null) {
                return fail(p, ERR_ORDER);
            }
            p.head = null;
            p.frames.clear();
            p.partial = new byte[0];
            p.queued = 0;
            return true;
        }
    }

    /** opens a file holding a stand-in camera stream, e.g. a recording */
    public boolean openFile(int port, String path) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (p.head != null) {
                return fail(p, ERR_ORDER);
            }
            try {
                RandomAccessFile f = new RandomAccessFile(path, "r");
                byte[] head = new byte[CameraStream.HEAD_LEN];
                if (f.length() < head.length || f.read(head) < head.length || !CameraStream.isHeader(head, head.length)) {
                    f.close();
                    return fail(p, ERR_FORMAT);
                }
                p.index.clear();
                for (long off = head.length; off + FRAME_HEAD <= f.length(); ) {
                    f.seek(off);
                    int len = f.readInt();
                    long time = f.readLong();
                    if (len < FRAME_HEAD || len > MAX_FRAME || off + len > f.length()) {
                        break;
                    }
                    p.index.add(new long[]{off, time, len});
                    off += len;
                }
                p.file = f;
                p.head = head;
                p.cursor = 0;
                p.endReported = false;
                p.mode = 1;
                p.firstTime = p.index.isEmpty() ? -1 : p.index.get(0)[1];
                return true;
            } catch (IOException e) {
                return fail(p, ERR_OPEN_FILE);
            }
        }
    }

    public boolean closeFile(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (p.file == null) {
                return fail(p, ERR_ORDER);
            }
            try {
                p.file.close();
            } catch (IOException e) {
                // nothing to keep
            }
            p.file = null;
            p.head = null;
            p.index.clear();
            return true;
        }
    }

    public boolean play(int port, SurfaceHolder holder) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (p.head == null || p.playing) {
                return fail(p, ERR_ORDER);
            }
            p.holder = holder;
            p.playing = true;
            p.thread = new Thread(p, "player-port-" + port);
            p.thread.setDaemon(true);
            p.thread.start();
            return true;
        }
    }

    public boolean stop(int port) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        Thread t;
        synchronized (p) {
            if (!p.playing) {
                return fail(p, ERR_ORDER);
            }
            p.playing = false;
            p.paused = false;
            p.speed = 0;
            t = p.thread;
            p.thread = null;
        }
        if (t != Thread.currentThread()) {
            t.interrupt();
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        synchronized (p) {
            p.lastTime = -1;
            if (p.file == null) {
                p.firstTime = -1;
            }
        }
        return true;
    }

    /** false when the buffer cannot take the data yet */
    public boolean inputData(int port, byte[] buf, int len) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (p.head == null || p.file != null) {
                return fail(p, ERR_ORDER);
            }
            if (buf == null || len <= 0) {
                return fail(p, ERR_PARA);
            }
            if (p.queued + len > p.bufSize) {
                return fail(p, ERR_BUF_OVER);
            }
            byte[] data = Arrays.copyOf(p.partial, p.partial.length + len);
            System.arraycopy(buf, 0, data, p.partial.length, len);
            int off = 0;
            while (data.length - off >= FRAME_HEAD) {
                int flen = ByteBuffer.wrap(data, off, 4).getInt();
                if (flen < FRAME_HEAD || flen > MAX_FRAME) {
                    p.queued -= p.partial.length;
                    p.partial = new byte[0];
                    return fail(p, ERR_FORMAT);
                }
                if (data.length - off < flen) {
                    break;
                }
                p.frames.add(Arrays.copyOfRange(data, off, off + flen));
                off += flen;
            }
            p.partial = Arrays.copyOfRange(data, off, data.length);
            p.queued += len;
            return true;
        }
    }

    public boolean setVideoWindow(int port, int region, SurfaceHolder holder) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            p.holder = holder;
        }
        return true;
    }

    public boolean setDisplayRegion(int port, int region, Rect rect, SurfaceHolder holder, int enable) {
        return setVideoWindow(port, region, enable != 0 ? holder : null);
    }

    /** the stand-in shows each frame as it comes: there is no display buffer to size */
    public boolean setDisplayBuf(int port, int frames) {
        return port(port) != null;
    }

    public boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB cb) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            p.displayCB = cb;
        }
        return true;
    }

    public boolean setFileEndCB(int port, PlayerCallBack.PlayerPlayEndCB cb) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            p.endCB = cb;
        }
        return true;
    }

    public synchronized boolean playSound(int port) {
        Port p = ports0(port);
        if (p == null || p.head == null) {
            lastError = ERR_ORDER;
            return false;
        }
        // This only records which port has sound. Nothing is decoded or heard, whereas the real
        // library plays the stream's audio.
        soundPort = port;
        return true;
    }

    /** sound goes out of one port at a time; this ends it */
    public synchronized boolean stopSound() {
        soundPort = -1;
        return true;
    }

    /** @param pause 1 pause, 0 resume */
    public boolean pause(int port, int pause) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (!p.playing) {
                return fail(p, ERR_ORDER);
            }
            p.paused = pause != 0;
            return true;
        }
    }

    public boolean fast(int port) {
        return changeSpeed(port, 1);
    }

    public boolean slow(int port) {
        return changeSpeed(port, -1);
    }

    /** seconds of the file */
    public long getFileTime(int port) {
        Port p = port(port);
        if (p == null) {
            return -1;
        }
        synchronized (p) {
            if (p.file == null) {
                fail(p, ERR_ORDER);
                return -1;
            }
            return p.index.isEmpty() ? 0 : (p.index.get(p.index.size() - 1)[1] - p.firstTime) / 1000;
        }
    }

    /** seconds played: from the first frame (of the file, or shown from the stream) to the frame shown last */
    public int getPlayedTime(int port) {
        Port p = port(port);
        if (p == null) {
            return -1;
        }
        synchronized (p) {
            return p.lastTime < 0 ? 0 : (int) ((p.lastTime - p.firstTime) / 1000);
        }
    }

    public boolean setPlayedTimeEx(int port, int ms) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (p.file == null) {
                return fail(p, ERR_ORDER);
            }
            if (ms < 0 || p.index.isEmpty() || p.firstTime + ms > p.index.get(p.index.size() - 1)[1]) {
                return fail(p, ERR_PARA);
            }
            int i = 0;
            while (p.index.get(i)[1] < p.firstTime + ms) {
                i++;
            }
            p.cursor = i;
            p.endReported = false;
            return true;
        }
    }

    /** @param pos 0..1 of the file */
    public boolean setPlayPos(int port, float pos) {
        long seconds = getFileTime(port);
        if (seconds < 0) {
            return false;
        }
        if (pos < 0 || pos > 1) {
            return fail(ports0(port), ERR_PARA);
        }
        return setPlayedTimeEx(port, (int) (seconds * 1000 * pos));
    }

    public float getPlayPos(int port) {
        long seconds = getFileTime(port);
        if (seconds < 0) {
            return -1;
        }
        return seconds == 0 ? 0 : Math.min(1f, getPlayedTime(port) / (float) seconds);
    }

    public boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (p.head == null) {
                return fail(p, ERR_ORDER);
            }
            width.value = width(p.head);
            height.value = height(p.head);
            return true;
        }
    }

    /** a blank picture of the stream's size as JPEG */
    public boolean getJPEG(int port, byte[] buf, int bufSize, MPInteger jpegSize) {
        MPInteger w = new MPInteger(), h = new MPInteger();
        if (!getPictureSize(port, w, h)) {
            return false;
        }
        Bitmap bitmap = Bitmap.createBitmap(w.value, h.value, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLACK);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        if (out.size() > bufSize || buf == null) {
            return fail(ports0(port), ERR_PARA);
        }
        System.arraycopy(out.toByteArray(), 0, buf, 0, out.size());
        jpegSize.value = out.size();
        return true;
    }

    /** the time of the frame shown last, month 1-based */
    public boolean getSystemTime(int port, MPSystemTime st) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        long t;
        synchronized (p) {
            if (p.lastTime < 0) {
                return fail(p, ERR_ORDER);
            }
            t = p.lastTime;
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(t);
        st.year = c.get(Calendar.YEAR);
        st.month = c.get(Calendar.MONTH) + 1;
        st.day = c.get(Calendar.DAY_OF_MONTH);
        st.hour = c.get(Calendar.HOUR_OF_DAY);
        st.min = c.get(Calendar.MINUTE);
        st.sec = c.get(Calendar.SECOND);
        st.ms = c.get(Calendar.MILLISECOND);
        return true;
    }

    /** bytes fed in and not shown yet */
    public int getSourceBufferRemain(int port) {
        Port p = port(port);
        if (p == null) {
            return 0;
        }
        synchronized (p) {
            return p.queued;
        }
    }

    public synchronized int getLastError(int port) {
        Port p = ports0(port);
        return p != null ? p.lastError : lastError;
    }

    private boolean changeSpeed(int port, int step) {
        Port p = port(port);
        if (p == null) {
            return false;
        }
        synchronized (p) {
            if (!p.playing) {
                return fail(p, ERR_ORDER);
            }
            if (p.speed + step < CameraStream.MIN_SPEED || p.speed + step > CameraStream.MAX_SPEED) {
                return fail(p, ERR_SPEED);
            }
            p.speed += step;
            return true;
        }
    }

    private static void draw(SurfaceHolder holder) {
        Surface surface = holder == null ? null : holder.getSurface();
        if (surface != null && surface.isValid()) {
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(Color.BLACK);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private static int width(byte[] head) {
        return ByteBuffer.wrap(head).getShort(12);
    }

    private static int height(byte[] head) {
        return ByteBuffer.wrap(head).getShort(14);
    }

    private synchronized Port ports0(int port) {
        return port >= 0 && port < MAX_PORTS ? ports[port] : null;
    }

    /** the port, or null with ERR_PORT */
    private synchronized Port port(int port) {
        Port p = ports0(port);
        if (p == null) {
            lastError = ERR_PORT;
        }
        return p;
    }

    private boolean fail(Port p, int code) {
        if (p != null) {
            p.lastError = code;
        }
        return false;
    }
}
