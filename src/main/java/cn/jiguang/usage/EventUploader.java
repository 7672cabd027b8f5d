/*
 * Registers as an action that uploads stored usage events and then empties the local store.
 * removeCache loads aggregated summaries from EventStore and splits them into chunks with
 * PackageHelper. It sends each chunk as a numbered package through CoreHelper, then clears the
 * events and calls the base removeCache.
 */
package cn.jiguang.usage;

import android.content.Context;

import cn.jiguang.action2.BaseAction;
import cn.jiguang.action2.CoreHelper;
import cn.jiguang.common.cache.PackageHelper;
import cn.jiguang.logger.Logger2;
import cn.jiguang.policy.ReportPolicy;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * 事件上报：读取聚合后的本地事件，分包上报后清除本地缓存。
 */
public class EventUploader extends BaseAction {

    /**
     * This field is assigned each time getActionName runs.
     */
    public Context appContext;

    @Override
    public String getActionName(Context cxt) {
        appContext = cxt;
        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public boolean isEnabled(Context cxt, String reason) {
        // The action reports itself as enabled for any reason; policy gating happens in
        // removeCache.
        return true;
    }

    @Override
    public void clearState(Context cxt, String reason) {
        super.clearState(cxt, reason);
    }

    @Override
    public void removeCache(Context cxt, String reason) {
        if (ReportPolicy.getInstance().isBlocked(2600)) {
            return;
        }
        try {
            JSONArray array = EventStore.loadEvents(cxt);
            // A null result means aggregation failed and is handled like having no events, so
            // nothing is sent or cleared.
            if (array == null || array.length() == 0) {
                Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            ArrayList<JSONArray> chunks = PackageHelper.splitIntoChunks(array);
            if (chunks == null || chunks.isEmpty()) {
                Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return;
            }
            int total = chunks.size();
            // Each package carries its 1-based index, the chunk total, the chunk and a fresh
            // random UUID. Three chunks go out as 1/3, 2/3 and 3/3.
            for (int i = 0; i < total; i++) {
                JSONObject pkg = new JSONObject();
                pkg.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), i + 1);
                pkg.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), total);
                pkg.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), chunks.get(i));
                pkg.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), UUID.randomUUID().toString());
                CoreHelper.mergeJsonField(cxt, pkg, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                CoreHelper.reportObjectEvent(cxt, pkg);
            }
            // Clearing happens only after every package has been handed to reportObjectEvent. If
            // anything throws earlier, the catch skips the clear and the stored events stay for a
            // later run.
            EventStore.clearEvents(cxt);
            super.removeCache(cxt, reason);
        } catch (Throwable e) {
            Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    @Override
    public boolean checkCache(Context cxt, String reason) {
        return super.checkCache(cxt, reason);
    }
}
