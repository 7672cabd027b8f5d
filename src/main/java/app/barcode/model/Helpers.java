package app.barcode.model;

import app.barcode.proto.runtime.lite.lite.MessageInfoProvider;
import app.barcode.proto.runtime.lite.lite.ProtoBase;

public final class Helpers extends ProtoBase implements MessageInfoProvider {

    public Helpers(ContextProvider contextProvider) {
        super(PageInfo2.getInstance());
    }

}
