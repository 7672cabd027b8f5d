package cn.jiguang.probe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.util.Collections;
import java.util.LinkedHashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UdpProbeTaskTest {

    /**
     * The UDP endpoint probe against 127.0.0.1: the request's type code is a hidden string (empty),
     * so the request is not built; nothing is sent and the failure is recorded for the next probe.
     */
    @Test
    public void probeStopsAtHiddenRequestCodeAndRecordsFailure() throws Exception {
        try (DatagramSocket server = new DatagramSocket(0, InetAddress.getByName("127.0.0.1"))) {
            server.setSoTimeout(300);
            NetworkProbe probe = new NetworkProbe(RuntimeEnvironment.getApplication());
            HostPort endpoint = new HostPort(InetAddress.getByName("127.0.0.1"), server.getLocalPort());
            UdpProbeTask task = new UdpProbeTask(probe, endpoint, Collections.<String>emptySet());
            assertNull(task.probe(endpoint));
            try {
                server.receive(new java.net.DatagramPacket(new byte[64], 64));
                throw new AssertionError("nothing should be sent");
            } catch (SocketTimeoutException expected) {
            }
            assertEquals(1, probe.records.size());
            assertEquals(2, probe.records.get(0).errorCode);
            assertEquals(1, probe.records.get(0).count);
        }
    }

    /** Failed endpoints go after untried ones; with a time given, those still backing off go last. */
    @Test
    public void sorterRanksByConnectRecords() {
        android.content.Context ctx = RuntimeEnvironment.getApplication();
        HostPort ok = new HostPort("10.0.0.1", 7000);
        HostPort failed = new HostPort("10.0.0.2", 7000);
        HostPort untried = new HostPort("10.0.0.3", 7000);
        ConnectRecordStore.records.clear();
        ConnectRecordStore.record(ctx, failed, -1, 50L);
        ConnectRecordStore.record(ctx, ok, 1, 0L);
        LinkedHashSet<HostPort> in = new LinkedHashSet<>();
        in.add(failed);
        in.add(untried);
        in.add(ok);
        Object[] order = EndpointSorter.sort(ctx, in, 0).toArray();
        assertEquals(ok, order[0]);
        assertEquals(untried, order[1]);
        assertEquals(failed, order[2]);
        ConnectRecordStore.record(ctx, ok, -1, 10L);
        Object[] waiting = EndpointSorter.sort(ctx, in, System.currentTimeMillis()).toArray();
        assertEquals(untried, waiting[0]);
        ConnectRecordStore.records.clear();
    }
}
