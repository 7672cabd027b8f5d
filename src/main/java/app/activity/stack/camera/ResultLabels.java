/*
 * Turns a recognition result into a display label. The ResultPage overload reads the page's type
 * and hands it to the ResultType overload, which picks one decoded string per listed type through
 * a switch. Types without their own case fall to the default branch, so every non-null type gets a
 * label.
 */
package app.activity.stack.camera;

import app.util.codec.ByteStringDecoder;
import com.weldeza.bridge.home.ResultPage;
import com.weldeza.bridge.home.ResultType;

public final class ResultLabels {

    /**
     * Needs a non-null page, and the label depends only on getType(), not on any other page
     * content.
     */
    public static final String getLabel(ResultPage resultPage) {
        return getLabel(resultPage.getType());
    }

    /**
     * Each case decodes its label again on every call; nothing is cached. A null resultType makes
     * the enum switch throw NullPointerException before any case runs.
     */
    public static final String getLabel(ResultType resultType) {
        switch (resultType) {
            case TYPE_GANGGUAN:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_FLOWER:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYEP_GANGJIN:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYEP_FANGMU:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYEP_YUANMU:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYEP_YAOWAN_KELI:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_TRANSLATE:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_COMMON:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_MULTIPLE_BODY:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_CAR:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_LOGO:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_QR_CODE:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_FRUIT:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_VEGETABLES:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_RED_WINE:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_FOOD:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_ANIMAL:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_PLANT:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_WORD_NET_PHOTO:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_WORD_WRITE_PHOTO:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_WORD_COMMON:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case TYPE_COMMON_SIGN:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            // Reached for any ResultType constant not listed above, so a type without its own case
            // gets this fallback label until one is added.
            default:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
