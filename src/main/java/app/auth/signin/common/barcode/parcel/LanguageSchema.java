package app.auth.signin.common.barcode.parcel;

import app.auth.parcel.encoding.EncoderContext;
import app.auth.parcel.encoding.FieldSpec;
import app.auth.parcel.encoding.ValueEncoder;

public final class LanguageSchema
implements ValueEncoder
{
    /**
     * A single shared instance. The class has no per-instance state.
     */
    public static final LanguageSchema INSTANCE = new LanguageSchema();

    @Override
    public final void encode(Object obj, Object obj2)
    {
        Payload payload = (Payload) obj;
        EncoderContext encoderContext = (EncoderContext) obj2;
        throw null;
    }

    static
    {
        // The field identifiedLanguage is given tag 1 through FieldTag before the spec is built.
        FieldSpec.Builder builder = FieldSpec.builder("identifiedLanguage");
        FieldTag fieldTag = new FieldTag();
        fieldTag.setValue(1);
        builder.setTag(fieldTag.getValue());
        builder.build();
    }
}
