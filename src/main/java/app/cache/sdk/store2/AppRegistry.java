/*
 * Moves SDK state kept in several older SharedPreferences files into CacheManager, then on each
 * register call reconciles the stored launch time with the one SdkFacade reports. register is the
 * entry point. When SdkFacade is enabled, it runs migrate only while a stored marker reads 0, sets
 * that marker to 1 afterwards, and always finishes with syncState. migrate reads three preference
 * files, and sometimes a fourth, takes each value from the first store that has it, and writes it
 * through CacheManager. syncState works only with CacheManager and SdkFacade, and every key is
 * produced at runtime by ByteStringDecoder.decode.
 */
package app.cache.sdk.store2;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.encoding.lookup.SdkFacade;
import app.device.util.PackageInfoHelper;
import app.util.codec.ByteStringDecoder;

/**
 * Holds no fields; all state lives in CacheManager and the preference files, so any instance
 * behaves the same.
 */
public final class AppRegistry {
    public void register() {
        if (SdkFacade.isEnabled()) {
            // The marker is written only after migrate returns, so if migrate throws, the marker
            // stays 0 and migration is attempted again on the next register call.
            if (CacheManager.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0) == 0) {
                migrate();
                CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            }
            syncState();
        }
    }

    /**
     * Compares the launch time cached by CacheManager with SdkFacade's current one and records any
     * change, then refreshes entries and the token; it does not check SdkFacade.isEnabled itself.
     */
    public final void syncState() {
        // A missing value reads as 0, which the branch below treats as the first launch.
        long appLastLaunchTime = CacheManager.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        long currentLastLaunchTime = SdkFacade.getLastLaunchTime();
        //第一次启动
        if (appLastLaunchTime == 0) {
            // On first launch the current launch time seeds three keys and the wall clock seeds
            // two more, giving later calls a baseline to compare with.
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), currentLastLaunchTime);
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), currentLastLaunchTime);
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), currentLastLaunchTime);
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        } else if (appLastLaunchTime != currentLastLaunchTime) {
            // When the times differ, for example cached 1000 and current 2000, 2000 becomes the
            // cached value, 1000 is kept under a second key and the wall clock under a third;
            // equal times skip both branches and write nothing here.
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), currentLastLaunchTime);
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), appLastLaunchTime);
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
            // Only a detected change raises this flag and refreshes PackageInfoHelper's cache.
            CacheManager.setFlag(true);
            PackageInfoHelper.updateCache(SdkFacade.getContext(), null);
        }
        List<String> entries = CacheManager.getKeys();
        // A null or empty list is skipped, so addEntries only ever receives keys that exist.
        if (entries != null && entries.isEmpty() == false) {
            CacheManager.addEntries(entries);
        }
        CacheManager.addEntry("");
        // The token is built from the context only while hasKey reports this key absent; otherwise
        // the token is left as it is.
        boolean isInit = CacheManager.hasKey(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!isInit) {
            CacheManager.setToken(EventLogger.buildKey(SdkFacade.getContext()));
        }
        // The returned request body is not used here.
        SdkFacade.getDefaultRequestBody();
    }

    /**
     * 迁移
     */
    public final void migrate() {
        // Copies each value it finds in the old stores into CacheManager; strings are tested with
        // TextUtils.isEmpty, so null and empty both count as missing.
        Context context = SdkFacade.getContext();
        // Mode 0 is Context.MODE_PRIVATE; getSharedPreferences returns an instance even when no
        // such file exists yet, so getAll then just yields an empty map.
        SharedPreferences fromSpStore = context
                .getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        SharedPreferences toSpStore = context
                .getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        SharedPreferences reportSpStore = context.getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                0);
        //所有的都为空则返回
        if (fromSpStore.getAll().isEmpty() && toSpStore.getAll().isEmpty()
                && reportSpStore.getAll().isEmpty()) {
            // Returning here leaves CacheManager untouched, yet register still sets the migration
            // marker afterwards, so this check decides the outcome once.
            return;
        }
        HashSet<String> notClean = new HashSet<>(10);
        String fromSocketSvr = fromSpStore.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (!TextUtils.isEmpty(fromSocketSvr)) {
            CacheManager.addEntry(fromSocketSvr);
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String entryGroup = reportSpStore.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (!TextUtils.isEmpty(entryGroup)) {
            CacheManager.addGroup(entryGroup);
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String entryHost = fromSpStore.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (!TextUtils.isEmpty(entryHost)) {
            CacheManager.addHost(entryHost);
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The token is looked up in the report store first and falls back to the from store only
        // when that is empty; the request key below follows the same order.
        String entryToken = reportSpStore.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (TextUtils.isEmpty(entryToken)) {
            entryToken = fromSpStore.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }
        if (!TextUtils.isEmpty(entryToken)) {
            CacheManager.setToken(entryToken);
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The time values come from the first source holding a non-zero value: this to-store key,
        // then one from-store key, then another, then a separate system store.
        long longLastCast = toSpStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        long longFirstConnectTime;
        long longLastSubscriptionTime;
        long longSubscribeTime;
        long longLastSubscribeTime;
        //依次从各个旧存储中读取时间
        if (longLastCast != 0) {
            // With a non-zero value in the to store, all four related times come from that same
            // store, each defaulting to 0.
            longFirstConnectTime = toSpStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            longLastSubscriptionTime = toSpStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            longSubscribeTime = toSpStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            longLastSubscribeTime = toSpStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        } else {
            longLastCast = fromSpStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            if (longLastCast != 0) {
                // Only the first from-store key was set: subscribe time becomes now, first connect
                // copies the found value and last subscribe stays 0.
                longSubscribeTime = System.currentTimeMillis();
                longLastSubscriptionTime = fromSpStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                longFirstConnectTime = longLastCast;
                longLastSubscribeTime = 0;
            } else {
                longLastCast = fromSpStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                if (longLastCast <= 0) {
                    SharedPreferences sysSp = context
                            .getSharedPreferences(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    // Reached when both from-store reads give 0 or less, so a fourth preference
                    // file is consulted.
                    long sysLastPushTime = sysSp.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                    if (sysLastPushTime != 0) {
                        // Here the found system value doubles as the default for first connect,
                        // and both subscribe times default to the current time.
                        longFirstConnectTime = sysSp
                                .getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), sysLastPushTime);
                        longLastSubscriptionTime = sysSp
                                .getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        longSubscribeTime = sysSp
                                .getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
                        longLastSubscribeTime = sysSp
                                .getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
                        longLastCast = sysLastPushTime;
                    } else {
                        // No source has a time: longLastCast ends as 0, so the write block below
                        // is skipped and no time value is stored.
                        longFirstConnectTime = 0;
                        longSubscribeTime = 0;
                        longLastSubscriptionTime = longLastCast;
                        longLastCast = sysLastPushTime;
                        longLastSubscribeTime = 0;
                    }
                } else {
                    // A positive second from-store value sets first connect and last subscription
                    // to it and subscribe time to now; for example 5000 gives 5000, 5000, now and
                    // 0.
                    longSubscribeTime = System.currentTimeMillis();
                    longFirstConnectTime = longLastCast;
                    longLastSubscriptionTime = longFirstConnectTime;
                    longLastSubscribeTime = 0;
                }
            }
        }
        // The five times are written only when a source was found; a negative value from the
        // second branch still counts, because that test is != 0.
        if (longLastCast != 0) {
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longFirstConnectTime);
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longLastCast);
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longLastSubscriptionTime);
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longSubscribeTime);
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longLastSubscribeTime);
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String entryKey = reportSpStore.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (TextUtils.isEmpty(entryKey)) {
            entryKey = fromSpStore.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        }
        if (!TextUtils.isEmpty(entryKey)) {
            // A found request key is queued through addRequest before the list of further keys
            // below.
            CacheManager.addRequest(entryKey);
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The default is null rather than empty, and TextUtils.isEmpty rejects both. String.split
        // treats the decoded separator as a regular expression and drops trailing empty pieces,
        // but empty pieces between separators still reach addRequest.
        String failedIfKeys = toSpStore.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(failedIfKeys)) {
            String[] ifKeys = failedIfKeys.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String key : ifKeys) {
                CacheManager.addRequest(key);
            }
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        //迁移clientPushFlag
        long clientPushFlag = toSpStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        // Copied without a presence check, so a missing old value writes 0 into the target key;
        // the job id below works the same way.
        CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), clientPushFlag);
        notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        //迁移longLastPushIfJobId
        long longLastPushIfJobId = toSpStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longLastPushIfJobId);
        notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        String serverVersion = toSpStore.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (!TextUtils.isEmpty(serverVersion)) {
            // These three numbers are read only when the version string exists, and each defaults
            // to 0.
            long initializationAt = toSpStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            long push51Version = toSpStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            long push51Code = toSpStore.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            CacheManager.addRange(serverVersion, initializationAt, push51Version);
            CacheManager.putLong(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), push51Code);
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        Set<String> toastSet = reportSpStore.getStringSet(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (toastSet != null && !toastSet.isEmpty()) {
            // The set is copied into a list for addEntries, so the order follows the set's
            // iteration, which Set does not fix.
            List<String> toastList = new ArrayList<>();
            toastList.addAll(toastSet);
            CacheManager.addEntries(toastList);
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        String entryLabel = reportSpStore.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(entryLabel)) {
            CacheManager.setLabel(entryLabel);
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        //迁移toast
        String toastIfSecond = reportSpStore.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), null);
        if (!TextUtils.isEmpty(toastIfSecond)) {
            // Read as an int and widened to long when stored below.
            int toastToLastTime = reportSpStore
                    .getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            CacheManager.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    toastIfSecond);
            CacheManager.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), toastToLastTime);
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            notClean.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
