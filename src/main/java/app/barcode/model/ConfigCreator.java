package app.barcode.model;

import app.barcode.proto.runtime.lite.lite.MessageInfoProvider;
import app.barcode.proto.runtime.lite.lite.ProtoBase;

public final class ConfigCreator extends ProtoBase implements MessageInfoProvider {

    public ConfigCreator(ContextProvider contextProvider) {
        super(PermissionChecker2.getInstance());
    }

}
