/*
 * Keeps a static string cache of step counters and timestamps, and builds and sends one report
 * from it. initCache seeds six counters with "0". increaseCount raises a counter and records the
 * current time under a derived key. report copies the counters into a ReportRecord, fills a
 * ReportPayload from settings, the cache and device info, and hands the upload to a background
 * task. Every static method here shares the same cache map.
 */
package com.cmic.gen.sdk.report;

import android.content.Context;
import android.text.TextUtils;

import com.cmic.gen.sdk.SettingsStore;
import com.cmic.gen.sdk.cache.AppInfo;
import com.cmic.gen.sdk.cache.DeviceInfo;
import com.cmic.gen.sdk.cache.TaskExecutor;
import com.cmic.gen.sdk.cache.TimeFormatter;
import com.cmic.gen.sdk.config.SdkConfig;
import com.cmic.gen.sdk.view.ReportRecord;

import java.util.HashMap;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ReportUtil {
    public static CacheMap<String, String> cache = new CacheMap<>();

    /**
     * Each call overwrites those six keys with "0", so any counts raised before it are lost.
     */
    public static void initCache(){
        String DEFAULT_COUNT = String.valueOf(0);
        cache.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), DEFAULT_COUNT);
        cache.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), DEFAULT_COUNT);
        cache.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), DEFAULT_COUNT);
        cache.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), DEFAULT_COUNT);
        cache.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), DEFAULT_COUNT);
        cache.put(ByteStringDecoder.decode(new byte[]{},new byte[]{}), DEFAULT_COUNT);
    }

    /**
     * Returns at once when the config reports encryption, and builds nothing. Exceptions thrown
     * while building the record or the payload are caught and printed, so the caller never sees
     * them. The upload runs later on the executor, outside this try.
     */
    public static void report(final Context context, final SettingsStore settings) {
        SdkConfig call = settings.getConfig();
        try {
            if(call.isEncrypted()){
                return;
            }
            ReportRecord record = new ReportRecord();
            String DEFAULT_COUNT = String.valueOf(0);
            // Counters still at their default value are reported as null
            record.setFirstCount(cache.getValueOrDefault(ByteStringDecoder.decode(new byte[]{},new byte[]{}), DEFAULT_COUNT).equals(DEFAULT_COUNT) ? null : cache.get(ByteStringDecoder.decode(new byte[]{},new byte[]{})));
            // For example, after two increaseCount calls on this key the cache holds "2", which
            // differs from "0", so the setter gets cache.get(key), which is "2".
            record.setSecondCount(cache.getValueOrDefault(ByteStringDecoder.decode(new byte[]{},new byte[]{}), DEFAULT_COUNT).equals(DEFAULT_COUNT) ? null : cache.get(ByteStringDecoder.decode(new byte[]{},new byte[]{})));
            record.setThirdCount(cache.getValueOrDefault(ByteStringDecoder.decode(new byte[]{},new byte[]{}), DEFAULT_COUNT).equals(DEFAULT_COUNT) ? null : cache.get(ByteStringDecoder.decode(new byte[]{},new byte[]{})));
            record.setFourthCount(cache.getValueOrDefault(ByteStringDecoder.decode(new byte[]{},new byte[]{}), DEFAULT_COUNT).equals(DEFAULT_COUNT) ? null : cache.get(ByteStringDecoder.decode(new byte[]{},new byte[]{})));
            record.setFifthCount(cache.getValueOrDefault(ByteStringDecoder.decode(new byte[]{},new byte[]{}), DEFAULT_COUNT).equals(DEFAULT_COUNT) ? null : cache.get(ByteStringDecoder.decode(new byte[]{},new byte[]{})));
            // Unlike the five counters above, the total is passed through unchanged, so it reads
            // "0" rather than null when unset.
            record.setTotalCount(cache.getValueOrDefault(ByteStringDecoder.decode(new byte[]{},new byte[]{}), DEFAULT_COUNT));
            // The record is serialized here and attached to the payload as its nested JSON.
            final JSONObject jsonObject = record.toJson();
            final ReportPayload payload = new ReportPayload();
            payload.setAppId(settings.getString(ByteStringDecoder.decode(new byte[]{},new byte[]{}), ""));
            payload.setAppKey(settings.getString(ByteStringDecoder.decode(new byte[]{},new byte[]{})));
            payload.setAppId(settings.getString(ByteStringDecoder.decode(new byte[]{},new byte[]{})));
            payload.setSdkVersion(AppInfo.getAppName(context));
            payload.setDeviceId(AppInfo.getAppVersion(context));
            payload.setOsVersion(settings.getString(ByteStringDecoder.decode(new byte[]{},new byte[]{})));
            payload.setPackageName(cache.getValueOrDefault(ByteStringDecoder.decode(new byte[]{},new byte[]{}), ""));
            payload.setAppVersion(cache.getValueOrDefault(ByteStringDecoder.decode(new byte[]{},new byte[]{}), ""));
            payload.setIpAddress(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
            payload.setPhoneModel(settings.getString(ByteStringDecoder.decode(new byte[]{},new byte[]{}), ""));
            // A missing int falls back to 0, and the string concatenation turns it into "0".
            payload.setSessionId(settings.getInt(ByteStringDecoder.decode(new byte[]{},new byte[]{}), 0) + "");
            payload.setRequestId(DeviceInfo.getBrand());
            payload.setSimState(DeviceInfo.getModel());
            payload.setCarrier(DeviceInfo.getRelease());
            payload.setSignature(settings.getString(ByteStringDecoder.decode(new byte[]{},new byte[]{})));
            payload.setExtraJson(jsonObject);
            payload.setExtraResult(settings.getString(ByteStringDecoder.decode(new byte[]{},new byte[]{}), ByteStringDecoder.decode(new byte[]{},new byte[]{})));
            // Sends the elapsed milliseconds since the stored time. If the stored time is 1000 and
            // the clock reads 5000, the value is "4000". If nothing is stored, the default 0
            // yields the full current epoch time.
            payload.setTimestamp((System.currentTimeMillis() - settings.getLong(ByteStringDecoder.decode(new byte[]{},new byte[]{}), 0L)) + "");
            // payload and settings are final so the task can capture them. payload.toJson runs on
            // the executor thread, so it reflects the payload as it is when the task runs.
            TaskExecutor.runAsync(new TaskExecutor.Task() {
                @Override
                public void doWork() {
                    new CrashReporter().upload(payload.toJson(), settings);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing or empty count starts at 0, so the first call stores "1". A non-numeric value
     * makes parseInt throw; the exception is caught and printed, and both keys stay unchanged.
     */
    public static void increaseCount(final String step) {
        try {
            String count = cache.get(step);

            int countNumber = TextUtils.isEmpty(count) ? 0 : Integer.parseInt(count);
            int total = countNumber + 1;
            cache.put(step, String.valueOf(total));
            cache.put(step + ByteStringDecoder.decode(new byte[]{},new byte[]{}), TimeFormatter.formatCurrentTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Writes straight into the shared cache, with no parsing or timestamp.
     */
    public static void putCache(String key,String value){
        cache.put(key,value);
    }


    /**
     * The private constructor lets only the enclosing ReportUtil create instances, so the static
     * field is the single cache.
     */
    public static class CacheMap<K, V> extends HashMap<K, V> {
        private CacheMap() {
            super();
        }

        /**
         * Returns the default both when the key is absent and when it maps to null, whereas
         * HashMap.get would return null for a key mapped to null.
         */
        public V getValueOrDefault(Object key, V defaultValue) {
            if (!containsKey(key) || get(key) == null) {
                return defaultValue;
            }

            return get(key);
        }
    }

}
