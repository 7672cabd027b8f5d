/*
 * Serializes a tagged list of EventRecord objects into one FlatBuffers body: each event becomes a
 * row, the rows form a vector, and the vector is wrapped and finished. getTag returns the tag
 * given to the constructor.
 */
package app.report;

import app.row.RowEncoder;
import app.row.RowFactory;
import com.google.flatbuffers.FlatBufferBuilder;
import j.g.z.EventRecord;
import java.util.List;
import app.util.codec.ByteStringDecoder;

/**
 * 上报事件数据的请求体。
 */
public class SyncTask extends CompressingRequestBody {
    public String tag;
    public List<EventRecord> events;

    public SyncTask(String tag, List<EventRecord> events) {
        this.events = events;
        this.tag = tag;
    }

    @Override
    public void writeTo(FlatBufferBuilder bodyEncoder) {
        // With null events nothing is written and the builder is never finished, while an empty
        // list still yields a finished body with no rows.
        if (events == null) {
            return;
        }
        int dataCount = events.size();
        int[] rows = new int[dataCount];
        for (int i = 0; i < dataCount; i++) {
            EventRecord je = events.get(i);
            int event = je.getEN();
            long time = je.getET();
            // The cast keeps only the low 8 bits, so a value of 300 becomes 44.
            byte nt = (byte) je.getNT();
            // FlatBuffers requires strings to exist before the table that refers to them, so every
            // string is created here or in the argument list before RowFactory.build writes the
            // row.
            int ev = bodyEncoder.createString(je.getEV());
            int row = RowFactory.build(bodyEncoder,
                    bodyEncoder.createString(String.valueOf(event)),
                    ev,
                    time,
                    nt,
                    0,
                    bodyEncoder.createString(""),
                    je.getVC(),
                    bodyEncoder.createString(je.getVN()),
                    bodyEncoder.createString(je.getCI()),
                    bodyEncoder.createString(je.getMN()),
                    bodyEncoder.createString(ByteStringDecoder.decode(new byte[]{-89}, new byte[]{-109, -88})));
            rows[i] = row;
        }
        int vector = RowEncoder.encode(bodyEncoder, rows);
        int body = RowEncoder.encode(bodyEncoder, vector);
        bodyEncoder.finish(body);
    }

    @Override
    public final String getTag() {
        return tag;
    }
}
