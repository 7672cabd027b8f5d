/*
 * Message with three strings and an enum-coded page kind, sharing a default instance that is
 * registered with Placeholder at class load. It stores no initialization cache, so dynamicMethod
 * always reports 1 for that request. Its schema entry includes CollectionIterator.INSTANCE among
 * the field entries. getPageKind converts the stored int through PageKindUtils.forNumber.
 */
package app.barcode.model;

import app.barcode.aidls.scanner.MessageInfoProvider;
import app.barcode.aidls.scanner.Placeholder;

public final class PageInfo2 extends Placeholder implements MessageInfoProvider {
    public static final PageInfo2 DEFAULT_INSTANCE;
    public int bitField0;
    public String title = "";
    public int pageKind;
    public String url = "";
    public String summary = "";

    @Override
    public final Object dynamicMethod(int methodToInvoke, Object arg0, Object arg1) {
        // Code 4 returns a fresh PageInfo2, code 5 a Helpers builder and code 6 the default
        // instance. Code 2 and codes outside 1 to 6 return null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 1:
                return null;
            case 2:
                return Placeholder.newMessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", CollectionIterator.INSTANCE, "", "", ""});
            case 3:
                return new PageInfo2();
            case 4:
                return new Helpers(null);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getPageKind() {
        // Unknown values fall back to 1.
        int value = PageKindUtils.forNumber(this.pageKind);
        // Whenever forNumber returns 0, callers see 1, so this getter never returns 0.
        return value == 0 ? 1 : value;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getSummary() {
        return this.summary;
    }

    public static PageInfo2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PageInfo2 getInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        PageInfo2 defaultInstance = new PageInfo2();
        DEFAULT_INSTANCE = defaultInstance;
        Placeholder.registerDefaultInstance(PageInfo2.class, defaultInstance);
    }
}
