/*
 * Keeps one token together with its absolute expiry time in milliseconds, its account and its
 * status. These live in static fields and are mirrored in SpCache, where the token is stored
 * encrypted through KeystoreCipher. Reads check memory first and fall back to SpCache. getToken
 * copies the stored values into the fields and decrypts the token. isTokenValid and
 * getRemainingSeconds read stored values without filling memory. cacheToken fills memory and,
 * unless from matches a decoded value, saves to SpCache on a background task. validateToken
 * compares the account against a number from SettingsStore and clears the cache when the account
 * differs or the status is not 1.
 */
package com.cmic.gen.sdk.cache;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.gen.sdk.SettingsStore;

import app.util.codec.ByteStringDecoder;

public class TokenCache {
    
    public static String token = null;
    /**
     * Absolute time in milliseconds, not a duration; 0 means nothing is cached.
     */
    public static long expireTime = 0;
    public static String account = null;
    /**
     * -1 means not yet loaded. 1 is set by cacheToken and saved by saveToPrefs, and validateToken
     * treats any other value as invalid.
     */
    public static int status = -1;

    /**
     * 校验内存token内缓存
     */
    public static int checkAccount(String number) {

        // Returns 1 when the account equals number, 2 when it differs (including a null number),
        // and 0 when there is no account in memory or SpCache. An account read from SpCache is
        // kept in the field for later calls.
        if (!TextUtils.isEmpty(account)) {
            if (!TextUtils.isEmpty(account)) {
                return account.equals(number) ? 1 : 2;
            }
        } else {
            account = SpCache.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
            if (!TextUtils.isEmpty(account)) {
                return account.equals(number) ? 1 : 2;
            }
        }

            return 0;
        }


