package app.barcode.model;

import app.barcode.proto.runtime.lite.lite.MessageInfoProvider;
import app.barcode.proto.runtime.lite.lite.ProtoBase;

public final class BuilderArg extends ProtoBase<CrashReporter, BuilderArg> implements MessageInfoProvider {

    public BuilderArg(ContextProvider contextProvider) {
        super(CrashReporter.getDefaultInstance());
    }

}
