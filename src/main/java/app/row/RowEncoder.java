package app.row;

import com.google.flatbuffers.FlatBufferBuilder;

/** The vector of the event rows and the root table that holds it. */
public final class RowEncoder {
    /** A vector of table offsets, in the given order. */
    public static int encode(FlatBufferBuilder builder, int[] rows) {
        builder.startVector(4, rows.length, 4);
        for (int i = rows.length - 1; i >= 0; i--) {
            builder.addOffset(rows[i]);
        }
        return builder.endVector();
    }

    /** The root table: field 0 is the rows vector. */
    public static int encode(FlatBufferBuilder builder, int rows) {
        builder.startTable(1);
        builder.addOffset(0, rows, 0);
        return builder.endTable();
    }
}
