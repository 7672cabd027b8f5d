package app.main.feature.ui.db;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import app.util.codec.ByteStringDecoder;

@Entity
public class Record {
    /**
     * The constructor leaves this at zero, and getAll sets it from the cursor after construction.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;

    @ColumnInfo(name = "time")
    public String time;

    @ColumnInfo(name = "record")
    public String record;

    public Record( String time, String record) {
        this.time = time;
        this.record = record;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Builds the text from decoded fragments placed between id, time and record. Each text
        // value is followed by a quote, and a brace closes the whole string.
        sb.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(id)
                .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(time)
                .append('\'')
                .append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                .append(record)
                .append('\'')
                .append('}');
        return sb.toString();
    }
}
