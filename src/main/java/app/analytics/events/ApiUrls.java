package app.analytics.events;

import com.weldeza.bridge.paster.PasteManager;

import kotlin.jvm.internal.DefaultConstructorMarker;
import app.util.codec.ByteStringDecoder;

public final class ApiUrls {

    public static final Provider INSTANCE = new Provider(null);

    public static final String BASE_URL;
    public static final String ALT_BASE_URL;

    public static final String getAltBaseUrl() {
        return ALT_BASE_URL;
    }

    public static final String getBaseUrl() {
        return BASE_URL;
    }

    public static final class Provider {
        public Provider() {
        }

        public Provider(DefaultConstructorMarker marker) {
            this();
        }

        public final String getAltBaseUrl() {
            return ApiUrls.getAltBaseUrl();
        }

        public final String getBaseUrl() {
            return ApiUrls.getBaseUrl();
        }
    }

    static {
        final String base =
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + PasteManager.INSTANCE.getHostName() + "/";
        BASE_URL = base;
        ALT_BASE_URL = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + PasteManager.INSTANCE.getHostName() + "/";
    }
}
