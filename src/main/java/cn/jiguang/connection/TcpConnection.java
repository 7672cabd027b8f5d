/*
 * Wraps a non-blocking NIO socket channel and a selector to connect with a polled 3-second
 * timeout, send whole byte arrays, and receive length-delimited packets. connect must succeed
 * before send or receive, because it creates the channel and registers it with the selector for
 * reads. receive first hands back a packet already buffered by the superclass, and otherwise pumps
 * socket reads through readBuffer into the inherited outputBuffer until a full packet is present.
 * Failures surface as integer codes from connect and send, and as ErrorCodeException from receive.
 * close releases the selector and channel and nulls the channel.
 */
package cn.jiguang.connection;

import cn.jiguang.cache3.ErrorCodeException;
import cn.jiguang.filelog.Logger2;
import cn.jiguang.util2.CommonUtils;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.util.Iterator;

import stringguard.runtime.text.cipher.StringDecryptor;

public class TcpConnection extends SocketClient {
    /**
     * Staging area of 8192 bytes for a single channel read. Its contents are copied into
     * outputBuffer and then compacted, so it is empty again before the next read.
     */
    public ByteBuffer readBuffer;
    /**
     * Exclusive upper bound on the size of an outgoing payload accepted by send.
     */
    public final int maxLength;

    /**
     * expectedLength is assigned to a field not declared here. receive compares receivedCount
     * against it before asking for the pending packet size.
     */
    public TcpConnection(int maxLength, int expectedLength) {
        this.maxLength = maxLength;
        this.readBuffer = ByteBuffer.allocate(8192);
        this.expectedLength = expectedLength;
    }

