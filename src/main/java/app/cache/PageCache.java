/*
 * Holds one shared set of account credentials (account id, secret, timestamp, nonce, signature)
 * and stores it as one JSON object in SharedPreferences, encrypted through StringCipher by the
 * nested PrefsHelper. getInstance creates the instance and, while no application Context is
 * stored, calls init, which records the Context and runs load at most once per instance. load
 * adopts the stored values only when all four string fields are non-empty; otherwise reset
 * generates fresh values and deletes the stored entry. update replaces the account id and secret
 * and saves. Every PrefsHelper method does nothing, or returns null, until init has stored a
 * Context.
 */
package app.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.Random;

import org.json.JSONObject;

import app.crypto.StringCipher;
import app.image.base64.drawable.Logger2;
import app.util.codec.ByteStringDecoder;

/**
 * PageCache - singleton whose values are persisted as encrypted JSON in SharedPreferences.
 */
public class PageCache {
    public static final String prefsName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String prefsKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Shared instance, created lazily by getInstance and never replaced afterwards.
     */
    public static PageCache instance;
    /**
     * Read by every PrefsHelper method through getContext; while it is null, reads return null and
     * writes and removals are skipped.
     */
    public static Context appContext;

    public String accountId;
    public String secret;
    public long    timestamp;
    public String nonce;
    public String signature;

    public static final String accountKey   = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String secretKey    = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String timestampKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String nonceKey     = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String signatureKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Keeps load to a single run, even when init is called again with a new Context.
     */
    public boolean initialized = false;

    public static Context getContext() {
        return appContext;
    }

    /**
     * A first call with a null Context still marks the instance initialized and loads nothing, so
     * a later call with a real Context stores that Context but does not reload.
     */
    public static synchronized PageCache getInstance(Context ctx) {
        if (instance == null) {
            instance = new PageCache();
        }
        if (appContext == null) {
            instance.init(ctx);
        }
        return instance;
    }

    public final void init(Context ctx) {
        if (ctx != null) {
            // Keeps the application Context rather than the one passed in, so the static field
            // does not hold a shorter-lived Context.
            appContext = ctx.getApplicationContext();
        }
        if (initialized) {
            return;
        }
        initialized = true;
        load();
    }

    // Persist / Restore

    public final void save() {
        try {
            JSONObject obj = new JSONObject();
            obj.put(accountKey,   accountId);
            obj.put(secretKey,    secret);
            obj.put(timestampKey, timestamp);
            obj.put(nonceKey,     nonce);
            obj.put(signatureKey, signature);

            // The secure flag makes PrefsHelper encrypt the JSON text; a JSON failure is logged
            // and nothing is written.
            PrefsHelper.write(prefsName, prefsKey, obj.toString(), true);
        } catch (Exception ex) {
            Logger2.logThrowable(ex);
        }
    }

    public final void load() {
        String accountId = null;
        String secret = null;
        // Current time is the fallback when nothing is stored or the timestamp key is missing.
        long timestamp = System.currentTimeMillis();
        String nonce = null;
        String signature = null;

        try {
            String raw = PrefsHelper.read(prefsName, prefsKey, true);
            // A missing or empty entry leaves every string local null, which sends load into reset
            // below.
            if (!TextUtils.isEmpty(raw)) {
                JSONObject obj = new JSONObject(raw);
                // Missing keys become empty strings, and an empty string counts as missing in the
                // check below.
                accountId = obj.optString(accountKey, "");
                secret = obj.optString(secretKey, "");
                timestamp = obj.optLong(timestampKey, System.currentTimeMillis());
                nonce = obj.optString(nonceKey, "");
                signature = obj.optString(signatureKey, "");
            }
        } catch (Exception ex) {
            Logger2.logThrowable(ex);
        }

        Logger2.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

        // The timestamp is not part of this check; only the four strings decide whether stored
        // data is kept.
        if (anyEmpty(accountId, secret, nonce, signature)) {
            this.reset();
        } else {
            this.accountId = accountId;
            this.secret = secret;
            this.timestamp = timestamp;
            this.nonce = nonce;
            this.signature = signature;
        }
    }

