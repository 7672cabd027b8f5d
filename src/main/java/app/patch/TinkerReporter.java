/*
 * Reports patch events to analytics. reportEvent sends a name and message through a shared event
 * builder, while reportRobust also attaches the Tinker ids stored by setIds.
 */
package app.patch;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.encoding.lookup.SdkFacade;
import app.events.impl.EventBuilder;

import org.alex.analytics.Alex;

/**
 * 统计上报
 */
@SuppressLint("LongLogTag")
public class TinkerReporter {

    public static String tinkerId = "";
    public static String tinkerBaseId = "";

    public static final EventBuilder eventBuilder = Alex.शरे्त();

    public static void reportEvent(String name, String info) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        if (info != null) {
            bundle.putString("result_info_s", info);
        }
        // An IllegalStateException from sending is swallowed, so that failure does not reach the
        // caller.
        try {
            eventBuilder.send(67240821, bundle);
        } catch (IllegalStateException ignore) {

        }
    }

    public static void reportRobust(String name, String info, String extra) {
        Bundle bundle = new Bundle();
        bundle.putString("name_s", name);
        if (info != null) {
            bundle.putString("result_info_s", info);
        }
        if (extra != null) {
            bundle.putString("tinker_msg_s", extra);
        }
        // The ids are empty strings until setIds supplies them.
        bundle.putString("tinker_id_s", tinkerId);
        bundle.putString("tinker_base_id_s", tinkerBaseId);
        SdkFacade.report("robust", 84030837, bundle);
    }

    /**
     * A null argument keeps the previous value, so each id can be updated on its own.
     */
    public static void setIds(String baseId, String id) {
        if (baseId != null) {
            tinkerBaseId = baseId;
        }
        if (id != null) {
            tinkerId = id;
        }
    }
}
