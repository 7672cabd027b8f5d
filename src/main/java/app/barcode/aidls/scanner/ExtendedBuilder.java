/*
 * Builder for ExtendableMessage that keeps the message's extensions in step with the base builder:
 * they are frozen before the message is made immutable and cloned on each copy-on-write.
 */
package app.barcode.aidls.scanner;

/**
 * A version of {@code MessageBuilderBase} which can build instances of
 * {@link ExtendableMessage}.
 *
 */
public class ExtendedBuilder
        extends MessageBuilderBase implements MessageInfoProvider {
    public ExtendedBuilder(ExtendableMessage defaultInstance) {
        super(defaultInstance);
    }

    @Override
    public final ExtendableMessage buildPartial() {
        // Already built: the frozen instance is returned as is, skipping a second freeze of the
        // extensions.
        if (isBuilt) {
            return (ExtendableMessage) instance;
        }
        ((ExtendableMessage) instance).extensions.makeImmutable();
        return (ExtendableMessage) super.buildPartial();
    }

    @Override
    public final void copyOnWrite() {
        super.copyOnWrite();
        ExtendableMessage instance = (ExtendableMessage) this.instance;
        // Swaps in a clone of the copy's extensions, so edits made after copy-on-write go to a
        // separate extensions object.
        instance.extensions = instance.extensions.clone();
    }
}
