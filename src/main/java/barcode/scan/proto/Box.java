/*
 * Holds a record of five int fields and two float lists. A builder changes it through the static
 * mutators here, calling them on its own instance. Setting priority or rotation also sets a
 * presence bit in bitField. dynamicMethod answers numbered requests from the base class, such as
 * making a new Box or BoxBuilder, or returning the shared default.
 */
package barcode.scan.proto;

import app.barcode.aidls.scanner.FloatList;
import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

public final class Box extends Placeholder implements MessageInfoProvider {
    public static final Box DEFAULT_INSTANCE = new Box();

    public int bitField, depth, rotation, score, priority;
    public FloatList xs, ys;

    static {
        // DEFAULT_INSTANCE is already built when this block runs, because static initializers run
        // in textual order.
        Placeholder.registerDefaultInstance(Box.class, DEFAULT_INSTANCE);
    }

    public Box() {
        this.xs = emptyFloatList();
        this.ys = emptyFloatList();
    }

    public static Box getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * When the list reports itself unmodifiable, it is replaced by a mutable copy before the first
     * add, and later adds reuse that copy. addYs does the same for ys, so the two lists grow
     * independently and may differ in length.
     */
    public static void addXs(Box box, float x) {
        FloatList xs = box.xs;
        if (!xs.isModifiable()) {
            box.xs = Placeholder.mutableCopy(xs);
        }
        box.xs.add(x);
    }

    public static void setRotation(Box box, int rotation) {
        // Bit 2 marks rotation as set, so after setPriority and then setRotation, bitField is 1 |
        // 2 = 3.
        box.bitField = 2 | box.bitField;
        box.rotation = rotation;
    }

    public static BoxBuilder newBuilder() {
        return (BoxBuilder) (DEFAULT_INSTANCE.newBuilderForType());
    }

    public static void addYs(Box box, float y) {
        FloatList ys = box.ys;
        if (!ys.isModifiable()) {
            box.ys = Placeholder.mutableCopy(ys);
        }
        box.ys.add(y);
    }

    public static void setPriority(Box box, int priority) {
        box.bitField |= 1;
        box.priority = priority;
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Shifting by one makes case 0 answer request 1, case 3 answer request 4 and so on.
        // Request 2 and any number above 6 return null.
        switch (method - 1) {
            case 0: {
                return (byte) 1;
            }
            case 1: {
                return null;
            }
            case 2: {
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            }
            case 3: {
                return new Box();
            }
            case 4: {
                return new BoxBuilder(null);
            }
            case 5: {
                return DEFAULT_INSTANCE;
            }
            default: {
                return null;
            }
        }
    }
}
