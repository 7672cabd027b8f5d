package app.net.schema.packer.encoder;

import com.google.flatbuffers.FlatBufferBuilder;

/** The FlatBuffers table of the SIM operator payload: four string fields, each an offset (0 = absent). */
public final class Result {
    public static int pack(FlatBufferBuilder builder, int first, int second, int simOperator, int simOperatorName) {
        builder.startTable(4);
        builder.addOffset(3, simOperatorName, 0);
        builder.addOffset(2, simOperator, 0);
        builder.addOffset(1, second, 0);
        builder.addOffset(0, first, 0);
        return builder.endTable();
    }
}
