/*
 * Builds a BoxList. After the same isBuilt check the other builders use, addBoxes builds the given
 * BoxBuilder at the time of the call and appends the resulting Box.
 */
package barcode.scan.proto;

import app.barcode.aidls.scanner.MessageBuilderBase;
import app.barcode.aidls.scanner.MessageInfoProvider;

public final class BoxListBuilder extends MessageBuilderBase implements MessageInfoProvider {
    public BoxListBuilder() {
        super(BoxList.getDefaultInstance());
    }

    public BoxListBuilder(CachePrefix marker) {
        super(BoxList.getDefaultInstance());
    }

    public final BoxListBuilder addBoxes(BoxBuilder boxBuilder) {
        if (isBuilt) {
            this.copyOnWrite();
            this.isBuilt = false;
        }

        BoxList.addBoxes((BoxList) this.instance, (Box) boxBuilder.build());
        return this;
    }
}
