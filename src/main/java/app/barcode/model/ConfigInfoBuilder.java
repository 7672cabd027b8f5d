package app.barcode.model;

import app.barcode.scanner.shared.proto.proto.MessageInfoProvider;
import app.barcode.scanner.shared.proto.proto.ProtoBase;

public final class ConfigInfoBuilder extends ProtoBase implements MessageInfoProvider {
  public ConfigInfoBuilder(ContextProvider provider) {
    super(ConfigRecord.getDefaultInstance());
  }
}
