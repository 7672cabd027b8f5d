/*
 * Describes a model as a message with name, version and description strings, four lists, a nested
 * ScanOptions and a bitField. List getters hand back the stored list objects, and getOptions
 * substitutes the ScanOptions default when the field is null. A single DEFAULT_INSTANCE, returned
 * by both static default getters, is registered at class load. dynamicMethod answers runtime
 * requests, including creating a ModelInfoBuilder and caching an initialized flag.
 */
package app.barcode.model;

import java.util.List;

import app.barcode.aidls.scanner.DetectionResult;
import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;
import app.barcode.aidls.scanner.ProtoList;
import app.barcode.aidls.scanner.ScanOptions;
import app.barcode.aidls.scanner.SettingsMessage;

public final class ModelInfo extends Placeholder implements MessageInfoProvider {
  public int bitField;
  public String name_ = "";
  public String version_ = "";
  public ProtoList labels_ = emptyProtobufList();
  public ProtoList tags_ = emptyProtobufList();
  public ProtoList extras_ = emptyProtobufList();
  public static final ModelInfo DEFAULT_INSTANCE = new ModelInfo();

  public final List getLabelsList() {
    return labels_;
  }

  public ProtoList sizes_ = emptyProtobufList();

  /**
   * Returns the stored list object, not a copy, like the other list getters here.
   */
  public final List getSizes() {
    return sizes_;
  }

  public ScanOptions options_;

  public final ScanOptions getOptions() {
    ScanOptions result = options_;
    // A null field yields the shared ScanOptions default, so callers never receive null.
    return result == null ? ScanOptions.getDefaultInstance() : result;
  }

  public String description_ = "";

  /**
   * Stays 2 until dynamicMethod gets a request other than 1, 3, 4, 5 or 6, which stores 1 for a
   * non-null arg0 and 0 for a null one.
   */
  public byte memoizedIsInitialized = 2;

  public final List getExtrasList() {
    return extras_;
  }

  public final String getVersion() {
    return version_;
  }

  public final String getName() {
    return name_;
  }

  public final List getTags() {
    return tags_;
  }

  public static ModelInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Returns the same object as getDefaultInstance; ModelInfoBuilder starts from this one.
   */
  public static ModelInfo getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  // Answers the message runtime's requests, selected by methodToInvoke.
  @Override
  public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
    // Same numbering as the other messages: 1 flag, 3 metadata, 4 new instance, 5 builder, 6
    // default, anything else to the code after the switch.
    switch (methodToInvoke - 1) {
      case 0:
        return Byte.valueOf(memoizedIsInitialized);
        
      case 2:
        Object[] objects = new Object[12];
        objects[0] = "";
        objects[1] = "";
        objects[2] = "";
        objects[3] = "";
        objects[4] = "";
        objects[5] = SettingsMessage.class;
        objects[6] = "";
        objects[7] = PageInfo2.class;
        objects[8] = "";
        objects[9] = "";
        objects[10] = DetectionResult.class;
        objects[11] = "";
        // The metadata array names SettingsMessage, PageInfo2 and DetectionResult classes and is
        // paired with DEFAULT_INSTANCE.
        return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ModelInfo();
      case 4:
        // ModelInfoBuilder does not use its argument, so passing null is accepted.
        return new ModelInfoBuilder((ContextProvider)null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
    }
    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
    return null;
  }

  static {
    // Runs after DEFAULT_INSTANCE is assigned, because static initializers execute in textual
    // order.
    registerDefaultInstance(ModelInfo.class, DEFAULT_INSTANCE);
  }
}
