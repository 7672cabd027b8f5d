package cn.jiguang.connection;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.RuntimeEnvironment;
import cn.jiguang.by.h;
import cn.jiguang.probe.AddressPool;
import cn.jiguang.probe.AsyncTaskRunner;
import cn.jiguang.probe.ConnectTask;
import cn.jiguang.probe.EndpointSorter;
import cn.jiguang.probe.HostPort;
import cn.jiguang.probe.NetworkProbe;

@RunWith(RobolectricTestRunner.class)
public class TcpConnectionTest {

    private static byte[] packet(int length, int fill) {
        byte[] p = new byte[length];
        p[0] = (byte) (length >>> 8);
        p[1] = (byte) length;
        for (int i = 2; i < length; i++) p[i] = (byte) fill;
        return p;
    }

    /** The core's connect: ConnectTask opens a TcpConnection to 127.0.0.1, sends, reads the framed answer. */
    @Test
    public void connectTaskConnectsAndReadsFramedPacket() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            final byte[] answer = packet(24, 7);
            final byte[][] got = new byte[1][];
            Thread peer = new Thread(() -> {
                try (Socket s = server.accept()) {
                    byte[] in = new byte[4];
                    new DataInputStream(s.getInputStream()).readFully(in);
                    got[0] = in;
                    OutputStream out = s.getOutputStream();
                    out.write(answer);
                    out.flush();
                    Thread.sleep(300);
                } catch (Exception ignored) {
                }
            });
            peer.start();
            android.content.Context ctx = RuntimeEnvironment.getApplication();
            NetworkProbe probe = new NetworkProbe(ctx);
            AsyncTaskRunner runner = new AsyncTaskRunner(1, 2000, null, "t");
            ConnectTask task = new ConnectTask(probe, runner, new AddressPool(), new h(ctx));
            HostPort target = new HostPort(InetAddress.getByName("127.0.0.1"), server.getLocalPort());
            SocketClient connection = task.connectTo(target);
            try {
                assertTrue(connection instanceof TcpConnection);
                assertTrue(connection.isConnected());
                assertEquals(0, connection.send(new byte[]{1, 2, 3, 4}));
                ByteBuffer read = connection.read(3000);
                assertArrayEquals(answer, read.array());
                peer.join(2000);
                assertArrayEquals(new byte[]{1, 2, 3, 4}, got[0]);
                // the endpoint that connected ranks first next time
                java.util.LinkedHashSet<HostPort> set = new java.util.LinkedHashSet<>();
                set.add(new HostPort("127.0.0.2", 1));
                set.add(new HostPort(target.host, target.port));
                assertEquals(target.port, EndpointSorter.sort(ctx, set, 0).iterator().next().port);
            } finally {
                connection.close();
                runner.shutdown(true);
            }
        }
    }

    /** Two packets arriving in one read are handed out one at a time, each whole. */
    @Test
    public void splitsPacketsThatArriveTogether() throws Exception {
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            final byte[] first = packet(21, 1);
            final byte[] second = packet(30, 2);
            Thread peer = new Thread(() -> {
                try (Socket s = server.accept()) {
                    byte[] both = new byte[first.length + second.length];
                    System.arraycopy(first, 0, both, 0, first.length);
                    System.arraycopy(second, 0, both, first.length, second.length);
                    s.getOutputStream().write(both);
                    s.getOutputStream().flush();
                    Thread.sleep(500);
                } catch (Exception ignored) {
                }
            });
            peer.start();
            TcpConnection connection = new TcpConnection(8128, 20);
            try {
                assertEquals(0, connection.connect("127.0.0.1", server.getLocalPort()));
                assertArrayEquals(first, connection.read(3000).array());
                assertArrayEquals(second, connection.read(3000).array());
            } finally {
                connection.close();
            }
        }
    }

    /** Sending a packet at or over the connection's limit is refused with 6026, nothing sent. */
    @Test
    public void refusesOversizedPacket() {
        TcpConnection connection = new TcpConnection(16, 20);
        assertEquals(6026, connection.send(new byte[16]));
        assertEquals(103, connection.send(null));
    }
}
