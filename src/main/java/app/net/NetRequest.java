/*
 * Carries network settings from a builder into an immutable holder that ActivityLauncher reads.
 * Builder keeps its state in static fields behind a single INSTANCE, so every build sees values
 * set through any builder reference, and url must be set before build because the constructor
 * reads it first.
 */
package app.net;

import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;

import app.util.codec.ByteStringDecoder;

import retrofit2.Converter;

import kotlin.jvm.internal.Intrinsics;

public final class NetRequest {
    public final String url;
    public final OkHttpClient client;
    /**
     * This is the builder's static list itself, so factories added to it later also appear in
     * requests built earlier.
     */
    public final List<Converter.Factory> prefixes;
    public final NetHook hook;

    public NetRequest(Builder builder) {
        this.url = builder.getUrl();
        this.client = builder.getClient();
        this.prefixes = builder.getPrefixes();
        this.hook = builder.getHook();
    }

    public final String getUrl() {
        return this.url;
    }

    public final List<Converter.Factory> getPrefixes() {
        return this.prefixes;
    }

    public final NetHook getHook() {
        return this.hook;
    }

    public final OkHttpClient getClient() {
        return this.client;
    }

    public static final class Builder {
        public static final Builder INSTANCE = new Builder();
        /**
         * client and hook stay null unless these public static fields are assigned directly.
         */
        public static NetHook hook = null;
        public static OkHttpClient client = null;
        public static List<Converter.Factory> prefixes = new ArrayList<>();
        public static String url;

        // Fails when no url has been set yet.
        public final String getUrl() {
            String str = url;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException(ByteStringDecoder.decode(new byte[0], new byte[0]));
                // The Intrinsics call always throws, so this throw is never reached; it only ends
                // the branch so no return is needed here.
                throw null;
            }
            return str;
        }

        public final void setUrl(String str) {
            url = str;
        }

        public final Builder url(String url2) {
            setUrl(url2);
            return this;
        }

        public final List<Converter.Factory> getPrefixes() {
            return prefixes;
        }

        public final NetHook getHook() {
            return hook;
        }

        public final NetRequest build() {
            return new NetRequest(this);
        }

        public final OkHttpClient getClient() {
            return client;
        }
    }
}
