/*
 * Holds settings as a message with scalar, enum, string, list and nested message fields, plus a
 * bitField whose bits the has methods read. Getters for nested messages substitute each type's
 * default instance when the field is null, and the two enum getters turn a lookup result of 0 into
 * 1, so those getters never return null or 0. One shared DEFAULT_INSTANCE is registered at class
 * load, dynamicMethod serves the runtime's requests and caches an initialized flag, and setEntries
 * replaces one element of entries_, copying the list first if it is not modifiable.
 */
package app.barcode.model;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

import java.util.List;

import app.barcode.aidls.scanner.IntList;
import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;
import app.barcode.aidls.scanner.ProtoList;
import app.barcode.aidls.scanner.SettingsMessage;

public final class DetectorSettings extends Placeholder implements MessageInfoProvider {
  /**
   * Presence bits read by the has methods: 0x10 model, 0x20 formats, 0x40 layout, 0x80 config,
   * 0x100 features, 0x200 result, 0x400 limits, 0x800 rules, 0x1000 scanMode.
   */
  public int bitField;
  public zzdb encoding_ = zzdb.zzb;
  public String text_ = "";
  public ProtoList entries_ = emptyProtobufList();
  public PageInfo2 formats_;
  public IntList cursor_ = emptyIntList();
  public String tag_ = "";
  public ProtoList items_ = emptyProtobufList();
  public UrlHelper result_;
  public SettingsMessage layout_;
  public CacheConfig config_;
  public int flags_;
  public ModelInfo model_;
  /**
   * Starts true, while the other scalar fields start at Java's defaults.
   */
  public boolean enabled_ = true;
  public ConfigInfo fallback_;
  public zzdb format_ = zzdb.zzb;
  public double scale_;
  public int orientation_;
  public CacheLimits features_;
  public CacheRatio limits_;
  public PermissionChecker2 scanMode_;
  public CacheProfile rules_;
  public static final DetectorSettings DEFAULT_INSTANCE = new DetectorSettings();

  public final int getOrientation() {
    // Example: if ListSorter.forNumber returns 0 for the stored number, the method returns 1
    // instead; ScanFormatVerifier rejects exactly the numbers that map to 0.
    int result = ListSorter.forNumber(orientation_);
    return result == 0 ? 1 : result;
  }

  public final zzdb getEncoding() {
    return encoding_;
  }

  public static DetectorSettings getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  public final int getEntriesCount() {
    return entries_.size();
  }

  public final CacheRatio getLimits() {
    CacheRatio result = limits_;
    // A null field yields the shared CacheRatio default, so the result is never null even when
    // nothing was stored.
    return result == null ? CacheRatio.getDefaultInstance() : result;
  }

  public final List getEntriesList() {
    // Returns entries_ itself; setEntries may later replace the field with a copy, and a list
    // obtained before that call does not see the new element.
    return entries_;
  }

  public final boolean hasFeatures() {
    return (bitField & 0x100) != 0;
  }

  public final CacheLimits getFeatures() {
    // Same null fallback, here through CacheLimits.getInstance().
    CacheLimits result = features_;
    return result == null ? CacheLimits.getInstance() : result;
  }

  public final boolean hasScanMode() {
    return (bitField & 0x1000) != 0;
  }

  public final String getText() {
    return text_;
  }

  public final PageInfo2 getFormats() {
    PageInfo2 result = formats_;
    return result == null ? PageInfo2.getDefaultInstance() : result;
  }

  public final boolean hasLimits() {
    return (bitField & 0x400) != 0;
  }

  public final boolean hasResult() {
    return (bitField & 0x200) != 0;
  }

  public final boolean hasRules() {
    return (bitField & 0x800) != 0;
  }

  public final PermissionChecker2 getScanMode() {
    PermissionChecker2 result = scanMode_;
    return result == null ? PermissionChecker2.getDefaultInstance() : result;
  }

  public final boolean hasModel() {
    return (bitField & 0x10) != 0;
  }

