/*
 * Builds a Box step by step. Each method first checks isBuilt; if it is set, the method calls
 * copyOnWrite and clears the flag. It then passes its value to the matching static Box mutator on
 * instance and returns this for chaining.
 */
package barcode.scan.proto;

import app.barcode.aidls.scanner.MessageBuilderBase;
import app.barcode.aidls.scanner.MessageInfoProvider;

public final class BoxBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public BoxBuilder() {
        super(Box.getDefaultInstance());
    }

    public BoxBuilder(ScanTypeMap marker) {
        super(Box.getDefaultInstance());
    }

    public final BoxBuilder addXs(float x) {
        // The flag is cleared here, so a chain of calls made after one build runs copyOnWrite only
        // once.
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        Box.addXs((Box) this.instance, x);
        return this;
    }

    public final BoxBuilder setPriority(int priority) {
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        Box.setPriority((Box) this.instance, priority);
        return this;
    }

    public final BoxBuilder addYs(float y) {
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        Box.addYs((Box) this.instance, y);
        return this;
    }

    public final BoxBuilder setRotation(int rotation) {
        if (this.isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        Box.setRotation((Box) this.instance, rotation);
        return this;
    }
}
