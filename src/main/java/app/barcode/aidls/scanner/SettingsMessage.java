/*
 * Holds a name, a type number and a bit field. One default instance is created and registered with
 * Placeholder when the class loads, and both getDefaultInstance and getDefault return it.
 * dynamicMethod answers generic operations by number, the same way ConfigOptions does.
 */
package app.barcode.aidls.scanner;

public final class SettingsMessage extends Placeholder implements MessageInfoProvider {

    public String name_ = "";

    public final String getName() {
        return name_;
    }

    public int type_;
    public int bitField;

    /*
     Falls back to 1 when the lookup of the type number yields 0.
     */
    public final int getTypeNumber() {
        // Only the result of the lookup is compared with 0, not type_ itself. So a type_ that maps
        // to 0 is reported as 1, while a type_ that maps to anything else is reported unchanged.
        int pathIndex = SettingsType.fromNumber(this.type_);
        return pathIndex == 0 ? 1 : pathIndex;
    }

    public static final SettingsMessage DEFAULT_INSTANCE;

    static {
        SettingsMessage myInstance = new SettingsMessage();
        DEFAULT_INSTANCE = myInstance;
        Placeholder.registerDefaultInstance(SettingsMessage.class, myInstance);
    }

    public static SettingsMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static SettingsMessage getDefault() {
        return DEFAULT_INSTANCE;
    }

    // Dispatches on the requested operation; unknown operations yield null.
    @Override
    public final Object dynamicMethod(int i, Object obj, Object obj2) {
        // i - 1 shifts the 1-based operation numbers onto the cases. Case 2 builds message info
        // whose object list carries ProtoVerifier.INSTANCE, case 3 returns a new empty instance,
        // case 4 a builder and case 5 the shared default.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2: {
                Object[] objArr = {"", "", ProtoVerifier.INSTANCE, ""};
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", objArr);
            }
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsBuilder(null);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return null;
            default:
                return null;
        }
    }
}