    /**
     * Returns true only when the channel is connected, the array is non-empty and write does not
     * report a negative count. A write count of zero still returns true.
     */
    private boolean sendBytes(byte[] buffers) {
        try {
            if (this.isConnected()) {
                if (buffers != null && buffers.length > 0) {
                    int count = this.channel.write(ByteBuffer.wrap(buffers));
                    if (count > 0) {
                        Logger2.verbose(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + count);
                    } else if (count < 0) {
                        Logger2.verbose(StringDecryptor.decrypt(new byte[]{127, -94, 94, -104, 94, -88, 90, -82, 69, -120, 93, -94, 84, -91, 69}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + count);
                        return false;
                    }
                } else {
                    Logger2.debugConsole(StringDecryptor.decrypt(new byte[]{17, -87, 48, -109, 48, -93, 52, -91, 43, -125, 51, -87, 58, -82, 43}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    return false;
                }
                return true;
            } else {
                Logger2.warnFilePrefixed(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                return false;
            }
        } catch (Exception e) {
            Logger2.warnFileOnly(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e);
            // Any exception while writing tears down the whole connection, so later calls see
            // isConnected false.
            close();
            return false;
        }
    }

    /**
     * Returns 0 once connected, -994 after about 3000 ms without completion or on a
     * SocketTimeoutException, -991 if running is false, and -1000 for any other failure.
     */
    @Override
    public synchronized int connect(String host, int port) {
        // The superclass is given host and port before any channel or selector is opened here.
        super.connect(host, port);
        try {
            this.channel = SocketChannel.open();
            this.selector = Selector.open();
            // In non-blocking mode connect returns at once, so completion has to be polled with
            // finishConnect below.
            this.channel.configureBlocking(false);
            InetSocketAddress inetSocketAddress = new InetSocketAddress(host, port);
            this.channel.connect(inetSocketAddress);
            Logger2.debugConsole(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            long current = System.currentTimeMillis();
            String failTag;
            String failMessage;
            while (true) {
                if (this.channel.finishConnect()) {
                    if (this.running) {
                        Logger2.debugConsole(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                        // Read interest must be registered here, because receive only learns of
                        // incoming data through this selector.
                        channel.register(selector, SelectionKey.OP_READ);
                        return 0;
                    }
                    failTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    failMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                if (!this.running) {
                    failTag = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    failMessage = StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                    break;
                }
                // The channel is polled every 10 ms. A connection still pending after 3000 ms is
                // closed, which allows roughly 300 polls.
                Thread.sleep(10);
                if (System.currentTimeMillis() - current > 3000L) {
                    close();
                    return -994;
                }
            }
            Logger2.debugConsole(failTag, failMessage);
            // Reached only when running was cleared, either before or just after the handshake
            // finished.
            return -991;
        } catch (Throwable e) {
            Logger2.warnFileOnly(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + e);
            close();
            return (e instanceof SocketTimeoutException) ? -994 : -1000;
        }
    }

    /**
     * Returns 103 for a null array or a failed write, 6026 when the payload is too long, and 0 on
     * success.
     */
    @Override
    public int send(byte[] buffer) {
        int errorCode = 103;
        if (buffer == null) {
            Logger2.debugConsole(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return 103;
        }
        Logger2.debugConsole(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + buffer.length);
        // The bound is exclusive: with maxLength 4096, a 4095-byte buffer is sent and a 4096-byte
        // buffer is rejected.
        if (buffer.length >= this.maxLength) {
            Logger2.debugConsole(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.maxLength);
            return 6026;
        } else {
            if (sendBytes(buffer)) {
                errorCode = 0;
            }
            return errorCode;
        }
    }

    /**
     * Throws -991 when not connected, -994 on a select timeout, -996 on end of stream or overflow
     * of outputBuffer, -997 on other errors or when no packet size was learned, and -1001 when
     * takeBuffer yields nothing.
     */
    @Override
    public ByteBuffer receive(int timeout) throws ErrorCodeException {
        int packetSize;
        int size;
        try {
            if (!this.isConnected()) {
                throw new ErrorCodeException(-991, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            }
            // A complete packet left over from an earlier read is returned without touching the
            // socket.
            int max = getPendingCount();
            if (max > 0) {
                ByteBuffer recvBuffer = takeBuffer(max);
                if (recvBuffer != null) {
                    return recvBuffer;
                }
            }
            // upper bound until the length of the pending packet is known
            packetSize = 1024 * 1024;
            size = 0;
            // The loop ends once receivedCount reaches packetSize. Until a size is learned, that
            // limit is the 1 MiB placeholder.
            while (isConnected() && receivedCount < packetSize) {
                int cnt;
                // A positive timeout limits each select to that many milliseconds. A timeout of
                // zero or less blocks until a key is ready, so an empty select simply loops again.
                if (timeout > 0) {
                    cnt = selector.select(timeout);
                } else {
                    cnt = selector.select();
                }
                if (cnt == 0) {
                    Logger2.debugConsole(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + cnt + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + timeout);
                    if (timeout > 0) {
                        throw new ErrorCodeException(-994, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
                    }
                } else {
                    Iterator<SelectionKey> it = selector.selectedKeys().iterator();
                    while (it.hasNext()) {
                        SelectionKey key = it.next();
                        SocketChannel currChannel = (SocketChannel) key.channel();
                        if (key.isReadable()) {
                            int count = currChannel.read(this.readBuffer);
                            // A negative read count means the peer closed the stream.
                            if (count < 0) {
                                throw new ErrorCodeException(-996, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + count);
                            }
                            ((Buffer) this.readBuffer).flip();
                            // After flip, limit equals the number of bytes just read into
                            // readBuffer.
                            size = this.readBuffer.limit();
                            // Extra bytes are never silently dropped: the call fails with -996 if
                            // outputBuffer cannot hold the whole chunk.
                            if (this.outputBuffer.remaining() < size) {
                                throw new ErrorCodeException(-996, StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.outputBuffer.remaining() + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + size);
                            }
                            this.outputBuffer.put(this.readBuffer);
                            this.receivedCount += size;
                            // put has consumed everything, so compact resets readBuffer to an
                            // empty buffer ready for the next read.
                            this.readBuffer.compact();
                            // Once at least expectedLength bytes are buffered, packetSize is
                            // replaced by the superclass's pending count. For example, with
                            // expectedLength 20 and 300 bytes received, the loop then runs until
                            // receivedCount reaches that count.
                            if (this.receivedCount < this.expectedLength) {
                                Logger2.debugConsole(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + this.receivedCount + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + size + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + count);
                            } else {
                                packetSize = getPendingCount();
                            }
                        } else {
                            key.isWritable();
                        }
                        // Each key is removed from the selected set. Otherwise the next select
                        // would still report it.
                        it.remove();
                    }
                }
            }
        } catch (Throwable e) {
            // Each failure is mapped to an ErrorCodeException, and one that already carries a code
            // is rethrown unchanged.
            if (e instanceof SocketTimeoutException) {
                throw new ErrorCodeException(-994, e.getMessage());
            } else if (e instanceof ErrorCodeException) {
                throw (ErrorCodeException) e;
            } else {
                throw new ErrorCodeException(-997, e.getMessage());
            }
        }

        // An unchanged placeholder means the packet length was never determined, for example
        // because the connection dropped first.
        if (packetSize == 1024 * 1024) {
            throw new ErrorCodeException(-997, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
        Logger2.debugConsole(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + size + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + receivedCount + StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + packetSize);
        ByteBuffer recvBuffer = takeBuffer(packetSize);
        if (recvBuffer != null) {
            return recvBuffer;
        } else {
            throw new ErrorCodeException(-1001, StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        }
    }

    @Override
    public void close() {
        Logger2.debugConsole(StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        // The superclass is closed first, then the selector, then the channel. Nulling the channel
        // lets a later connect open a fresh one.
        super.close();
        if (selector != null) {
            try {
                selector.close();
            } catch (IOException ignored) {
            }
        }
        CommonUtils.closeQuietly(this.channel);
        this.channel = null;
    }
}
