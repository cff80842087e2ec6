// Shared by the camera SDK stand-ins (com.hik.mcrsdk.rtsp.RtspClient, com.hikvision.netsdk.HCNetSDK,
// org.MediaPlayer.PlayM4.Player, com.hik.streamconvert.StreamConvert): the stream a camera sends, made on the
// spot (no network). A stream is a 40-byte header, then frames of FRAME_LEN bytes, 25 a second of stream time:
// header: "CAMS", byte 8 = system format (2 PS, 4 RTP), bytes 12-13 width, 14-15 height (big-endian);
// frame: int length, long time (epoch ms), then blank payload.
package stub.camera;

import java.nio.ByteBuffer;

public class CameraStream implements Runnable {
    public static final int HEAD_LEN = 40, FRAME_LEN = 1024, FRAME_MS = 40, WIDTH = 704, HEIGHT = 576;
    public static final int MIN_SPEED = -4, MAX_SPEED = 4;

    public interface Sink {
        void onHeader(byte[] head, int len);

        void onFrame(byte[] frame, int len, long time);

        /** a playback reached its end time */
        void onEnd();
    }

    private final Sink sink;
    private final int format;
    private final long end;
    private long time;
    private int speed;
    private volatile boolean running, paused;
    private Thread thread;

    /** @param start first frame time; @param end 0 for a live stream (no end) */
    public CameraStream(Sink sink, int format, long start, long end) {
        this.sink = sink;
        this.format = format;
        this.time = start;
        this.end = end;
    }

    public static byte[] header(int format) {
        ByteBuffer b = ByteBuffer.allocate(HEAD_LEN);
        b.put(new byte[]{'C', 'A', 'M', 'S'});
        b.put(8, (byte) format);
        b.putShort(12, (short) WIDTH);
        b.putShort(14, (short) HEIGHT);
        return b.array();
    }

    public static boolean isHeader(byte[] buf, int len) {
        return buf != null && len >= HEAD_LEN && buf[0] == 'C' && buf[1] == 'A' && buf[2] == 'M' && buf[3] == 'S';
    }

    public static byte[] frame(long time) {
        return ByteBuffer.allocate(FRAME_LEN).putInt(FRAME_LEN).putLong(time).array();
    }

    public synchronized void start() {
        running = true;
        thread = new Thread(this, "camera-stream");
        thread.setDaemon(true);
        thread.start();
    }

    public void stop() {
        running = false;
        Thread t = thread;
        if (t != null && t != Thread.currentThread()) {
            t.interrupt();
            try {
                t.join(1000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    public void pause(boolean pause) {
        paused = pause;
    }

    /** one speed step up (+1) or down (-1); false beyond MIN_SPEED..MAX_SPEED */
    public synchronized boolean changeSpeed(int step) {
        if (speed + step < MIN_SPEED || speed + step > MAX_SPEED) {
            return false;
        }
        speed += step;
        return true;
    }

    public synchronized long getTime() {
        return time;
    }

    @Override
    public void run() {
        byte[] head = header(format);
        sink.onHeader(head, head.length);
        try {
            while (running) {
                long wait;
                synchronized (this) {
                    wait = speed >= 0 ? FRAME_MS >> speed : FRAME_MS << -speed;
                }
                Thread.sleep(Math.max(1, wait));
                if (paused) {
                    continue;
                }
                long t;
                synchronized (this) {
                    t = time;
                    time += FRAME_MS;
                }
                if (end > 0 && t >= end) {
                    running = false;
                    sink.onEnd();
                    break;
                }
                byte[] f = frame(t);
                sink.onFrame(f, f.length, t);
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }
}
