/*
 * A Firebase ObjectEncoder for ErrorEvent values, reached through the shared INSTANCE. Loading the
 * class runs the static block, which describes eventType with tag 1 and errorCode with tag 2, each
 * tag attached as a FieldTagBuilder property.
 */
package barcode.parcel;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ErrorEventDescriptor implements ObjectEncoder {
    public static final ErrorEventDescriptor INSTANCE = new ErrorEventDescriptor();

    // The descriptors are built but not kept.
    static {
        FieldDescriptor.Builder firstBuilder = FieldDescriptor.builder("eventType");
        FieldTagBuilder barcode = new FieldTagBuilder();
        barcode.setTag(1);
        firstBuilder.withProperty(barcode.build());
        firstBuilder.build();
        FieldDescriptor.Builder secondBuilder = FieldDescriptor.builder("errorCode");
        FieldTagBuilder barcode2 = new FieldTagBuilder();
        barcode2.setTag(2);
        secondBuilder.withProperty(barcode2.build());
        secondBuilder.build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The casts throw ClassCastException unless the encoder is called with an ErrorEvent and
        // an ObjectEncoderContext.
        ErrorEvent errorEvent = (ErrorEvent) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
