/*
 * Returns a value for an integer tag, choosing between a caller's DataSource2 and strings kept in
 * preferences according to the tag's time window from ReportPolicy. A window of -1 prefers the
 * source's own cache, and a window of 0 always loads fresh. Any other window serves the fallback
 * or the stored string until the window since the last stored timestamp has passed. Fresh loads
 * outside a zero window are rationed by shouldRequest through the static lastCallRecords map,
 * which lasts only as long as the process.
 */
package cn.jiguang.cache;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import cn.jiguang.action2.PrefsUtils;
import cn.jiguang.logger.Logger2;
import cn.jiguang.policy.ReportPolicy;
import lib.app.util.codec.StringDecoder;

import java.util.HashMap;
import java.util.List;

/**
 * 数据加载器
 */
public class ThrottledCache {

    public static HashMap<Integer, Pair<Long, Integer>> lastCallRecords = new HashMap<>();

    public static synchronized Object fetch(Context context, int tag, int maxCallTimes, long period, DataSource2 dataSource) {
        // A blocked tag returns null before any counter or timestamp is touched.
        if (ReportPolicy.getInstance().isBlocked(tag)) {
            return null;
        }

        Object data;

        // A zero or negative limit means no count limit, and a zero or negative period means a gap
        // of one hour (3,600,000 ms).
        maxCallTimes = maxCallTimes > 0 ? maxCallTimes : Integer.MAX_VALUE;
        period = period > 0 ? period : 60 * 60 * 1000;

        int window = ReportPolicy.getInstance().getWindowMillis(tag);
        if (window == -1) {
            /**
             * 无时间窗，优先读取缓存
             */
            data = dataSource.readCached();

            // When the cache is empty and shouldRequest refuses, the empty cached value itself is
            // returned.
            if (isEmpty2(data)) {
                /** 无缓存 **/
                if (shouldRequest(tag, maxCallTimes, period)) {
                    /** 阈值允许 **/
                    data = dataSource.loadFresh();
                    if (!isEmpty2(data)) {
                        /** 写入缓存 **/
                        dataSource.writeCached(data);
                    } else {
                        //保留缓存即可
                        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
                    }
                }
            }
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + data);
        } else if (window == 0) {
            /**
             * 时间窗为0，每次都重新获取
             */
            data = dataSource.loadFresh();
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + data);
        } else {
            /**
             * 有时间窗，时间窗内优先取缓存
             */
            long lastCallTime = PrefsUtils.getLongByIndex(context, tag);
            // The time since the last stored timestamp picks the branch; with window 600000 and a
            // timestamp 200000 ms old, the call stays inside the window.
            if (System.currentTimeMillis() - lastCallTime < window) {

                /** 时间窗内 **/
                data = dataSource.readFallback();

                if (isEmpty2(data)) {
                    /** 兜底值 **/
                    data = PrefsUtils.getStringByIndex(context, tag);
                }
            } else {
                /** 时间窗已过 **/
                if (shouldRequest(tag, maxCallTimes, period)) {
                    /** 阈值允许 **/
                    data = dataSource.loadFresh();
                    if (!isEmpty2(data)) {
                        // Only String results are persisted; other non-empty results still move
                        // the timestamp below but leave the stored string unchanged.
                        if (data instanceof String) {
                            /** 有效值写入缓存 **/
                            PrefsUtils.saveStringByIndex(context, tag, (String) data);
                        }
                    } else {
                        //保留缓存即可
                        Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + tag);
                    }
                } else {
                    // A refused request returns null rather than the stored string.
                    data = null;
                }
                // The timestamp moves only on a non-empty result, so after an empty or refused
                // load the window stays expired and the next call tries again.
                if (!isEmpty2(data)) {
                    PrefsUtils.saveLongByIndex(context, tag, System.currentTimeMillis());
                }
            }
            Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + data);
        }

        return data;
    }

    public static synchronized Object fetch(Context context, int tag, int maxCallTimes, DataSource2 dataSource) {
        return fetch(context, tag, maxCallTimes, 0, dataSource);
    }

    /**
     * maxCallTimes 0 becomes unlimited, so only the one-hour gap limits fresh loads.
     */
    public static synchronized Object fetchSimple(Context context, int tag, DataSource2 dataSource) {
        return fetch(context, tag, 0, dataSource);
    }

    /**
     * The stored time is replaced on each allowed call, so period is the minimum gap between
     * allowed calls. With period 3,600,000 and limit 2: t=0 stores (0,1) and returns true, t=1,000
     * returns false, t=3,600,000 stores (3,600,000,2) and returns true, and every later call
     * returns false.
     */
    public static boolean shouldRequest(int tag, int maxCallTimes, long period) {
        long currentTime = System.currentTimeMillis();

        /** 无记录时计数为1，否则距上次请求超过period且未达上限时计数加1 **/
        int localTimes = 0;
        if (lastCallRecords.containsKey(tag)) {
            //再次请求 检查时间阈值
            Pair<Long, Integer> pair = lastCallRecords.get(tag);
            long firstRecordTime = pair.first;
            if (Math.abs(currentTime - firstRecordTime) < period) {
                return false;
            }

            localTimes = pair.second;
            if (localTimes >= maxCallTimes) {
                return false;
            }
        }

        Pair<Long, Integer> pair = new Pair(currentTime, localTimes + 1);
        lastCallRecords.put(tag, pair);
        return true;
    }

    /**
     * Only null, an empty String or an empty List count as empty; any other object, even an empty
     * map, counts as present.
     */
    public static boolean isEmpty2(Object data) {
        if (data == null) {
            return true;
        }

        if (data instanceof String) {
            return TextUtils.isEmpty((String) data);
        }

        if (data instanceof List) {
            return ((List) data).isEmpty();
        }

        return false;
    }

    /**
     * readCached and writeCached serve only the -1 window, readFallback only the inside of a
     * window, and loadFresh every branch.
     */
    public interface DataSource2 {

        Object readCached();

        void writeCached(Object data);

        Object readFallback();

        Object loadFresh();
    }

    /**
     * Supplies a null fallback, so inside a window fetch goes straight to the stored string.
     */
    public abstract static class DefaultSource implements DataSource2 {

        @Override
        public Object readFallback() {
            return null;
        }
    }
}
