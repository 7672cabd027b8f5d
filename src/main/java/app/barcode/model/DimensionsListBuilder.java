/*
 * Builder for DetectorSettings that starts from its default instance. Its one setter passes an
 * index and a Dimensions value to DetectorSettings.setEntries and returns the builder for
 * chaining.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class DimensionsListBuilder extends MessageBuilderBase<DetectorSettings, DimensionsListBuilder> implements MessageInfoProvider {
    public DimensionsListBuilder() {
        super(DetectorSettings.getDefaultInstance());
    }

    public DimensionsListBuilder(SwitchMap switchMap) {
        super(DetectorSettings.getDefaultInstance());
    }

    public final DimensionsListBuilder setDimensions(int index, Dimensions dimensions) {
        // Copies only on the first write after a build, as DimensionsBuilder does.
        if (this.isBuilt) {
            copyOnWrite();
            this.isBuilt = false;
        }
        DetectorSettings.setEntries((DetectorSettings) this.instance, index, dimensions);
        return this;
    }
}
