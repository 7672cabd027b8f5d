package cn.jiguang.protocol;

import java.nio.ByteBuffer;

/**
 * Body of the server's answer to the register packet (command 0): result code, then on success the
 * user id, the login key, the registration id and the server time.
 */
public class ReregisterResponse {
    public final PacketHeader header;
    public int code;
    public long rid;
    public String token;
    public String appKey;
    public String time;

    public ReregisterResponse(PacketHeader header, ByteBuffer buffer) {
        this.header = header;
        try {
            code = buffer.getShort();
            if (code == 0) {
                rid = buffer.getLong();
                token = PacketBuilder.readString(buffer);
                appKey = PacketBuilder.readString(buffer);
                time = PacketBuilder.readString(buffer);
            }
        } catch (Throwable e) {
            code = 10000;
        }
    }

    @Override
    public String toString() {
        return code + "," + rid + "," + appKey + "," + time;
    }
}
