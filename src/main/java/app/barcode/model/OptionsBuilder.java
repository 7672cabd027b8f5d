/*
 * Builder seeded with CacheConfig's shared default instance; the ContextProvider argument is
 * accepted but not used.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.MessageBuilderBase;

public final class OptionsBuilder extends MessageBuilderBase implements MessageInfoProvider {
  public OptionsBuilder(ContextProvider provider) {
    super(CacheConfig.getDefaultInstanceForType());
  }
}
