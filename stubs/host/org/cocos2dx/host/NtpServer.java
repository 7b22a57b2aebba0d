package org.cocos2dx.host;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Host stand-in for the NTP server, on this machine at the port of R.string.ntp_server: answers each
 * SNTP request with this machine's clock.
 */
public class NtpServer implements AutoCloseable {
    public static final int PORT = 11123;
    private static final long OFFSET_1900_TO_1970 = 2208988800L;

    private final DatagramSocket mSocket;

    public NtpServer() throws IOException {
        mSocket = new DatagramSocket(PORT, InetAddress.getByName("localhost"));
        Thread thread = new Thread(this::serve, "ntp-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        byte[] buffer = new byte[48];
        while (!mSocket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                mSocket.receive(request);
                long received = System.currentTimeMillis();
                // The client's transmit time comes back as the originate time.
                System.arraycopy(buffer, 40, buffer, 24, 8);
                // Unlike a full NTP server, only the first two header bytes and the three
                // timestamps are set here; root delay, dispersion, reference id and reference time
                // keep whatever bytes the buffer already held.
                buffer[0] = 0x1c; // version 3, server mode
                buffer[1] = 1; // stratum
                writeTime(buffer, 32, received);
                writeTime(buffer, 40, System.currentTimeMillis());
                mSocket.send(new DatagramPacket(buffer, buffer.length, request.getSocketAddress()));
            } catch (IOException e) {
                return;
            }
        }
    }

    private static void writeTime(byte[] buffer, int index, long time) {
        long seconds = time / 1000 + OFFSET_1900_TO_1970;
        long fraction = (time % 1000) * 0x100000000L / 1000;
        for (int i = 3; i >= 0; i--) {
            buffer[index + i] = (byte) seconds;
            buffer[index + 4 + i] = (byte) fraction;
            seconds >>= 8;
            fraction >>= 8;
        }
    }

    @Override
    public void close() {
        mSocket.close();
    }
}
