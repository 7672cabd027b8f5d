/*
 * A Firebase ObjectEncoder for MetricResult values, reached through the shared INSTANCE. Loading
 * the class runs the static block, which describes metric with tag 1 and result with tag 2 through
 * FieldTagBuilder properties.
 */
package barcode.parcel;

import com.google.firebase.encoders.FieldDescriptor;
import com.google.firebase.encoders.ObjectEncoder;
import com.google.firebase.encoders.ObjectEncoderContext;

public final class MetricResultDescriptor implements ObjectEncoder {
    public static final MetricResultDescriptor INSTANCE = new MetricResultDescriptor();

    // The descriptors are built but not kept.
    static {
        // Each field is named, given a tag property from its own FieldTagBuilder, then built.
        FieldDescriptor.Builder firstBuilder = FieldDescriptor.builder("metric");
        FieldTagBuilder barcode = new FieldTagBuilder();
        barcode.setTag(1);
        firstBuilder.withProperty(barcode.build());
        firstBuilder.build();
        FieldDescriptor.Builder secondBuilder = FieldDescriptor.builder("result");
        FieldTagBuilder barcode2 = new FieldTagBuilder();
        barcode2.setTag(2);
        secondBuilder.withProperty(barcode2.build());
        secondBuilder.build();
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        // The casts reject anything but a MetricResult and an ObjectEncoderContext.
        MetricResult metricResult = (MetricResult) obj;
        ObjectEncoderContext objectEncoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }
}
