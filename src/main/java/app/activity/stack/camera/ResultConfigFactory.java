/*
 * Maps a ResultType to the CameraConfig used to open the camera for that kind of result, pairing
 * it with a ResultPage that carries an image from the registered CameraLauncher, a page string and
 * the type itself. A single create call first looks up the launcher from ModuleRegistry, then
 * picks one branch per type. Listed types get a fixed image getter, AI types not listed share one
 * shape, and any other type falls back to a common config. The factory keeps no state between
 * calls.
 */
package app.activity.stack.camera;

import app.module.core.ModuleRegistry;
import app.util.codec.ByteStringDecoder;
import com.weldeza.bridge.home.CameraConfig;
import com.weldeza.bridge.home.ResultPage;
import com.weldeza.bridge.home.ResultType;

/**
 * 结果配置工厂
 */
public final class ResultConfigFactory {

    /**
     * Shared instance through which callers reach create.
     */
    public static final ResultConfigFactory INSTANCE = new ResultConfigFactory();
    /**
     * Both names point at INSTANCE, so all three fields refer to one object.
     */
    public static final ResultConfigFactory Companion = INSTANCE, instance = INSTANCE;

    /**
     * 根据传递的 ResultType 生成对应的 CameraConfig
     * @return 生成的 CameraConfig
     */
    public final CameraConfig create(ResultType resultType) {
        // Looked up once per call, before the switch, so every branch reads its image from this
        // same launcher.
        CameraLauncher cameraAlbum = ModuleRegistry.INSTANCE.get(CameraLauncher.class);
        // Switching on an enum value means a null resultType throws NullPointerException here,
        // before any config is built.
        switch (resultType) {
            // Measure, decibel and ruler are the only cases passing literal empty strings for both
            // the config and the page text instead of decoder output.
            case TYPE_MEASURE:
                return new CameraConfig("", false, new ResultPage(cameraAlbum.getMainImage(), "", ResultType.TYPE_MEASURE));
            case TYPE_DECIBEL:
                return new CameraConfig("", false, new ResultPage(cameraAlbum.getMainImage(), "", ResultType.TYPE_DECIBEL));
            case TYPE_RULER:
                return new CameraConfig("", false, new ResultPage(cameraAlbum.getMainImage(), "", ResultType.TYPE_RULER));
            // Common through plant, except QR code, share one shape: decoder-built strings, false
            // flag and the launcher's main image.
            case TYPE_COMMON:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getMainImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_COMMON));
            case TYPE_MULTIPLE_BODY:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getMainImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_MULTIPLE_BODY));
            case TYPE_CAR:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getMainImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_CAR));
            case TYPE_LOGO:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getMainImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_LOGO));
            // The only branch passing true for the boolean flag; it also uses the QR image and a
            // literal empty page string.
            case TYPE_QR_CODE:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true, new ResultPage(cameraAlbum.getQrImage(), "", ResultType.TYPE_QR_CODE));
            case TYPE_FRUIT:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getMainImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_FRUIT));
            case TYPE_VEGETABLES:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getMainImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_VEGETABLES));
            case TYPE_RED_WINE:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getMainImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_RED_WINE));
            case TYPE_FOOD:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getMainImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_FOOD));
            case TYPE_ANIMAL:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getMainImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_ANIMAL));
            case TYPE_PLANT:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getMainImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_PLANT));
            // Flower, the word types, translate and sign differ from the common shape only in
            // which launcher image they use.
            case TYPE_FLOWER:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getFlowerImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_FLOWER));
            case TYPE_WORD_NET_PHOTO:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getWordImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_WORD_NET_PHOTO));
            case TYPE_WORD_WRITE_PHOTO:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getWordImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_WORD_WRITE_PHOTO));
            case TYPE_WORD_COMMON:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getWordImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_WORD_COMMON));
            case TYPE_TRANSLATE:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getTranslateImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_TRANSLATE));
            case TYPE_COMMON_SIGN:
                return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getSignImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_COMMON_SIGN));
            default:
                // A type with no case of its own still gets its own type in the page if isAi() is
                // true, with the AI image and an empty page string.
                if (resultType.isAi()) {
                    return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getAiImage(), "", resultType));
                }
                // Non-AI types without a case leave the switch here and reach the fallback below.
                break;
        }
        // For example, an enum constant added later without a case and not AI is rebuilt as
        // TYPE_COMMON with the main image, so the page no longer carries the requested type.
        return new CameraConfig(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, new ResultPage(cameraAlbum.getMainImage(), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ResultType.TYPE_COMMON));
    }

}
