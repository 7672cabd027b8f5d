/*
 * Builds a record through chainable setters and moves it through two encrypted stores. report puts
 * appKey, content, source, tag and timestamp into a JSON object, encrypts it with
 * SdkInitializer.initTag and saves it as a preference. save reads that preference back, adds type
 * and extra, re-encrypts it and writes the result to a file, and load reads and decrypts that
 * file. The calls depend on order: save does nothing until report has stored a value, and load
 * returns an empty string until save has written the file.
 */
package cn.jiguang.cache4;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.identity2.CryptoUtils;
import cn.jiguang.identity2.DeviceIdStore;
import cn.jiguang.prefs.ConfigItem;
import cn.jiguang.prefs.PrefsHelper;
import cn.jiguang.startup.SdkInitializer;
import cn.jiguang.util2.FileUtils;

import java.io.File;

import org.json.JSONObject;

import static app.util.codec.ByteStringDecoder.decode;

public class CacheRecord {

    /**
     * Read by report and toString; save overwrites it with DeviceIdStore.idSource converted to
     * text.
     */
    public String appKey;
    public int type;
    public String content;
    public String source;
    public String tag;
    public long timestamp;
    /**
     * Like type, this reaches the stored JSON only through save, since report leaves both out.
     */
    public String extra;

    public CacheRecord setType(int type) {
        this.type = type;
        return this;
    }

    public CacheRecord setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public CacheRecord setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    // Encrypts the record and keeps it in the preferences.
    public void report(Context context) {
        try {
            // Every exception from building the JSON, encrypting or storing is swallowed, so the
            // caller gets no signal that the report failed.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(decode(new byte[]{},new byte[]{}), appKey);
            jsonObject.put(decode(new byte[]{},new byte[]{}), content);
            jsonObject.put(decode(new byte[]{},new byte[]{}), source);
            jsonObject.put(decode(new byte[]{},new byte[]{}), tag);
            // The timestamp goes in as a JSON number, not as text.
            jsonObject.put(decode(new byte[]{},new byte[]{}), timestamp);
            String encryptData = CryptoUtils.encrypt(jsonObject.toString(), SdkInitializer.initTag);
            // save builds its item from the same factory, so both methods use the same preference;
            // changing one without the other leaves save reading nothing.
            ConfigItem<String> item = (ConfigItem<String>) ((ConfigItem) ConfigItem.createStringPersistentAlternate()).setValue((Object) encryptData);
            PrefsHelper.save(context, new ConfigItem[]{item});
        } catch (Throwable ignored) {
        }
    }

    public CacheRecord setContent(String content) {
        this.content = content;
        return this;
    }

    // Reads the stored record, adds type and extra, and writes it encrypted to a file.
    public void save(Context context) {
        try {
            ConfigItem<String> item = (ConfigItem) ConfigItem.createStringPersistentAlternate();
            String dataString = PrefsHelper.get(context, item);
            // An empty or absent preference means report has not stored anything yet, so the
            // method logs and stops without touching the file.
            if (TextUtils.isEmpty(dataString)) {
                cn.jiguang.filelog.Logger2.debugConsole(decode(new byte[]{},new byte[]{}),decode(new byte[]{},new byte[]{}));
                return;
            }
            // If the decrypted text is not valid JSON, the JSONObject constructor below throws and
            // the catch block ends the method before anything is written.
            String decryptData = CryptoUtils.decryptToString(dataString, SdkInitializer.initTag);
            // Only this object's field changes; the JSON written below still holds the appKey that
            // report stored.
            setAppKey(String.valueOf(DeviceIdStore.idSource));
            JSONObject jsonObject = new JSONObject(decryptData);
            // JSONObject.put replaces any value already under the same key, so repeated saves
            // overwrite type and extra instead of adding copies.
            jsonObject.put(decode(new byte[]{},new byte[]{}), type);
            jsonObject.put(decode(new byte[]{},new byte[]{}), extra);
            String encryptData = CryptoUtils.encrypt(jsonObject.toString(), SdkInitializer.initTag);
            // An empty encryption result skips the file write, but the final log line still runs.
            if (!TextUtils.isEmpty(encryptData)) {
                File file1 = FileUtils.getFileInDir(context, decode(new byte[]{},new byte[]{}));
                // A null file from FileUtils.getFileInDir skips the write without any error.
                if (file1 != null) {
                    FileUtils.writeEncodedToFile(file1, encryptData);
                    cn.jiguang.filelog.Logger2.debugConsole(decode(new byte[]{},new byte[]{}),decode(new byte[]{},new byte[]{}));
                }
            }
            cn.jiguang.filelog.Logger2.debugConsole(decode(new byte[]{},new byte[]{}),decode(new byte[]{},new byte[]{}) + jsonObject);
        } catch (Throwable ignored) {
        }
    }

    public CacheRecord setSource(String source) {
        this.source = source;
        return this;
    }

    // Returns the decrypted record from the file, or an empty string.
    public String load(Context context) {
        // Unlike report and save, nothing here catches exceptions, so any exception thrown by the
        // file or crypto helpers reaches the caller.
        File file = FileUtils.getFileInDir(context, decode(new byte[]{},new byte[]{}));
        String content = FileUtils.readFileAsString(file);
        if (TextUtils.isEmpty(content)) {
            cn.jiguang.filelog.Logger2.debugConsole(decode(new byte[]{},new byte[]{}),decode(new byte[]{},new byte[]{}));
            return "";
        }
        String decryptData = CryptoUtils.decryptToString(content, SdkInitializer.initTag);
        cn.jiguang.filelog.Logger2.debugConsole(decode(new byte[]{},new byte[]{}),decode(new byte[]{},new byte[]{}) + decryptData);

        // TextUtils.isEmpty treats both null and empty decryption results as empty, so every path
        // that does not throw returns a non-null string.
        if (!TextUtils.isEmpty(decryptData)) {
            return decryptData;
        }
        return "";
    }

    public CacheRecord setTag(String tag) {
        this.tag = tag;
        return this;
    }

    public CacheRecord setExtra(String extra) {
        this.extra = extra;
        return this;
    }

    @Override
    public String toString() {
        // The text fields are printed between quotes, while type and timestamp are printed bare,
        // and the string ends with a closing brace.
        return decode(new byte[]{},new byte[]{}) + appKey + '\'' +
                decode(new byte[]{},new byte[]{}) + type +
                decode(new byte[]{},new byte[]{}) + content + '\'' +
                decode(new byte[]{},new byte[]{}) + source + '\'' +
                decode(new byte[]{},new byte[]{}) + tag + '\'' +
                decode(new byte[]{},new byte[]{}) + timestamp +
                decode(new byte[]{},new byte[]{}) + extra + '\'' +
                '}';
    }
}
