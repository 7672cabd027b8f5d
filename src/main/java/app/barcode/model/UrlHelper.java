/*
 * Holds a URL string and a label string as a message, each read through a plain getter. One shared
 * DEFAULT_INSTANCE, returned by both static default getters, is registered at class load.
 * dynamicMethod returns metadata built from a three-entry array, a new instance, a ToastUtils
 * builder or the default, and for other requests records an initialized flag.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

public final class UrlHelper extends Placeholder implements MessageInfoProvider {
  public int bitField;
  public String url_ = "";
  public String label_ = "";
  public static final UrlHelper DEFAULT_INSTANCE = new UrlHelper();

  public final String getUrl() {
    return url_;
  }

  public final String getLabel() {
    return label_;
  }

  public static UrlHelper getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public static UrlHelper getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

  // Answers the message runtime's requests, selected by methodToInvoke.
  @Override
  public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
    // Example: request 2 becomes 1, which has no case, so it sets memoizedIsInitialized to 1 for a
    // non-null arg0 or 0 for a null one and returns null.
    switch (methodToInvoke - 1) {
      case 0:
        return Byte.valueOf(memoizedIsInitialized);
        
      case 2:
        Object[] objects = new Object[3];
        objects[0] = "";
        objects[1] = "";
        objects[2] = "";
        return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new UrlHelper();
      case 4:
        // ToastUtils is given a null ContextProvider here.
        return new ToastUtils((ContextProvider)null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
    }
    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
    return null;
  }

  /**
   * Starts at 2 and is what request 1 returns until another request overwrites it.
   */
  public byte memoizedIsInitialized = 2;
  
  static {
    // Runs after DEFAULT_INSTANCE is assigned, since static initializers execute in textual order.
    registerDefaultInstance(UrlHelper.class, DEFAULT_INSTANCE);
  }
}
