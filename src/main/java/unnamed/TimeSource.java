/*
 * Gives a clock corrected by an NTP server named as "host:port" in the app's strings. fetchNtpTime
 * sends one request on a background thread. The answer sets the offset and marks it valid, and
 * getNtpTime adds the offset to the system clock. Until an answer arrives the offset is 0, so NTP
 * time equals the system time. A failed or timed-out request is logged and leaves the offset
 * unchanged.
 */
package unnamed;

import android.os.SystemClock;

import com.pribenia.mergeall.MainApp;
import com.pribenia.mergeall.R;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * NTP time: this clock corrected by the offset that the last answer of the NTP server named by
 * R.string.ntp_server ("host:port") gave.
 */
public class TimeSource {
    /** Seconds from 1900 (NTP) to 1970 (Java). */
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private static TimeSource sInstance;
    /**
     * Volatile because the ntp thread writes these fields and other threads read them.
     */
    private volatile boolean valid = false;
    private volatile long offset = 0;
    private volatile boolean fetching = false;

    public static synchronized TimeSource getInstance() {
        if (sInstance == null) {
            sInstance = new TimeSource();
        }
        return sInstance;
    }

    public boolean isNtpTimeValid() {
        return valid;
    }

    public long getNtpTime() {
        return System.currentTimeMillis() + offset;
    }

    /**
     * Asks the NTP server in the background; a fetch under way is not started again.
     */
    public void fetchNtpTime() {
        // Cleared in finally, so a failed fetch can be started again.
        if (fetching) {
            return;
        }
        fetching = true;
        final String server = MainApp.getContext().getString(R.string.ntp_server);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    requestTime(server);
                } catch (Exception e) {
                    FilterLog.log("ntp failed: " + e);
                } finally {
                    fetching = false;
                }
            }
        }, "ntp").start();
    }

    private void requestTime(String server) throws Exception {
        // Split at the last colon; the host part is resolved and the rest parsed as the port.
        int colon = server.lastIndexOf(':');
        InetAddress host = InetAddress.getByName(server.substring(0, colon));
        int port = Integer.parseInt(server.substring(colon + 1));
        try (DatagramSocket socket = new DatagramSocket()) {
            // After 5000 ms without an answer, receive throws, which fetchNtpTime catches and
            // logs.
            socket.setSoTimeout(5000);
            // NTP packets are 48 bytes; the same buffer takes the reply, overwriting the request.
            byte[] buffer = new byte[48];
            // version 3, client mode
            buffer[0] = 0x1b;
            long requestTime = System.currentTimeMillis();
            // The reply time is the request time plus elapsedRealtime ticks, so a wall-clock
            // change during the round trip does not skew it.
            long requestTicks = SystemClock.elapsedRealtime();
            // Written into the transmit timestamp at byte 40, which the server copies back into
            // byte 24 as the originate time.
            writeTime(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, host, port));
            DatagramPacket response = new DatagramPacket(buffer, buffer.length);
            socket.receive(response);
            long responseTime = requestTime + (SystemClock.elapsedRealtime() - requestTicks);
            long originateTime = readTime(buffer, 24);
            long receiveTime = readTime(buffer, 32);
            long transmitTime = readTime(buffer, 40);
            // Offset is ((T2-T1)+(T3-T4))/2. Example: T1 1000, T2 1600, T3 1610, T4 1210 gives
            // (600+400)/2 = 500 ms.
            offset = ((receiveTime - originateTime) + (transmitTime - responseTime)) / 2;
            valid = true;
        }
    }

    private static long readTime(byte[] buffer, int index) {
        long seconds = 0;
        long fraction = 0;
        for (int i = 0; i < 4; i++) {
            // Reads big-endian 32-bit seconds and a fraction in units of 1/2^32 second; fraction
            // 0x80000000 is 500 ms.
            seconds = (seconds << 8) | (buffer[index + i] & 0xff);
            fraction = (fraction << 8) | (buffer[index + 4 + i] & 0xff);
        }
        return (seconds - OFFSET_1900_TO_1970) * 1000 + fraction * 1000L / 0x100000000L;
    }

    private static void writeTime(byte[] buffer, int index, long time) {
        // Inverse of readTime: a time of 1500 ms gives seconds 1 plus the 1900 offset and fraction
        // 500*2^32/1000 = 0x80000000.
        long seconds = time / 1000 + OFFSET_1900_TO_1970;
        long fraction = (time % 1000) * 0x100000000L / 1000;
        // The loop runs from the last byte, so each shift stores the next higher byte one place
        // earlier, big-endian.
        for (int i = 3; i >= 0; i--) {
            buffer[index + i] = (byte) seconds;
            buffer[index + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }
}
