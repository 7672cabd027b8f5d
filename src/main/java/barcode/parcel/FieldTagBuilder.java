package barcode.parcel;

import com.google.firebase.encoders.proto.AtProtobuf;
import com.google.firebase.encoders.proto.Protobuf;

/**
 * Builds the protobuf property that gives a field descriptor its tag.
 */
public final class FieldTagBuilder {
    public int tag;

    public final FieldTagBuilder setTag(int tag) {
        this.tag = tag;
        return this;
    }

    public final Protobuf build() {
        return new AtProtobuf().tag(tag).build();
    }
}
