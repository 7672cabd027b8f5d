/*
 * Decodes a server reply body that follows a PacketHeader: a 16-bit result code, then fields that
 * depend on that code. Code 1012 carries a token, which is forwarded to ServerConfig.updateConfig.
 * Code 0 carries a request id, sub code, text, timestamp and an optional status byte. Any other
 * code leaves the rest of the buffer unread. The value 10000 marks a body that could not be read.
 */
package cn.jiguang.protocol;

import cn.jiguang.api.JCoreManager;
import cn.jiguang.config3.ServerConfig;
import cn.jiguang.filelog.Logger2;

import java.nio.ByteBuffer;

import app.util.codec.u936u930u924_2;

public class ServerResponse {

    public final PacketHeader header;
    public int resultCode;
    public String token;
    public int statusFlag;

    public int requestId;
    public int subCode;
    public String text;
    public int timestamp;

    public ByteBuffer buffer;

    public ServerResponse(PacketHeader headerData, ByteBuffer buffer) {
        header = headerData;
        if (buffer != null) {
            this.buffer = buffer;
            parseBody();
        } else {
            Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Reads from the buffer's current position and advances it. statusFlag starts at -1, so a
     * reply without the trailing status byte keeps that value.
     */
    private void parseBody() {
        try {
            resultCode = buffer.getShort();
        } catch (Throwable e) {
            resultCode = 10000;
        }
        if (resultCode > 0) {
            Logger2.errorConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                    u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + resultCode);
        }
        final ByteBuffer byteBuffer = buffer;
        statusFlag = -1;
        switch (resultCode) {
            case 1012:
                try {
                    token = PacketBuilder.readString(byteBuffer);
                } catch (Throwable e) {
                    resultCode = 10000;
                }
                // The config update runs even when the token read failed, in which case token is
                // null.
                ServerConfig.updateConfig(JCoreManager.getAppContext(null), token);
                break;

            case 0:
                try {
                    requestId = byteBuffer.getInt();
                    subCode = byteBuffer.getShort();
                    text = PacketBuilder.readString(byteBuffer);
                    timestamp = byteBuffer.getInt();
                } catch (Throwable e) {
                    resultCode = 10000;
                }
                // A failed read above has already set resultCode to 10000 but keeps any fields
                // read before the failure. The status byte is still attempted afterwards, and its
                // absence is only logged.
                try {
                    statusFlag = byteBuffer.get();
                    Logger2.debugConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + statusFlag);
                } catch (Throwable ex) {
                    Logger2.warnConsole(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}),
                            u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + ex);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public String toString() {
        return u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + resultCode + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + requestId + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + subCode
                + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + text + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + timestamp + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + statusFlag
                + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + token;
    }
}
