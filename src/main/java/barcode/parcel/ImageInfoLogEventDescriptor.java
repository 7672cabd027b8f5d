/*
 * A Firebase ObjectEncoder for ImageInfo values, used through the shared INSTANCE. Its static
 * block describes three fields, inferenceCommonLogEvent, options and imageInfo, tagged 1, 2 and 3
 * in that order. These are the same names and tags that InferenceCommonLogEventDescriptor uses.
 */
package barcode.parcel;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ImageInfoLogEventDescriptor implements ObjectEncoder {
    public static final ImageInfoLogEventDescriptor INSTANCE = new ImageInfoLogEventDescriptor();

    // The descriptors are built but not kept.
    static {
        // Each field follows the same steps: name it, attach a FieldTagBuilder property holding
        // its tag, then build.
        FieldDescriptor.Builder firstBuilder = FieldDescriptor.builder("inferenceCommonLogEvent");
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
        // The casts reject anything but an ImageInfo and an ObjectEncoderContext, throwing
        // ClassCastException.
        ImageInfo imageInfo = (ImageInfo) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