  public final CacheProfile getRules() {
    CacheProfile result = rules_;
    return result == null ? CacheProfile.getDefaultInstanceForType() : result;
  }

  public final boolean hasConfig() {
    return (bitField & 0x80) != 0;
  }

  public final ModelInfo getModel() {
    ModelInfo result = model_;
    return result == null ? ModelInfo.getDefaultInstance() : result;
  }

  public final boolean hasFormats() {
    return (bitField & 0x20) != 0;
  }

  public final SettingsMessage getLayout() {
    SettingsMessage result = layout_;
    return result == null ? SettingsMessage.getDefaultInstance() : result;
  }

  public final int getFlags() {
    // Same zero-to-one mapping as getOrientation, using BoundsInfo.forNumber.
    int result = BoundsInfo.forNumber(flags_);
    return result == 0 ? 1 : result;
  }

  public final UrlHelper getResult() {
    UrlHelper result = result_;
    return result == null ? UrlHelper.getDefaultInstance() : result;
  }

  public final boolean hasLayout() {
    return (bitField & 0x40) != 0;
  }

  public final CacheConfig getConfig() {
    CacheConfig result = config_;
    return result == null ? CacheConfig.getDefaultInstance() : result;
  }

  // Answers the message runtime's requests, selected by methodToInvoke.
  @Override
  public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
    // Request numbers are shifted by one: 1 returns the cached initialized flag, 3 the field
    // metadata, 4 a new empty instance, 5 a builder and 6 the shared default; any other number
    // falls through to the code after the switch.
    switch (methodToInvoke - 1) {
      case 0:
        return Byte.valueOf(memoizedIsInitialized);
        
      case 2:
        // The 26 entries include the two enum verifier instances and the Dimensions class twice;
        // the array is passed with DEFAULT_INSTANCE to newMessageInfo.
        Object[] objects = new Object[26];
        objects[0] = "";
        objects[1] = "";
        objects[2] = EncodingVerifier.INSTANCE;
        objects[3] = "";
        objects[4] = "";
        objects[5] = "";
        objects[6] = ScanFormatVerifier.INSTANCE;
        objects[7] = "";
        objects[8] = "";
        objects[9] = "";
        objects[10] = "";
        objects[11] = "";
        objects[12] = "";
        objects[13] = "";
        objects[14] = Dimensions.class;
        objects[15] = "";
        objects[16] = "";
        objects[17] = Dimensions.class;
        objects[18] = "";
        objects[19] = "";
        objects[20] = "";
        objects[21] = "";
        objects[22] = "";
        objects[23] = "";
        objects[24] = "";
        objects[25] = "";
        return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", objects);
      case 3:
        return new DetectorSettings();
      case 4:
        return new DimensionsListBuilder((SwitchMap)null);
      case 5:
        return DEFAULT_INSTANCE;
      default:
    }
    // Example: methodToInvoke 2 becomes 1, which has no case, so it reaches this line; a non-null
    // arg0 stores 1, a null arg0 stores 0, and null is returned.
    memoizedIsInitialized = (byte) (arg0 == null ? 0 : 1);
    return null;
  }

  static {
    // Runs after DEFAULT_INSTANCE is assigned, since static initializers execute in textual order.
    registerDefaultInstance(DetectorSettings.class, DEFAULT_INSTANCE);
  }

  public static void setEntries(DetectorSettings settings, int index, Dimensions value) {
    // Throws NullPointerException for a null value before the list is touched.
    value.getClass();
    ProtoList temp = settings.entries_;
    // Copy-on-write: an unmodifiable list is copied before the write, so other holders of the old
    // list are left unchanged.
    if (!temp.isModifiable()) {
      settings.entries_ = mutableCopy(temp);
    }
    // List.set requires 0 <= index < size and cannot append, so the index must already exist; if
    // it throws, entries_ may already point to the copy.
    settings.entries_.set(index, value);
  }

  /**
   * Starts at 2, distinct from the 0 and 1 that dynamicMethod stores, and request 1 returns it as
   * a Byte.
   */
  public byte memoizedIsInitialized = (byte) 2;
}
