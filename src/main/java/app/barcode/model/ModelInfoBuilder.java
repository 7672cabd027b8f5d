/*
 * Builder for ModelInfo that starts from ModelInfo's shared default instance and does not use its
 * ContextProvider argument.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class ModelInfoBuilder extends MessageBuilderBase implements MessageInfoProvider {
  public ModelInfoBuilder(ContextProvider provider) {
    super(ModelInfo.getDefaultInstanceForType());
  }
}
