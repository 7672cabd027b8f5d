package app.config;

import android.app.Application;

import com.weldeza.bridge.paster.PasteManager;

import java.util.ArrayList;
import java.util.List;

import org.cloud.library.AbstractCloudConfig;

import app.util.codec.ByteStringDecoder;

import runtime.jvm.checks.ConstructorMarker;

import shared.cache.prefetch.EventLogger;

public final class ConfigLoader {
    public static final Initializer Companion = new Initializer(null);

    public static final class Initializer {
        public Initializer() {
        }

        public Initializer(ConstructorMarker marker) {
            this();
        }

        public final void init(Application application) {
            EventLogger.INSTANCE.setKeys(new String[]{ByteStringDecoder.decode(new byte[]{}, new byte[]{})});
            EventLogger.INSTANCE.setCloudConfig(new AbstractCloudConfig() {
                @Override
                public List<String> getExcludedKeys() {
                    return new ArrayList<>();
                }

                @Override
                public boolean isEnabled() {
                    return false;
                }

                @Override
                public String getLogUrl() {
                    return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + PasteManager.INSTANCE.getHostName()
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                }

                @Override
                public String getConfigUrl() {
                    return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + PasteManager.INSTANCE.getHostName()
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                }

                @Override
                public String getUpdateUrl() {
                    return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + PasteManager.INSTANCE.getHostName()
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                }

                @Override
                public String getStatUrl() {
                    return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + PasteManager.INSTANCE.getHostName()
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                }
            });
        }
    }
}