        public static long getRemainingSeconds() {

            long now = System.currentTimeMillis();

            long remaining = 0;

            // 内存已经存储
            if (!TextUtils.isEmpty(token)) {
                DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), account + "" + expireTime);
                // Subtracts a 10-second margin. For example, an expiry 70,000 ms ahead leaves
                // 60,000 ms.
                remaining = expireTime - now - 10000;
            } else {
                // 内存没有,查找文件中缓存
                String token = SpCache.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
                // These locals shadow the static fields, so the in-memory cache stays unchanged.
                long expireTime = SpCache.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                if (TextUtils.isEmpty(token)) {
                    remaining = 0;
                } else {
                    remaining = expireTime - now - 10000;
                }

            }
            // Negative values clamp to 0, and integer division truncates, so 59,999 ms gives 59
            // seconds.
            return Math.max(remaining / 1000, 0);
    }
        

    /**
     * Returns null when neither memory nor SpCache holds a token.
     */
    public static String getToken(Context mContext) {

        if (!TextUtils.isEmpty(token)) {

            return token;

        } else {

            String encryptToken = SpCache.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
            if (TextUtils.isEmpty(encryptToken)) {
                DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }

            // Copies the stored expiry, account and status into memory before decrypting the
            // token.
            expireTime = SpCache.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

            account = SpCache.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

            status = SpCache.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);

            // Assigning the result to the field lets later calls return it without decrypting
            // again.
            return token = KeystoreCipher.decrypt(mContext, encryptToken);

        }
    }

    public static boolean isExpiryValid(long expireTime){
        long now = System.currentTimeMillis();
        DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), expireTime + "");
        DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), now + "");
        long remaining = expireTime - now;
        // The comparison is strict, so exactly 10,000 ms left counts as expired.
        return remaining > 10000;
    }

    public static void storeToken(Context mContext, String token, long expiresInSeconds, String account) {
        saveToPrefs(mContext, token, expiresInSeconds, account);
    }

    /**
     * 缓存Token
     */
    public static void cacheToken(final Context mContext, final String token, final long expiresInSeconds, final String account, final String from) {

        // Nothing changes when the token or account is empty or the lifetime is not positive.
        if (TextUtils.isEmpty(token) || TextUtils.isEmpty(account) || expiresInSeconds <= 0) {
            return;
        }
        DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + account);

        TokenCache.token = token;
        long now = System.currentTimeMillis();
        // Converts the lifetime to an absolute time; for example, 3600 s becomes now + 3,600,000
        // ms.
        long aliveTime = now + (expiresInSeconds * 1000);
        TokenCache.expireTime = aliveTime;
        DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), TokenCache.expireTime + "");

        TokenCache.account = account;

        TokenCache.status = 1;

        // For this source, the expiry is capped at one hour from now and nothing is written to
        // SpCache. For example, 7200 s becomes 3600 s.
        if(ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(from)){
            if((expiresInSeconds * 1000) > (60 * 60 * 1000)){
                TokenCache.expireTime = System.currentTimeMillis() + (60 * 60 * 1000);
            }else{
                TokenCache.expireTime = System.currentTimeMillis() + (expiresInSeconds * 1000);
            }
        }else{
            // Other sources persist the token off the calling thread through TaskExecutor.
            TaskExecutor.runAsync(new TaskExecutor.Task() {
                @Override
                public void doWork() {
                    DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Passes the absolute expireTime field as read when the task runs. saveToPrefs
                    // therefore stores a millisecond timestamp, which is what getRemainingSeconds
                    // and isTokenValid compare against now.
                    storeToken(mContext, token, getExpireTime(), account);
                }
            });
        }

    }

    /**
     * Removes the stored keys. The memory fields return to their initial values only when
     * clearMemory is true, so false leaves the in-memory token usable.
     */
    public static void clearCache(boolean clearMemory, boolean isImmediately) {
        SpCache.SpEditor editor = SpCache.edit();
        editor.remove(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        editor.remove(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        editor.remove(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        editor.remove(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (isImmediately) {
            editor.apply();
        } else {
            editor.commit();
        }

        if (clearMemory) {
            token = null;
            account = null;
            expireTime = 0;
            status = -1;
        }

    }

    public static void saveToPrefs(Context mContext, String token, long expiresInSeconds, String account) {

        String encyptedToken = KeystoreCipher.encrypt(mContext, token);
        

        // Writes nothing when encryption yields null or empty, so a previously stored token stays.
        if (TextUtils.isEmpty(encyptedToken)) {
            return;
        }

        SpCache.SpEditor editor = SpCache.edit();
        editor.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), encyptedToken);
        editor.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), expiresInSeconds);
        // Stores status 1, which validateToken requires before it trusts the token.
        editor.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        editor.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), account);
        editor.commit();
    }

    public static boolean isTokenValid() {

        if (!TextUtils.isEmpty(token)) {

            DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), account + "" + expireTime);

            return isExpiryValid(expireTime);

        } else {

            // The stored token is only checked for presence, not decrypted.
            String encryptToken = SpCache.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");

            long expireTime = SpCache.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);

            if (TextUtils.isEmpty(encryptToken)) {
                return false;
            } else {
                return isExpiryValid(expireTime);
            }
        }
    }

    public static boolean validateToken(SettingsStore settingsStore) {

        String number = settingsStore.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        // The result (0, 1 or 2) is also written into settingsStore as a string.
        int checkAccountResult = TokenCache.checkAccount(number);

        settingsStore.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), checkAccountResult + "");

        DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + checkAccountResult);

        // With no account known, the cache is left untouched and validation fails.
        if (checkAccountResult == 0) {
            return false;
        } else {
            // Loads the stored status only when memory has not set one.
            if(status == -1){
                status = SpCache.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
            }
            // Any status other than 1 wipes both the cache and the KeystoreCipher store.
            if(status != 1){
                clearCache(true, false);
                KeystoreCipher.resetStore();
                DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }else if (checkAccountResult == 2) {

                // A different account clears the cache and memory but keeps the KeystoreCipher
                // store.
                TokenCache.clearCache(true, false);

                return false;
            } else {

                // Same account and status 1: validity then rests only on the expiry check.
                return isTokenValid();
            }

        }
    }

    /**
     * Returns the absolute millisecond expiry, or 0 after clearing memory.
     */
    public static long getExpireTime(){
        return expireTime;
    }

}
