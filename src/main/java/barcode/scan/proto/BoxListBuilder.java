package barcode.scan.proto;

import app.barcode.aidls.scanner.MessageBuilderBase;
import barcode.scan.internal.proto.lite.runtime.MessageInfoProvider;

public final class BoxListBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public BoxListBuilder() {
        super(BoxList.getDefaultInstance());
    }

    public BoxListBuilder(CachePrefix marker) {
        super(BoxList.getDefaultInstance());
    }

    public final BoxListBuilder addBoxes(BoxBuilder boxBuilder) {
        if (isMutable) {
            this.makeMutable();
            this.isMutable = false;
        }

        BoxList.addBoxes((BoxList) this.instance, (Box) boxBuilder.build());
        return this;
    }
}
