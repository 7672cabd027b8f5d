/*
 * Turns action strings and binary command messages from the host into SDK work. The main
 * dispatcher tries three stages in order: a hash-and-equals table for actions that return a value
 * directly, a second table for actions carrying a Bundle, and a final check that hands an Intent
 * to the package-change receiver. A binary message is unpacked by a(Bundle), which also stores the
 * message's leading long in the static field a_4. a(Context, Bundle) then sends a reply through
 * a(Context, int), which reads that field, and dispatches on the JSON's numeric code. b(Context,
 * Object) schedules the periodic reporters, most of them gated by ReportPolicy.
 */
package cn.jiguang.ar;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.nio.ByteBuffer;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Dispatches action strings to the matching SDK handlers and processes
 * incoming command messages.
 */
public class d {

    /**
     * Holds the leading long of the most recently parsed message; it is 0 until a(Bundle) first
     * succeeds, and a(Context, int) passes it to f.a with the reply JSON, so a reply always uses
     * the value from the last parse.
     */
    public static long a_4;

    /**
     * Returns the flag derived from the given argument.
     *
     * @param arg Object containing flag information
     * @return 2 if the argument is a Bundle with the flag set, else 0
     */
    public static int a(Object arg) {
        // Delegates to b(Object): a Bundle whose flag key is true yields 2, and anything else,
        // including null or a non-Bundle, yields 0.
        return b(arg);
    }

