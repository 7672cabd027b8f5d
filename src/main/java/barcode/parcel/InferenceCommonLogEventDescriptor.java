/*
 * A Firebase ObjectEncoder for InferenceCommonLog values, used through the shared INSTANCE. Its
 * static block describes inferenceCommonLogEvent, options and imageInfo with tags 1, 2 and 3.
 * These names and tags match ImageInfoLogEventDescriptor; only the encoded type differs.
 */
package barcode.parcel;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class InferenceCommonLogEventDescriptor implements ObjectEncoder {
    public static final InferenceCommonLogEventDescriptor INSTANCE = new InferenceCommonLogEventDescriptor();

    // The descriptors are built but not kept.
    static {
        FieldDescriptor.Builder firstBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
        // A fresh FieldTagBuilder is made for each field, so no tag setting carries over from one
        // descriptor to the next.
        FieldTagBuilder barcode = new FieldTagBuilder();
        barcode.setTag(1);
        firstBuilder.withProperty(barcode.build());
        firstBuilder.build();
        FieldDescriptor.Builder secondBuilder = FieldDescriptor.builder("options");
        FieldTagBuilder barcode2 = new FieldTagBuilder();
        barcode2.setTag(2);
        secondBuilder.withProperty(barcode2.build());
        secondBuilder.build();
        FieldDescriptor.Builder thirdBuilder = FieldDescriptor.builder("imageInfo");
        FieldTagBuilder barcode3 = new FieldTagBuilder();
        barcode3.setTag(3);
        thirdBuilder.withProperty(barcode3.build());
        thirdBuilder.build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The casts throw ClassCastException unless given an InferenceCommonLog and an
        // ObjectEncoderContext.
        InferenceCommonLog inferenceCommonLog = (InferenceCommonLog) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
