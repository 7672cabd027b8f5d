/*
 * Defines a message type holding a label string and a settings list, with one shared default
 * instance created and registered with the runtime when the class loads. The runtime calls
 * dynamicMethod to get field metadata, new instances, a builder or that default.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;
import app.barcode.aidls.scanner.ProtoList;

public final class ConfigInfo extends Placeholder implements MessageInfoProvider {
  public int bitField;
  public String label_ = "";
  public ProtoList settings_ = emptyProtobufList();
  /**
   * Assigned before the static block at the end runs, because static initializers execute in
   * textual order, so registration never receives null.
   */
  public static final ConfigInfo DEFAULT_INSTANCE = new ConfigInfo();

  public static ConfigInfo getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  // Answers the message runtime's requests, selected by methodToInvoke.
  @Override
  public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
    // Request numbers are shifted by one: 1 asks for the initialized flag, which is always 1 here,
    // 3 for metadata, 4 for a new instance, 5 for a builder and 6 for the default; 2 and any other
    // number return null and change nothing.
    switch (methodToInvoke - 1) {
      case 0:
        return Byte.valueOf((byte) 1);
        
      case 2:
        Object[] objects = new Object[4];
        objects[0] = "";
        objects[1] = "";
        objects[2] = "";
        objects[3] = SettingsEntry.class;
        return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new ConfigInfo();
      case 4:
        return new ModeBuilder((SwitchMap)null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
    }
    return null;
  }

  static {
    registerDefaultInstance(ConfigInfo.class, DEFAULT_INSTANCE);
  }
}
