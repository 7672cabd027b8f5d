/*
 * Holds a list of Box records, grown through addBoxes. When the list reports itself unmodifiable,
 * addBoxes copies it once and then appends. dynamicMethod answers the base class's numbered
 * requests, and its message info passes Box.class alongside the field string.
 */
package barcode.scan.proto;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;
import app.barcode.aidls.scanner.ProtoList;

public final class BoxList extends Placeholder implements MessageInfoProvider {
    public static final BoxList DEFAULT_INSTANCE = new BoxList();

    public ProtoList boxes = emptyProtobufList();

    static {
        Placeholder.registerDefaultInstance(BoxList.class, DEFAULT_INSTANCE);
    }

    public static BoxList getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static void addBoxes(BoxList list, Box box) {
        // getClass throws NullPointerException on a null box, so null is rejected before the list
        // is touched.
        box.getClass();
        ProtoList boxes = list.boxes;
        if (!boxes.isModifiable()) {
            list.boxes = mutableCopy(boxes);
        }
        list.boxes.add(box);
    }

    public static BoxListBuilder newBuilder() {
        return (BoxListBuilder) (DEFAULT_INSTANCE.newBuilderForType());
    }

    @Override
    public final Object dynamicMethod(int method, Object arg1, Object arg2) {
        // Unlike Box, this switch uses the request number directly. Request 2 falls to the default
        // and returns null.
        switch (method) {
            case 1: {
                return (byte) 1;
            }
            case 3: {
                return newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", Box.class});
            }
            case 4: {
                return new BoxList();
            }
            case 5: {
                return new BoxListBuilder(null);
            }
            case 6:
                return DEFAULT_INSTANCE;
            default: {
                return null;
            }
        }
    }
}