    /**
     * Main action dispatcher method.
     *
     * <p>Routes incoming action requests to appropriate handlers
     * based on the action string.</p>
     *
     * @param context Application context
     * @param action Action identifier string
     * @param arg Optional argument (Bundle, Intent, or custom data)
     * @return Result of the action, or null if no result
     */
    public static Object a(Context context, String action, Object arg) {
        // The whole body sits inside one catch of Throwable, so any failure, such as a bad cast of
        // arg, is logged with its message and the call returns null instead of throwing.
        try {
            // A null context stops here with a warning, before any handler can use it.
            if (context == null) {
                cn.jiguang.filelog.Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            // TextUtils.isEmpty covers both a null and an empty action, and either one returns
            // null.
            if (TextUtils.isEmpty(action)) {
                cn.jiguang.filelog.Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            // vendorName is filled from Build.MANUFACTURER only while it is empty; any value
            // already present, whoever set it, is kept.
            if (TextUtils.isEmpty(cn.jiguang.action2.AppConfig.config.vendorName)) {
                cn.jiguang.action2.AppConfig.config.vendorName = Build.MANUFACTURER;
            }
            // Map the action string to an index
            int actionIndex;
            // Each case matches on the hash and then confirms with equals, because different
            // strings can share a hash code; a matching hash with a different string, or an
            // unknown hash, gives -1, which skips the first handler switch and moves on to the
            // Bundle and Intent stages.
            switch (action.hashCode()) {
                case -1677912609:
                    if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        actionIndex = 11;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -835320015:
                    if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        actionIndex = 7;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case -24181482:
                    if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        actionIndex = 1;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 385278662:
                    if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        actionIndex = 0;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 781805572:
                    if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        actionIndex = 4;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 805881853:
                    if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        actionIndex = 2;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 1207373895:
                    if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        actionIndex = 10;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 1282759650:
                    if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        actionIndex = 6;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 1567409176:
                    if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        actionIndex = 3;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 1660517635:
                    if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        actionIndex = 5;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 1947980230:
                    if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        actionIndex = 8;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 1976348689:
                    if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        actionIndex = 9;
                        break;
                    }
                    actionIndex = -1;
                    break;
                case 1979938307:
                    if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        actionIndex = 12;
                        break;
                    }
                    actionIndex = -1;
                    break;
                default:
                    actionIndex = -1;
                    break;
            }
            // Cases that return end the call at once. Cases that break continue into the Bundle
            // and Intent stages below with the same action and arg, and so does index -1 through
            // the default.
            switch (actionIndex) {
                case 0:
                    cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Loading is asynchronous: the callback calls the Object overload a(context,
                    // arg), which runs b and schedules every reporter, so that scheduling waits
                    // for the load to finish. The remote-config update and the ad.a call on the
                    // next lines run right away and do not wait.
                    cn.jiguang.cache.ConfigLoader.getInstance().load(context, new cn.jiguang.cache.ConfigLoader.ConfigCallback() {
                        @Override
                        public void onComplete() {
                            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            d.a(context, arg);
                        }
                    });
                    cn.jiguang.appusage.RemoteConfig.scheduleUpdate(context);
                    cn.jiguang.ad.a.a().b(context);
                    break;
                case 1:
                    cn.jiguang.policy.ReportPolicy.getInstance().init(context);
                    // Both policy checks must pass before v.a is asked; otherwise the empty string
                    // is returned rather than null.
                    if (cn.jiguang.policy.ReportPolicy.getInstance().isAllowed(1500) && cn.jiguang.policy.ReportPolicy.getInstance().canUse(1502)) {
                        return cn.jiguang.v.a.a().c(context);
                    }
                    return "";
                case 2:
                    // Whatever is in the enabled field of the freshly loaded config is returned,
                    // boxed if it is a primitive.
                    return cn.jiguang.components.ConfigLoader.load(context).enabled;
                case 3:
                    return cn.jiguang.ae.a.a(context, arg);
                case 4:
                    // ReportPolicy is initialised before it is checked. Case 5 below checks
                    // isAllowed(1000) without calling init, so it relies on an init done earlier.
                    cn.jiguang.policy.ReportPolicy.getInstance().init(context);
                    if (cn.jiguang.policy.ReportPolicy.getInstance().isAllowed(1000)) {
                        return cn.jiguang.bb.b.d().d(context);
                    }
                    return null;
                case 5:
                    if (cn.jiguang.policy.ReportPolicy.getInstance().isAllowed(1000)) {
                        cn.jiguang.bb.b.d().a(context, cn.jiguang.policy.ReportPolicy.getInstance().getIntervalMillis(1000));
                    }
                    cn.jiguang.ae.a.a(context,
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // The value of v.a.a(true) is passed straight to x.g; b(Context, Object) makes
                    // the same pairing.
                    cn.jiguang.x.g.a().a(context, cn.jiguang.v.a.a().a(true));
                    break;
                case 6:
                    cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A fresh bb.g instance is scheduled with a delay of 0 on every call to this
                    // action.
                    new cn.jiguang.bb.g().scheduleWithDelay(context, 0);
                    break;
                case 7:
                    // The device ID is returned only when item 2010 is usable; otherwise the
                    // result is null.
                    if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(2010)) {
                        return cn.jiguang.deviceid.DeviceIdProvider.getDeviceId(context);
                    }
                    return null;
                case 8:
                    cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // Timeout argument 5 here, against 1 in case 9; the unit is defined by
                    // ConfigLoader.
                    cn.jiguang.cache.ConfigLoader.getInstance().loadWithTimeout(context, 5);
                    cn.jiguang.ad.a.a().a(context);
                    cn.jiguang.ae.a.a(context,
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                case 9:
                    // The config load with timeout argument 1 runs before the canUse(2004) check.
                    // The cached IMEI, defaulting to the empty string, is returned only when that
                    // check passes; otherwise the empty string is returned.
                    cn.jiguang.cache.ConfigLoader.getInstance().loadWithTimeout(context, 1);
                    if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(2004)) {
                        return cn.jiguang.util.DeviceInfo.getCachedImei(context, "");
                    }
                    return "";
                // Case 10 makes one extra ae.a call and then falls into case 11, so both actions
                // return the same package-name collection.
                case 10:
                    cn.jiguang.ae.a.a(context,
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // falls through
                case 11:
                    // arg is cast to List<String>: a null arg casts fine and is passed as null,
                    // while any other type throws ClassCastException, which the outer catch turns
                    // into a logged warning and a null result.
                    return cn.jiguang.common.cache.PackageHelper.collectPackageNames(context, false, (java.util.List<String>) arg);
                case 12:
                    // The boolean is autoboxed to Boolean.
                    return cn.jiguang.policy.ReportPolicy.getInstance().isAllowed(2300);
                default:
                    break;
            }

            // Only reached when the first switch did not return; from here a Bundle arg is matched
            // against a second action table.
            Bundle bundle = null;
            if (arg instanceof Bundle) {
                bundle = (Bundle) arg;
            }
            if (bundle != null) {
                // Map the action string to an index for Bundle arguments
                int bundleActionIndex;
                // The same hash-then-equals pattern. Indices 0 and 2 have no case in the switch
                // below, so those two actions do nothing in this stage.
                switch (action.hashCode()) {
                    case -1921540966:
                        if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            bundleActionIndex = 10;
                            break;
                        }
                        bundleActionIndex = -1;
                        break;
                    case -1485564867:
                        if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            bundleActionIndex = 7;
                            break;
                        }
                        bundleActionIndex = -1;
                        break;
                    case -955011762:
                        if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            bundleActionIndex = 0;
                            break;
                        }
                        bundleActionIndex = -1;
                        break;
                    case -955005568:
                        if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            bundleActionIndex = 1;
                            break;
                        }
                        bundleActionIndex = -1;
                        break;
                    case -691876648:
                        if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            bundleActionIndex = 3;
                            break;
                        }
                        bundleActionIndex = -1;
                        break;
                    case -504314929:
                        if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            bundleActionIndex = 9;
                            break;
                        }
                        bundleActionIndex = -1;
                        break;
                    case 98618:
                        if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            bundleActionIndex = 4;
                            break;
                        }
                        bundleActionIndex = -1;
                        break;
                    case 112894784:
                        if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            bundleActionIndex = 5;
                            break;
                        }
                        bundleActionIndex = -1;
                        break;
                    case 1391522972:
                        if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            bundleActionIndex = 2;
                            break;
                        }
                        bundleActionIndex = -1;
                        break;
                    case 1995819041:
                        if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            bundleActionIndex = 8;
                            break;
                        }
                        bundleActionIndex = -1;
                        break;
                    case 2063320150:
                        if (action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            bundleActionIndex = 6;
                            break;
                        }
                        bundleActionIndex = -1;
                        break;
                    default:
                        bundleActionIndex = -1;
                        break;
                }
                switch (bundleActionIndex) {
                    case 1:
                        if (cn.jiguang.policy.ReportPolicy.getInstance().isAllowed(1500)) {
                            // Bundle.getBoolean returns false for a missing key, so a missing
                            // value stores false. Nothing is read or stored unless item 1500 is
                            // allowed.
                            boolean enabled = bundle.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + enabled);
                            cn.jiguang.action2.PrefsUtils.saveBooleanByKey(context,
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
                        }
                        break;
                    case 3:
                        // Six string overrides are copied into static fields of other classes.
                        // Bundle.getString returns null for a missing key, and that null
                        // overwrites any earlier value.
                        cn.jiguang.ah.b.a_4 = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.cache.ConfigLoader.overrideHost = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.x.f.a_4 = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.appusage.RemoteConfig.overrideUrl = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.ad.a.a_4 = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.report3.DeviceReporter2.customKey = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case 4:
                        // bundle is typed as Bundle, so this picks the Bundle overload: it parses
                        // the binary message and runs command dispatch, not the scheduling path
                        // the Object overload takes.
                        a(context, bundle);
                        break;
                    case 5: {
                        // The flag value defaults to -1 when the key is absent, and the check
                        // below treats -1 as "not given".
                        int flags = bundle.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                        String tag;
                        String message;
                        // An empty string only logs a warning. A non-empty string with a flag
                        // value goes to handleWake, and the break skips the warning. A non-empty
                        // string without a flag value logs a different warning. For example, a
                        // Bundle with the string set and flag value 3 reaches handleWake with 3.
                        if (TextUtils.isEmpty(bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})))) {
                            tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            if (flags != -1) {
                                cn.jiguang.components.WakeReporter.handleWake(context, bundle, flags);
                                break;
                            }
                            tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        cn.jiguang.filelog.Logger2.warn(tag, message);
                        break;
                    }
                    case 6:
                        // A new handler instance is built for each call, so no handler state
                        // carries over between calls.
                        new cn.jiguang.ac.a().handleBundle(context, bundle);
                        break;
                    case 7:
                        if (cn.jiguang.policy.ReportPolicy.getInstance().isAllowed(1800)) {
                            // Bundle.getInt returns 0 for a missing key, so such a Bundle reports
                            // 0.
                            cn.jiguang.notification.NotificationReporter.report(context,
                                    bundle.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                        break;
                    case 8:
                        cn.jiguang.action2.PrefsUtils.saveBooleanFlag(context,
                                bundle.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                        break;
                    case 9:
                        if (bundle != null) {
                            // The string is decrypted with the configured cipherKey and parsed as
                            // JSON. If parsing throws, for example on text that is not JSON, the
                            // outer catch logs the failure and u.b is not called.
                            String json = cn.jiguang.crypto.CipherHelper.decryptString(bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})), cn.jiguang.action2.AppConfig.config.cipherKey);
                            cn.jiguang.u.b.a(context, new JSONObject(json));
                        }
                        break;
                    case 10: {
                        // Bundle.getBoolean returns false for a missing key, so e.a() then
                        // receives false.
                        boolean enabled = bundle.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.ah.e.a().a(context, enabled);
                        break;
                    }
                    default:
                        break;
                }
            }

            // arg cannot be both a Bundle and an Intent, so at most one of the two later stages
            // acts on it. The Intent stage still runs for every action that did not return
            // earlier.
            Intent intent = null;
            if (arg instanceof Intent) {
                intent = (Intent) arg;
            }
            // The Intent is forwarded only for one specific action and only while item 1101 is
            // usable.
            if (intent != null && action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                    && cn.jiguang.policy.ReportPolicy.getInstance().canUse(1101)) {
                cn.jiguang.appinfo.PackageChangeReceiver.getInstance().onReceive(context, intent);
            }
        } catch (Throwable t) {
            cn.jiguang.filelog.Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
        }
        // Every path that does not return earlier, including the catch, ends with null.
        return null;
    }

    /**
     * Parses incoming message bundle into JSON.
     *
     * @param bundle Bundle containing binary message
     * @return Parsed JSON object, or null if parsing fails
     */
    public static JSONObject a(Bundle bundle) {
        // Expected layout: an 8-byte long, then a 2-byte length, then that many bytes of text in
        // the named charset. ByteBuffer reads big-endian by default. Example: 8 header bytes, then
        // 0x00 0x0D, then 13 bytes of JSON text.
        try {
            ByteBuffer buffer = ByteBuffer.wrap(bundle.getByteArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            // a_4 is assigned before the later steps can fail, so a message whose body is broken
            // still replaces the stored header.
            a_4 = buffer.getLong();
            // The length is a signed short, so up to 32767 bytes can be read. A length with the
            // high bit set is negative and throws NegativeArraySizeException, and a buffer shorter
            // than the length throws BufferUnderflowException; the catch handles both and returns
            // null.
            byte[] stringData = new byte[buffer.getShort()];
            buffer.get(stringData);
            String jsonString = new String(stringData,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + jsonString);
            // Invalid JSON throws JSONException, which is also caught, logged and returned as
            // null.
            return new JSONObject(jsonString);
        } catch (Exception e) {
            cn.jiguang.filelog.Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            return null;
        }
    }

    /**
     * Builds and sends the reply Bundle. It uses a_4 from the last parse, so it must run after
     * a(Bundle), as a(Context, Bundle) does. Device-info JSON for the given code goes through f.a
     * together with a_4, and the resulting bytes travel with fixed ints 25 and 1, the value from
     * f.a() and 0L.
     */
    public static void a(Context context, int requestCode) {
        long timestamp = f.a();
        String jsonData = cn.jiguang.device.DeviceInfo.getDeviceInfoJson(context, requestCode);
        byte[] encryptedData = f.a(a_4, jsonData);

        Bundle dataBundle = new Bundle();
        dataBundle.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 25);
        dataBundle.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        dataBundle.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
        dataBundle.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        dataBundle.putByteArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), encryptedData);
        // Only the log line depends on jsonData being non-empty; the Bundle is sent either way.
        if (!TextUtils.isEmpty(jsonData)) {
            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + jsonData);
        }
        cn.jiguang.ak.d.a(context, dataBundle);
    }

    /**
     * Handles incoming message from bundled data.
     *
     * <p>Parses the message and dispatches to appropriate action
     * based on the action code in the JSON payload.</p>
     *
     * @param context Application context
     * @param bundle Bundle containing the encoded message
     */
    public static void a(Context context, Bundle bundle) {
        // If parsing fails, nothing is sent and nothing is dispatched.
        JSONObject jsonObject = a(bundle);
        if (jsonObject == null) {
            return;
        }
        // optInt gives 0 when the key is missing or not numeric; 0 matches no case, so only the
        // reply on the next line happens.
        int action = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // The reply is sent for every message that parsed, before dispatch and even for codes that
        // match no case.
        a(context, action);
        switch (action) {
            case 4: {
                // Picks between two reporters by canUse(1100), the same choice b(Context, Object)
                // makes when scheduling them.
                cn.jiguang.action2.BaseAction reporter = cn.jiguang.policy.ReportPolicy.getInstance().canUse(1100) ? cn.jiguang.av.b.d() : cn.jiguang.av.h.d();
                reporter.triggerAction(context);
                break;
            }
            case 5:
            case 45:
                // Codes 5 and 45 share one path. A denied item 1500 records -3, a failed device
                // check records -4, and only when both pass is the JSON handed to v.a. b(Context,
                // Object) records the same -3 and -4 values.
                if (!cn.jiguang.policy.ReportPolicy.getInstance().isAllowed(1500)) {
                    cn.jiguang.usage.EventStore.recordEvent(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -3);
                } else if (!cn.jiguang.d.DeviceInfo.isEnabled(context)) {
                    cn.jiguang.usage.EventStore.recordEvent(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -4);
                } else {
                    cn.jiguang.action2.BaseAction reporter = cn.jiguang.v.a.a();
                    reporter.handleJson(context, jsonObject);
                }
                break;
            case 9:
                if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(1300)) {
                    cn.jiguang.action2.BaseAction reporter = cn.jiguang.appinfo.PermissionReporter.getInstance();
                    reporter.triggerAction(context);
                }
                break;
            case 50:
                // The whole message JSON is passed here; b(Context, Object) calls the same method
                // with null.
                cn.jiguang.ae.b.a(context, jsonObject);
                break;
            case 52:
                if (cn.jiguang.policy.ReportPolicy.getInstance().isAllowed(1600)) {
                    cn.jiguang.action2.BaseAction reporter = cn.jiguang.ax.b.d();
                    reporter.handleJson(context, jsonObject);
                }
                break;
            case 70:
                cn.jiguang.ae.a.a(context);
                break;
            case 74:
                if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(1103)) {
                    cn.jiguang.action2.BaseAction reporter = cn.jiguang.av.g.d();
                    reporter.triggerAction(context);
                }
                break;
            case 79:
                // Passes 0 where the other call sites pass the value of v.a.a(true).
                cn.jiguang.x.g.a().a(context, 0);
                break;
            case 82:
                cn.jiguang.u.b.a(context, jsonObject);
                break;
            case 44:
                if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(1102)) {
                    cn.jiguang.action2.BaseAction reporter = cn.jiguang.av.f.d();
                    reporter.triggerAction(context);
                }
                break;
            case 54:
                if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(1102)) {
                    // Code 54 schedules with the JSON, while code 44 triggers the same reporter at
                    // once; both are gated on item 1102.
                    cn.jiguang.av.f.d().scheduleJson(context, jsonObject);
                }
                break;
            case 55:
                if (cn.jiguang.policy.ReportPolicy.getInstance().canUse(2200)) {
                    // The JSON goes to ak.d only when item 2200 is usable.
                    cn.jiguang.ak.d.a(context, jsonObject);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The Object overload, reached from the config callback in case 0; it simply delegates to
     * b(Context, Object).
     */
    public static void a(Context context, Object lastValue) {
        b(context, lastValue);
    }

    /**
     * Returns 2 only for a Bundle whose flag key is true; a missing key reads as false, so such a
     * Bundle returns 0, as do non-Bundles and null.
     */
    public static int b(Object lastValue) {
        if (lastValue instanceof Bundle) {
            Bundle bundle = (Bundle) lastValue;
            if (bundle.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})))
                return 2;
        }
        return 0;
    }

    public static void b(Context context, Object lastValue) {
        // Each reporter is scheduled with the interval that ReportPolicy gives for the same item
        // number it was checked against. The checks are independent, so a denied item skips only
        // its own reporter.
        cn.jiguang.policy.ReportPolicy policy = cn.jiguang.policy.ReportPolicy.getInstance();
        if (policy.isAllowed(1600)) {
            cn.jiguang.ax.b.d().scheduleWithDelay(context, policy.getIntervalMillis(1600));
        }
        if (policy.isAllowed(2700)) {
            cn.jiguang.bb.f.d().scheduleWithDelay(context, policy.getIntervalMillis(2700));
        }
        if (policy.isAllowed(1500)) {
            if (cn.jiguang.d.DeviceInfo.isEnabled(context)) {
                // v.a.a(false) supplies the delay for scheduling v.a itself, and v.a.a(true) is
                // the value handed to x.g.
                int timeout = cn.jiguang.v.a.a().a(false);
                cn.jiguang.v.a.a().scheduleWithDelay(context, timeout);
                cn.jiguang.x.g.a().b(context, cn.jiguang.v.a.a().a(true));
            } else {
                cn.jiguang.usage.EventStore.recordEvent(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -4);
            }
        } else {
            cn.jiguang.usage.EventStore.recordEvent(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -3);
        }
        if (policy.isAllowed(1800)) {
            // The notification report runs later through ak.d with a delay equal to the interval
            // for item 1800. The callback works out the flag from lastValue at run time through
            // a(Object), so a Bundle with the flag true reports 2 and anything else reports 0.
            cn.jiguang.ak.d.a(new cn.jiguang.ak.e() {
                @Override
                public void a() {
                    cn.jiguang.notification.NotificationReporter.report(context, d.a(lastValue));
                }
            }, policy.getIntervalMillis(1800));
        }
        if (policy.isAllowed(1000)) {
            cn.jiguang.bb.b.d().scheduleWithDelay(context, policy.getIntervalMillis(1000));
        }
        if (policy.canUse(1200)) {
            cn.jiguang.report3.BatteryReporter.getInstance().scheduleWithDelay(context, policy.getIntervalMillis(1200));
        }
        if (policy.canUse(1900)) {
            cn.jiguang.report3.DeviceInfoReporter.getInstance().scheduleWithDelay(context, policy.getIntervalMillis(1900));
        }
        (policy.canUse(1100) ? cn.jiguang.av.b.d() : cn.jiguang.av.h.d()).scheduleWithDelay(context, policy.getIntervalMillis(1100));
        if (policy.canUse(1103)) {
            cn.jiguang.av.g.d().scheduleWithDelay(context, policy.getIntervalMillis(1103));
        }
        if (policy.canUse(1101)) {
            cn.jiguang.appinfo.PackageChangeReceiver.getInstance().scheduleWithDelay(context, policy.getIntervalMillis(1101));
        }
        if (policy.canUse(1102)) {
            cn.jiguang.av.f.d().scheduleWithDelay(context, policy.getIntervalMillis(1102));
        }
        // The app-list reporter is scheduled on every call with the interval for item 1106; no
        // canUse check guards it here.
        cn.jiguang.appinfo.AppListReporter.getInstance().scheduleWithDelay(context, policy.getIntervalMillis(1106));
        if (policy.canUse(1104)) {
            cn.jiguang.av.a.d().scheduleWithDelay(context, policy.getIntervalMillis(1104));
        } else {
            // Denied item 1104 is recorded as -3, in the same way as a denied item 1500 above.
            cn.jiguang.usage.EventStore.recordEvent(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -3);
        }
        // These three calls run on every call to this method, whatever the policy allows.
        cn.jiguang.ae.a.a(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        cn.jiguang.ae.b.a(context, null);
        cn.jiguang.ae.d.d().runAction(context);
        if (policy.canUse(2600)) {
            new cn.jiguang.usage.EventUploader().scheduleWithDelay(context, policy.getIntervalMillis(2600));
        }
        if (policy.canUse(2800)) {
            new cn.jiguang.report3.DeviceReporter2().scheduleWithDelay(context, policy.getIntervalMillis(2800));
        }
    }

    static {
        // Runs once when the class is initialised, before any of its methods, and registers three
        // strings with ak.d.
        cn.jiguang.ak.d.a(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        cn.jiguang.ak.d.a(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        cn.jiguang.ak.d.a(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
