/*
 * Firebase ObjectEncoder for Payload objects, shared through the INSTANCE singleton; encode
 * receives the Payload and its ObjectEncoderContext as plain Objects and casts them.
 */
package app.auth.signin.common.barcode.parcel;

import com.google.firebase.encoders.ObjectEncoderContext;
import com.google.firebase.encoders.FieldDescriptor;

import barcode.parcel.FieldTagBuilder;
import com.google.firebase.encoders.ObjectEncoder;

public final class LanguageSchema
implements ObjectEncoder
{
    public static final LanguageSchema INSTANCE = new LanguageSchema();

    @Override
    public final void encode(Object obj, Object obj2)
    {
        Payload payload = (Payload) obj;
        ObjectEncoderContext encoderContext = (ObjectEncoderContext) obj2;
        throw null;
    }

    static
    {
        // Static setup builds the field descriptor named identifiedLanguage and attaches tag
        // number 1 through FieldTagBuilder.
        FieldDescriptor.Builder builder = FieldDescriptor.builder("identifiedLanguage");
        FieldTagBuilder fieldTag = new FieldTagBuilder();
        fieldTag.setTag(1);
        builder.withProperty(fieldTag.build());
        builder.build();
    }
}
