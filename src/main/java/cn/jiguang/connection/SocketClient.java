package cn.jiguang.connection;

import android.text.TextUtils;

import cn.jiguang.cache3.ErrorCodeException;

import java.io.Closeable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the SDK's packet sockets (TcpConnection): the channel, the buffer the received bytes
 * collect in, and the framing: every packet starts with its length in the low 15 bits of a
 * big-endian short, and a packet is complete once its whole length has arrived.
 */
public abstract class SocketClient implements Closeable {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    public SocketChannel channel;
    public Selector selector;
    public final ByteBuffer outputBuffer = ByteBuffer.allocate(1024 * 1024);
    /** bytes received and not yet handed out */
    public int receivedCount;
    /** header length: the length field is readable once this many bytes are in */
    public int expectedLength;
    public volatile boolean running;
    public final int id = NEXT_ID.incrementAndGet();
    public String host;
    public int port;

    public int connect(String host, int port) {
        if (TextUtils.isEmpty(host) || port <= 0) {
            return -1;
        }
        this.host = host;
        this.port = port;
        this.running = true;
        return 0;
    }

    public abstract int send(byte[] buffer);

    public abstract ByteBuffer receive(int timeout) throws ErrorCodeException;

    public ByteBuffer read(int timeout) throws ErrorCodeException {
        return receive(timeout);
    }

    public ByteBuffer read() throws ErrorCodeException {
        return receive(0);
    }

    public boolean isConnected() {
        return running && channel != null && channel.isConnected();
    }

    /** Length of the packet at the head of the buffer, 0 while its header is incomplete. */
    public int getPendingCount() {
        if (receivedCount < expectedLength || receivedCount < 2) {
            return 0;
        }
        return outputBuffer.getShort(0) & 0x7FFF;
    }

    /** Takes the first {@code length} received bytes out of the buffer, or null when they are not all in. */
    public ByteBuffer takeBuffer(int length) {
        if (length <= 0 || receivedCount < length) {
            return null;
        }
        byte[] packet = new byte[length];
        ((Buffer) outputBuffer).flip();
        outputBuffer.get(packet, 0, length);
        outputBuffer.compact();
        receivedCount -= length;
        return ByteBuffer.wrap(packet);
    }

    @Override
    public void close() {
        running = false;
    }
}