    public final void afterSave() {
        // Called after save(); does nothing
    }

    // Local helpers

    public final boolean anyEmpty(String a, String b, String c, String d) {
        return TextUtils.isEmpty(a) ||
                TextUtils.isEmpty(b) ||
                TextUtils.isEmpty(c) ||
                TextUtils.isEmpty(d);
    }

    /**
     * Leaves the account id empty, so until update saves new values, every later load also ends
     * here.
     */
    public final void reset() {
        this.accountId = "";
        this.secret = newSecret();
        this.timestamp = System.currentTimeMillis();
        this.nonce = newToken();
        this.signature = newToken();
        // Deletes the stored entry, so the generated values exist only in memory.
        PrefsHelper.remove(prefsName, prefsKey);
    }

    /**
     * Hex of the current milliseconds followed by a four-digit number; nextInt(9000) gives 0 to
     * 8999, plus 1000 gives 1000 to 9999, so hex "1a2b" with a draw of 234 yields "1a2b1234".
     */
    public final String newToken() {
        String base = Long.toHexString(System.currentTimeMillis());
        int rnd = 1000 + new Random().nextInt(9000);
        return base + rnd;
    }

    public String newSecret() {
        String val = Long.toHexString(System.currentTimeMillis());
        // Keeps at most the last ten hex digits, so "123456789abc" becomes "3456789abc".
        return val.length() > 10 ? val.substring(val.length() - 10) : val;
    }

    public void update(String accountId, String secret) {
        Logger2.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // Calls with an empty account id or secret are ignored; nonce and signature keep their
        // current values.
        if (!TextUtils.isEmpty(accountId) && !TextUtils.isEmpty(secret)) {
            this.accountId = accountId;
            this.secret = secret;
            this.timestamp = System.currentTimeMillis();
            this.save();
            this.afterSave();
        }
    }

    public String getAccount() {
        return accountId;
    }

    public String getSecret() {
        return secret;
    }

    // SharedPreferences helper (encrypted when requested)

    public static class PrefsHelper {

        // Package name plus a fixed suffix, cut to 24 characters
        public static String getCryptoKey() {
            String pkg;
            try {
                // A null Context throws here; the exception is logged and an empty package name is
                // used instead.
                pkg = getContext().getApplicationContext().getPackageName();
            } catch (Throwable e) {
                Logger2.logThrowable(e);
                pkg = "";
            }
            // The package name plus the suffix, cut to its first 24 characters, is the key text
            // passed to StringCipher.
            return (pkg + ByteStringDecoder.decode(new byte[]{}, new byte[]{})).substring(0, 24);
        }

        public static String read(String name, String key, boolean secure) {
            Context ctx = getContext();
            if (ctx == null) return null;

            SharedPreferences prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
            String value = prefs.getString(key, null);
            // Only non-empty values are decrypted; StringCipher returns null on failure, and that
            // null is what the caller receives.
            if (!TextUtils.isEmpty(value) && secure) {
                String decoded = StringCipher.decrypt(getCryptoKey(), value, value);
                if (TextUtils.isEmpty(decoded)) {
                    Logger2.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                value = decoded;
            }
            Logger2.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return value;
        }

        public static void write(String name, String key, String value, boolean secure) {
            Context ctx = getContext();
            if (ctx == null) return;

            SharedPreferences prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
            if (secure) {
                String cryptoKey = getCryptoKey();
                String encoded = StringCipher.encrypt(cryptoKey, value, value);
                if (TextUtils.isEmpty(encoded)) {
                    String fmt = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    String.format(fmt, value, cryptoKey);
                }
                value = encoded;
            }
            // apply writes the change asynchronously, so a read right after this call still sees
            // the new value through the same SharedPreferences.
            prefs.edit().putString(key, value).apply();
        }

        public static void remove(String name, String key) {
            Context ctx = getContext();
            if (ctx == null) return;
            SharedPreferences prefs = ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
            prefs.edit().remove(key).apply();
        }
    }
}
