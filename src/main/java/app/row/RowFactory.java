package app.row;

import com.google.flatbuffers.FlatBufferBuilder;

/** The FlatBuffers table of one event row: eleven fields, strings as offsets (0 = absent). */
public final class RowFactory {
    public static int build(FlatBufferBuilder builder, int name, int value, long time, byte networkType,
                            int flags, int extra, int versionCode, int versionName, int channel, int model,
                            int source) {
        builder.startTable(11);
        builder.addLong(2, time, 0L);
        builder.addOffset(10, source, 0);
        builder.addOffset(9, model, 0);
        builder.addOffset(8, channel, 0);
        builder.addOffset(7, versionName, 0);
        builder.addInt(6, versionCode, 0);
        builder.addOffset(5, extra, 0);
        builder.addInt(4, flags, 0);
        builder.addOffset(1, value, 0);
        builder.addOffset(0, name, 0);
        builder.addByte(3, networkType, 0);
        return builder.endTable();
    }
}
