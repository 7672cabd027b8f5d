/*
 * Builder for ConfigInfo that starts from ConfigInfo's shared default instance and does not use
 * its ContextProvider argument.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class ConfigInfoBuilder extends MessageBuilderBase implements MessageInfoProvider {
  public ConfigInfoBuilder(ContextProvider provider) {
    super(ConfigInfo.getDefaultInstance());
  }
}
