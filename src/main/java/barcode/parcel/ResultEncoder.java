/*
 * Describes how ModelResult objects are encoded. When the class loads, its static block builds
 * field descriptors for modelType, isSuccessful and modelName, tagged 1 to 3. The encode method
 * takes a ModelResult together with an ObjectEncoderContext.
 */
package barcode.parcel;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;

public final class ResultEncoder implements ObjectEncoder {
    /**
     * A single shared instance is enough because the encoder has no instance fields.
     */
    public static final ResultEncoder INSTANCE = new ResultEncoder();

    // Field descriptors and their tags.
    static {
        FieldDescriptor.Builder field = FieldDescriptor.builder("modelType");
        // Each descriptor gets its numeric tag from a FieldTagBuilder that is attached as a
        // property. The tags 1, 2 and 3 follow the order in which the fields are declared here.
        FieldTagBuilder builder = new FieldTagBuilder();
        builder.setTag(1);
        field.withProperty(builder.build());
        field.build();

        FieldDescriptor.Builder field2 = FieldDescriptor.builder("isSuccessful");
        FieldTagBuilder builder2 = new FieldTagBuilder();
        builder2.setTag(2);
        field2.withProperty(builder2.build());
        field2.build();

        FieldDescriptor.Builder field3 = FieldDescriptor.builder("modelName");
        FieldTagBuilder builder3 = new FieldTagBuilder();
        builder3.setTag(3);
        field3.withProperty(builder3.build());
        field3.build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // Both casts throw ClassCastException unless the arguments are a ModelResult and an
        // ObjectEncoderContext.
        ModelResult modelResult = (ModelResult) obj;
        ObjectEncoderContext context = (ObjectEncoderContext) obj2;
        throw null;
    }
}
