/*
 * A Firebase ObjectEncoder for ModelLog values, used through the shared INSTANCE. Its static block
 * describes three fields in order, modelType, isDownloaded and modelName, tagged 1, 2 and 3. Each
 * tag is carried by a FieldTagBuilder property on its descriptor.
 */
package barcode.parcel;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class ModelLogEventDescriptor implements ObjectEncoder {
    public static final ModelLogEventDescriptor INSTANCE = new ModelLogEventDescriptor();

    // The descriptors are built but not kept.
    static {
        // The same steps repeat for each field: name it, set its tag on a new FieldTagBuilder,
        // attach that as a property, then build.
        FieldDescriptor.Builder firstBuilder = FieldDescriptor.builder("modelType");
        FieldTagBuilder barcode = new FieldTagBuilder();
        barcode.setTag(1);
        firstBuilder.withProperty(barcode.build());
        firstBuilder.build();
        FieldDescriptor.Builder secondBuilder = FieldDescriptor.builder("isDownloaded");
        FieldTagBuilder barcode2 = new FieldTagBuilder();
        barcode2.setTag(2);
        secondBuilder.withProperty(barcode2.build());
        secondBuilder.build();
        FieldDescriptor.Builder thirdBuilder = FieldDescriptor.builder("modelName");
        FieldTagBuilder barcode3 = new FieldTagBuilder();
        barcode3.setTag(3);
        thirdBuilder.withProperty(barcode3.build());
        thirdBuilder.build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The casts throw ClassCastException unless given a ModelLog and an ObjectEncoderContext.
        ModelLog modelLog = (ModelLog) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
