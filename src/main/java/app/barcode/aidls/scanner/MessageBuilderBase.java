package app.barcode.aidls.scanner;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzgo;

/**
 * Base class for builders of {@link Placeholder} messages.
 */

public class MessageBuilderBase<MessageType extends Placeholder, BuilderType extends MessageBuilderBase>
        extends AbstractBuilder<MessageType, BuilderType> {
    public final Placeholder defaultInstance;

    /**
     * Whether {@link #instance} has been made immutable by {@link #buildPartial()}.
     */
    public boolean isBuilt;

    public Placeholder instance;

    /**
     * Creates a builder around a new mutable instance of the given default message.
     */
    public MessageBuilderBase(MessageType defaultInstance) {
        this.defaultInstance = defaultInstance;
        this.instance = (Placeholder) defaultInstance.dynamicMethod(4, null, null);
        isBuilt = false;
    }

    public static final void mergeFrom(
            Placeholder message,
            Placeholder other) {
        SchemaRegistry.getInstance().schemaFor(message.getClass())
                .mergeFrom(message, other);
    }

    @Override
    public final MessageBuilderBase clone() {
        MessageBuilderBase builder =
                (MessageBuilderBase) defaultInstance.dynamicMethod(5, null, null);
        builder.mergeFrom(buildPartial());
        return builder;
    }

    @Override
    public MessageType buildPartial() {
        if (isBuilt) {
            return (MessageType) instance;
        }
        Placeholder returnMessage = instance;
        SchemaRegistry.getInstance().schemaFor(returnMessage.getClass())
                .makeImmutable(returnMessage);
        isBuilt = true;
        return (MessageType) instance;
    }

    /**
     * {@inheritDoc}
     *
     * <p>Throws a {@link zzgo} if {@code isInitialized()} is {@code
     * false} for the return value.
     */
    @Override
    public final MessageType build() {
        MessageType result = buildPartial();
        if (!result.isInitialized()) {
            throw new zzgo(result);
        }
        return result;
    }

    /**
     * Replaces the wrapped instance with a new mutable copy of it.
     */
    public void copyOnWrite() {
        Placeholder newInstance =
                (Placeholder) instance.dynamicMethod(4, null, null);
        mergeFrom(newInstance, instance);
        instance = newInstance;
    }

    @Override
    public final MessageInterface defaultInstance() {
        return defaultInstance;
    }

    public final MessageBuilderBase mergeFrom(Placeholder other) {
        if (isBuilt) {
            copyOnWrite();
            isBuilt = false;
        }
        mergeFrom(instance, other);
        return this;
    }

    @Override
    public final AbstractBuilder mergeFrom(OtherMessage other) {
        return mergeFrom((Placeholder) other);
    }

    @Override
    public final boolean isInitialized() {
        return Placeholder.isInitialized(instance, false);
    }
}
