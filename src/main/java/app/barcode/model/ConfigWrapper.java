package app.barcode.model;

import app.barcode.proto.runtime.lite.lite.MessageInfoProvider;
import app.barcode.proto.runtime.lite.lite.ProtoBase;

public final class ConfigWrapper extends ProtoBase implements MessageInfoProvider {

    public ConfigWrapper(ContextProvider contextProvider) {
        super(ConfigParams.getDefaultInstance());
    }

}
