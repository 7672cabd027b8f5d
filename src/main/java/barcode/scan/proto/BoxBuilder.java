package barcode.scan.proto;

import app.barcode.aidls.scanner.MessageBuilderBase;
import barcode.scan.internal.proto.lite.runtime.MessageInfoProvider;

public final class BoxBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public BoxBuilder() {
        super(Box.getDefaultInstance());
    }

    public BoxBuilder(ScanTypeMap marker) {
        super(Box.getDefaultInstance());
    }

    public final BoxBuilder addXs(float x) {
        if (this.isMutable) {
            this.makeMutable();
            this.isMutable = false;
        }

        Box.addXs((Box) this.instance, x);
        return this;
    }

    public final BoxBuilder setPriority(int priority) {
        if (this.isMutable) {
            this.makeMutable();
            this.isMutable = false;
        }

        Box.setPriority((Box) this.instance, priority);
        return this;
    }

    public final BoxBuilder addYs(float y) {
        if (this.isMutable) {
            this.makeMutable();
            this.isMutable = false;
        }

        Box.addYs((Box) this.instance, y);
        return this;
    }

    public final BoxBuilder setRotation(int rotation) {
        if (this.isMutable) {
            this.makeMutable();
            this.isMutable = false;
        }

        Box.setRotation((Box) this.instance, rotation);
        return this;
    }
}
