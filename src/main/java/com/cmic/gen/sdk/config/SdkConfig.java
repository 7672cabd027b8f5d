/*
 * Holds SDK settings as public mutable fields with defaults: four strings decoded from bytes, six
 * flags set to false, timeout 3 and retryCount 1. The private constructor leaves Builder as the
 * only way to obtain a new instance. Each Builder owns one instance made when the Builder is
 * created. Each fluent method writes one field through a static setter that assigns the value and
 * returns it. clone and copy both produce a field-by-field copy through Object.clone.
 */
package com.cmic.gen.sdk.config;

import app.util.codec.ByteStringDecoder;

/**
 * Implementing Cloneable is what lets super.clone in copy succeed instead of throwing
 * CloneNotSupportedException.
 */
public class SdkConfig implements Cloneable {

    // 应用标识（App ID）
    public String appId = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    // 认证URL地址
    public String authUrl = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    // 令牌URL地址
    public String tokenUrl = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    // 协议方案
    public String scheme = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    // 调试模式开关
    public boolean debugEnabled = false;
    // 日志记录开关
    public boolean logEnabled = false;
    // 缓存启用标志
    public boolean cacheEnabled = false;
    // 重试机制开关
    public boolean retryEnabled = false;
    // 安全连接标识
    public boolean secure = false;
    // 数据加密启用标志
    public boolean encrypted = false;
    // 超时时间
    public int timeout = 3;
    // 请求重试次数
    public int retryCount = 1;

    // 私有构造函数，禁止外部直接实例化
    private SdkConfig() {}

    // 静态内部类：构建者模式实现SDK配置
    public static class Builder {
        // 配置对象实例
        public final SdkConfig config = new SdkConfig();

        // 设置超时时间
        public Builder timeout(int timeout) {
            // The value is stored unchecked, so zero or negative timeouts pass through as given.
            setTimeout(config, timeout);
            return this;
        }

        // 设置应用标识
        public Builder appId(String appId) {
            // A null appId is accepted and replaces the decoded default.
            setAppId(config, appId);
            return this;
        }

        // 设置调试模式
        public Builder debugEnabled(boolean enabled) {
            setDebugEnabled(config, enabled);
            return this;
        }

        // 构建最终配置对象
        public SdkConfig build() {
            // Returns the builder's own instance, not a copy: after c = b.build(), calling
            // b.timeout(5) also sets c.timeout to 5, and a second build returns the same object.
            return config;
        }

        // 设置重试次数
        public Builder retryCount(int retryCount) {
            // Stored as given; retryEnabled is a separate flag and is not changed here.
            setRetryCount(config, retryCount);
            return this;
        }

        // 设置认证URL地址
        public Builder authUrl(String authUrl) {
            setAuthUrl(config, authUrl);
            return this;
        }

        // 设置日志开关
        public Builder logEnabled(boolean enabled) {
            setLogEnabled(config, enabled);
            return this;
        }

        // 设置令牌URL地址
        public Builder tokenUrl(String tokenUrl) {
            setTokenUrl(config, tokenUrl);
            return this;
        }

        // 设置缓存开关
        public Builder cacheEnabled(boolean enabled) {
            setCacheEnabled(config, enabled);
            return this;
        }

        // 设置协议方案
        public Builder scheme(String scheme) {
            setScheme(config, scheme);
            return this;
        }

        // 设置重试开关
        public Builder retryEnabled(boolean enabled) {
            setRetryEnabled(config, enabled);
            return this;
        }

        // 设置安全连接开关
        public Builder secure(boolean enabled) {
            setSecure(config, enabled);
            return this;
        }

        // 设置加密开关
        public Builder encrypted(boolean enabled) {
            setEncrypted(config, enabled);
            return this;
        }
    }

    // 获取应用标识
    public String getAppId() {
        return this.appId;
    }

    // 获取认证URL地址
    public String getAuthUrl() {
        return this.authUrl;
    }

    // 获取令牌URL地址
    public String getTokenUrl() {
        return this.tokenUrl;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Delegates to copy, so both paths give the same result and the same checked exception.
        return copy();
    }

    // 获取协议方案
    public String getScheme() {
        return this.scheme;
    }

    // 判断调试模式是否开启
    public boolean isDebugEnabled() {
        return this.debugEnabled;
    }

    // 判断日志是否启用
    public boolean isLogEnabled() {
        return this.logEnabled;
    }

    // 判断缓存是否启用
    public boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    // 判断重试是否启用
    public boolean isRetryEnabled() {
        return this.retryEnabled;
    }

    // 判断是否启用安全连接
    public boolean isSecure() {
        return this.secure;
    }

    // 判断是否启用加密
    public boolean isEncrypted() {
        return this.encrypted;
    }

    // 获取超时时间
    public int getTimeout() {
        return this.timeout;
    }

    // 获取重试次数
    public int getRetryCount() {
        return this.retryCount;
    }

    // 复制当前配置对象
    public SdkConfig copy() throws CloneNotSupportedException {
        // Every field is a primitive or an immutable String, so the copy from Object.clone shares
        // nothing that can change with the source.
        return (SdkConfig) super.clone();
    }

    /**
     * These static setters work on any instance, not only a builder's; each assigns one field and
     * returns the value it set. A null config throws NullPointerException.
     */
    public static int setTimeout(SdkConfig config, int timeout) {
        config.timeout = timeout;
        return timeout;
    }

    public static String setAppId(SdkConfig config, String appId) {
        config.appId = appId;
        return appId;
    }

    public static boolean setDebugEnabled(SdkConfig config, boolean debugEnabled) {
        config.debugEnabled = debugEnabled;
        return debugEnabled;
    }

    public static int setRetryCount(SdkConfig config, int retryCount) {
        config.retryCount = retryCount;
        return retryCount;
    }

    /**
     * Like the other string setters, this one stores the value as given, null included.
     */
    public static String setAuthUrl(SdkConfig config, String authUrl) {
        config.authUrl = authUrl;
        return authUrl;
    }

    public static boolean setLogEnabled(SdkConfig config, boolean logEnabled) {
        config.logEnabled = logEnabled;
        return logEnabled;
    }

    public static String setTokenUrl(SdkConfig config, String tokenUrl) {
        config.tokenUrl = tokenUrl;
        return tokenUrl;
    }

    public static boolean setCacheEnabled(SdkConfig config, boolean cacheEnabled) {
        config.cacheEnabled = cacheEnabled;
        return cacheEnabled;
    }

    public static String setScheme(SdkConfig config, String scheme) {
        config.scheme = scheme;
        return scheme;
    }

    public static boolean setRetryEnabled(SdkConfig config, boolean retryEnabled) {
        config.retryEnabled = retryEnabled;
        return retryEnabled;
    }

    /**
     * Only this field changes; encrypted and the other flags keep their current values.
     */
    public static boolean setSecure(SdkConfig config, boolean secure) {
        config.secure = secure;
        return secure;
    }

    public static boolean setEncrypted(SdkConfig config, boolean encrypted) {
        config.encrypted = encrypted;
        return encrypted;
    }
}
