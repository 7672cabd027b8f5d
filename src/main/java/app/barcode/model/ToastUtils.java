package app.barcode.model;

import app.barcode.proto.runtime.lite.lite.MessageInfoProvider;
import app.barcode.proto.runtime.lite.lite.ProtoBase;

public final class ToastUtils extends ProtoBase implements MessageInfoProvider {

    public ToastUtils(ContextProvider contextProvider) {
        super(UrlHelper.getDefaultInstanceForType());
    }

}
