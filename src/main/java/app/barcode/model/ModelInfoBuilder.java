package app.barcode.model;

import app.barcode.scanner.shared.proto.proto.MessageInfoProvider;
import app.barcode.scanner.shared.proto.proto.ProtoBase;

public final class ModelInfoBuilder extends ProtoBase implements MessageInfoProvider {
  public ModelInfoBuilder(ContextProvider provider) {
    super(ModelInfo.getDefaultInstanceForType());
  }
}
