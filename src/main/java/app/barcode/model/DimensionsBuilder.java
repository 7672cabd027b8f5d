/*
 * Builder for Dimensions that starts from its default instance and forwards each setter to the
 * matching static setter on Dimensions.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class DimensionsBuilder extends MessageBuilderBase<Dimensions, DimensionsBuilder> implements MessageInfoProvider {
    public DimensionsBuilder() {
        super(Dimensions.getDefaultInstance());
    }

    public DimensionsBuilder(SwitchMap switchMap) {
        super(Dimensions.getDefaultInstance());
    }

    public final DimensionsBuilder setWidth(int width) {
        // After a build, copyOnWrite runs once before the next write, and clearing isBuilt lets
        // later setters in the chain skip it.
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        Dimensions.setWidth((Dimensions) this.instance, width);
        return this;
    }

    public final DimensionsBuilder setHeight(int height) {
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        Dimensions.setHeight((Dimensions) this.instance, height);
        return this;
    }
}
