/*
 * Produces and persists a 24-character device identifier, keeping one copy in a store opened at
 * storagePath and an encoded copy in prefs. getInstance builds a single shared instance and runs
 * migrateStore once on it. deviceId returns cachedId, or calls generateId, which first tries
 * resolveId (store first, then prefs) and otherwise builds a fresh id with generateRawId and
 * computeHmac. Whichever copy is found or made is written back to the other place, so the two stay
 * in step.
 */
package app.deviceid;

import android.content.Context;
import android.text.TextUtils;

import app.prefs.CrashReporter;
import app.security.cipher.AppInfo;
import app.sdk.core.device.util.ByteCodec;
import android.util.Base64;
import app.sdk.core.device.util.KeyDecoder;
import app.network.codec.StringUtils;
import app.util.codec.ByteStringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Random;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class DeviceId {
    public static DeviceId instance = null;
    public EncodingFacade cache = null;
    /**
     * Holds the id after a successful resolve or generate; while it is null, deviceId keeps
     * retrying generateId.
     */
    public String cachedId = null;
    public Context context = null;
    public String fallbackKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    public String idKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Guards only creation of the shared instance; the instance methods synchronize on the object
     * itself.
     */
    public static final Object lock = new Object();
    public Pattern pattern = Pattern.compile(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    public CrashReporter prefs = null;
    public CrashReporter store = null;
    public static final String storagePath = ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + File.separator
            + ByteStringDecoder.decode(new byte[]{}, new byte[]{});

    public DeviceId(Context context) {
        this.context = context;
        this.store = new CrashReporter(context, storagePath, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, true);
        this.prefs = new CrashReporter(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false, true);
        this.cache = new EncodingFacade();
        // Both preference keys are derived from the hash of their own initial value
        Object[] copy = new Object[1];
        copy[0] = StringUtils.hash(this.idKey);
        this.idKey = String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), copy);
        Object[] copy2 = new Object[1];
        copy2[0] = StringUtils.hash(this.fallbackKey);
        this.fallbackKey = String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), copy2);
    }

    public static String computeHmac(byte[] data) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac shaMac = Mac.getInstance(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The key comes from KeyDecoder, and the MAC uses the algorithm the Mac instance reports,
        // so key and MAC stay matched.
        shaMac.init(new SecretKeySpec(KeyDecoder.decode(new byte[]{}).getBytes(), shaMac.getAlgorithm()));
        byte[] mac = shaMac.doFinal(data);
        // Flag 2 is Base64.NO_WRAP, so no line breaks are added.
        return Base64.encodeToString(mac, 2);
    }

    public static DeviceId getInstance(Context context) {
        // With a null context this returns the current instance unchanged, which is null if none
        // has been built yet.
        if (!(context == null || instance != null)) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new DeviceId(context);
                    // Runs once, right after construction, so legacy entries are moved before any
                    // id is read.
                    instance.migrateStore();
                }
            }
        }
        return instance;
    }

    // Layout: timestamp, random value, two fixed bytes, context hash, hash of the MAC over the preceding bytes
    public final byte[] generateRawId() throws IOException, InvalidKeyException, NoSuchAlgorithmException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Seconds since the epoch, truncated to int.
        int timestamp = (int) (System.currentTimeMillis() / 1000);
        byte[] timestampBytes = ByteCodec.intToBytes(timestamp);
        byte[] randomBytes = ByteCodec.intToBytes(new Random().nextInt());
        baos.write(timestampBytes, 0, 4);
        baos.write(randomBytes, 0, 4);
        baos.write(3);
        baos.write(0);
        String metaInfo;
        try {
            metaInfo = AppInfo.collect(this.context);
        } catch (Exception e) {
            // If AppInfo.collect fails, a random number stands in so that generation still
            // completes.
            metaInfo = String.valueOf(new Random().nextInt());
        }
        baos.write(ByteCodec.intToBytes(StringUtils.hash(metaInfo)), 0, 4);
        byte[] unsignedBody = baos.toByteArray();
        // The MAC covers only the 14 bytes written so far (4+4+1+1+4). Only a hash of its Base64
        // text is appended.
        String hmacHex = computeHmac(unsignedBody);
        byte[] trailer = ByteCodec.intToBytes(StringUtils.hash(hmacHex));
        // With a four-byte trailer the id is 18 bytes, which NO_WRAP Base64 turns into exactly 24
        // characters, the length isValid demands.
        baos.write(trailer);
        return baos.toByteArray();
    }

    public final String readIdFromStore() {
        String raw;
        // raw is assigned inside the condition. It is returned only when the store exists, the
        // value is non-empty and cache.encode accepts it; otherwise the result is null.
        if (!(this.store == null || StringUtils.isEmpty(raw = this.store.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) || this.cache.encode(raw) == null)) {
            return raw;
        }
        return null;
    }

    public synchronized String generateId() {
        String deviceIdentifier;
        // The resolved value is stored in cachedId before the emptiness check, so a found id is
        // cached without any new generation.
        if (TextUtils.isEmpty(this.cachedId = resolveId())) {
            try {
                byte[] deviceId = generateRawId();
                String idString = null;
                if (deviceId != null) {
                    idString = Base64.encodeToString(deviceId, 2);
                    this.cachedId = idString;
                    writeIdToStore(this.cachedId);
                    deviceIdentifier = this.cache.encode(deviceId);
                    if (deviceIdentifier != null) {
                        savePrefId(deviceIdentifier);
                    }
                    return this.cachedId;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached only after an exception, with cachedId left empty, so a later deviceId call
            // tries again.
            return null;
        }
        return this.cachedId;
    }

    public final boolean isValid(String id) {
        if (id != null) {
            // One trailing newline is tolerated and ignored for the check. For example, "…24
            // chars…\n" passes.
            if (id.endsWith("\n")) {
                id = id.substring(0, id.length() - 1);
            }
            // The id is rejected when it is not 24 characters or when pattern finds a match
            // anywhere in it.
            if (24 != id.length() || this.pattern.matcher(id).find()) {
                return false;
            }
            return true;
        }
        return false;
    }

    public synchronized String deviceId() {
        String deviceId;
        deviceId = this.cachedId;
        if (deviceId == null) {
            deviceId = generateId();
        }
        return deviceId;
    }

    public final void writeIdToStore(String str) {
        if (isValid(str)) {
            // isValid stripped only its own copy, so the newline is removed again here before
            // storing.
            if (str.endsWith("\n")) {
                str = str.substring(0, str.length() - 1);
            }
            if (str.length() == 24 && this.store != null) {
                this.store.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), str);
                this.store.commit();
            }
        }
    }

    public synchronized String resolveId() {
        String s = readIdFromStore();
        if (isValid(s)) {
            // A valid store copy is mirrored into prefs in encoded form, keeping both places in
            // step.
            savePrefId(this.cache.encode(s));
            this.cachedId = s;
            return s;
        }
        String temp = this.prefs.getString(this.idKey);
        if (!StringUtils.isEmpty(temp)) {
            // The prefs value is first decoded with TextDecoder; if that does not give a valid id,
            // cache.decode is tried on the same text.
            String id = new TextDecoder().decode(temp);
            if (!isValid(id)) {
                id = this.cache.decode(temp);
            }
            if (isValid(id) && !StringUtils.isEmpty(id)) {
                this.cachedId = id;
                // An id recovered from prefs is written back to the store, which is read first
                // next time.
                writeIdToStore(this.cachedId);
                return this.cachedId;
            }
        }
        return null;
    }

    public final void savePrefId(String str) {
        // Null values are skipped, and so are values equal to what is already saved, so no
        // needless commit happens.
        if (!(str == null || this.prefs == null || str.equals(this.prefs.getString(this.idKey)))) {
            this.prefs.putString(this.idKey, str);
            this.prefs.commit();
        }
    }

    // Moves a legacy id to the current key and removes obsolete entries
    public final void migrateStore() {
        if (this.store != null) {
            String tempDeviceId;
            // The legacy value is copied only when the current entry is empty. writeIdToStore
            // validates it and commits on its own.
            if (StringUtils.isEmpty(this.store.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})))) {
                tempDeviceId = this.store.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (!StringUtils.isEmpty(tempDeviceId)) {
                    writeIdToStore(tempDeviceId);
                }
            }
            boolean save = false;
            if (!StringUtils.isEmpty(this.store.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})))) {
                this.store.remove(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                save = true;
            }
            if (!StringUtils.isEmpty(this.store.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})))) {
                this.store.remove(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                save = true;
            }
            if (!StringUtils.isEmpty(this.store.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})))) {
                this.store.remove(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                save = true;
            }
            // One commit covers every removal above, and it happens only if something was removed.
            if (save) {
                this.store.commit();
            }
        }
    }
}
