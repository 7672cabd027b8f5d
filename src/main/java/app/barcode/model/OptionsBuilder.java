package app.barcode.model;

import app.barcode.scanner.shared.proto.proto.MessageInfoProvider;
import app.barcode.scanner.shared.proto.proto.ProtoBase;

public final class OptionsBuilder extends ProtoBase implements MessageInfoProvider {
  public OptionsBuilder(ContextProvider provider) {
    super(CacheConfig.getDefaultInstanceForType());
  }
}
