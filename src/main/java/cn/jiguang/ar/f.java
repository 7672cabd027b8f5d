package cn.jiguang.ar;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * The answer to a server command (d.a(Context, int)): its time stamp, and its body framed as the
 * command itself is (d.a(Bundle) reads it): the command's id (long), the JSON's length (short) and
 * the JSON's bytes.
 */
public class f {
    public static long a() {
        return System.currentTimeMillis();
    }

    public static byte[] a(long id, String json) {
        byte[] data = json == null ? new byte[0] : json.getBytes(StandardCharsets.UTF_8);
        ByteBuffer buffer = ByteBuffer.allocate(8 + 2 + data.length);
        buffer.putLong(id);
        buffer.putShort((short) data.length);
        buffer.put(data);
        return buffer.array();
    }
}
