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

    public static long a_4;

    /**
     * Returns the flag derived from the given argument.
     *
     * @param arg Object containing flag information
     * @return 2 if the argument is a Bundle with the flag set, else 0
     */
    public static int a(Object arg) {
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
        try {
            if (context == null) {
                cn.jiguang.filelog.Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            if (TextUtils.isEmpty(action)) {
                cn.jiguang.filelog.Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return null;
            }
            if (TextUtils.isEmpty(cn.jiguang.ak.a.a_2.b)) {
                cn.jiguang.ak.a.a_2.b = Build.MANUFACTURER;
            }
            // Map the action string to an index
            int actionIndex;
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
            switch (actionIndex) {
                case 0:
                    cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    cn.jiguang.ba.c.a().a(context, new cn.jiguang.ba.b() {
                        @Override
                        public void a() {
                            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            d.a(context, arg);
                        }
                    });
                    cn.jiguang.aw.e.a(context);
                    cn.jiguang.ad.a.a().b(context);
                    break;
                case 1:
                    cn.jiguang.au.a.a().a(context);
                    if (cn.jiguang.au.a.a().a(1500) && cn.jiguang.au.a.a().e(1502)) {
                        return cn.jiguang.v.a.a().c(context);
                    }
                    return "";
                case 2:
                    return cn.jiguang.ae.a.b(context);
                case 3:
                    return cn.jiguang.ae.a.a(context, arg);
                case 4:
                    cn.jiguang.au.a.a().a(context);
                    if (cn.jiguang.au.a.a().a(1000)) {
                        return cn.jiguang.bb.b.d().d(context);
                    }
                    return null;
                case 5:
                    if (cn.jiguang.au.a.a().a(1000)) {
                        cn.jiguang.bb.b.d().a(context, cn.jiguang.au.a.a().b(1000));
                    }
                    cn.jiguang.ae.a.a(context,
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    cn.jiguang.x.g.a().a(context, cn.jiguang.v.a.a().a(true));
                    break;
                case 6:
                    cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    new cn.jiguang.bb.g().b(context, 0);
                    break;
                case 7:
                    if (cn.jiguang.au.a.a().e(2010)) {
                        return cn.jiguang.bg.a.a(context);
                    }
                    return null;
                case 8:
                    cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    cn.jiguang.ba.c.a().a(context, 5);
                    cn.jiguang.ad.a.a().a(context);
                    cn.jiguang.ae.a.a(context,
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    break;
                case 9:
                    cn.jiguang.ba.c.a().a(context, 1);
                    if (cn.jiguang.au.a.a().e(2004)) {
                        return cn.jiguang.be.c.a(context, "");
                    }
                    return "";
                case 10:
                    cn.jiguang.ae.a.a(context,
                            ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // falls through
                case 11:
                    return cn.jiguang.common.n.d.a(context, false, arg);
                case 12:
                    return cn.jiguang.au.a.a().a(2300);
                default:
                    break;
            }

            Bundle bundle = null;
            if (arg instanceof Bundle) {
                bundle = (Bundle) arg;
            }
            if (bundle != null) {
                // Map the action string to an index for Bundle arguments
                int bundleActionIndex;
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
                        if (cn.jiguang.au.a.a().a(1500)) {
                            boolean enabled = bundle.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + enabled);
                            cn.jiguang.ak.c.b(context,
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), enabled);
                        }
                        break;
                    case 3:
                        cn.jiguang.ah.b.a_4 = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.ba.c.a_4 = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.x.f.a_4 = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.aw.e.a_4 = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.ad.a.a_4 = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.bb.e.a_4 = bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        break;
                    case 4:
                        a(context, bundle);
                        break;
                    case 5: {
                        int flags = bundle.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                        String tag;
                        String message;
                        if (TextUtils.isEmpty(bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})))) {
                            tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        } else {
                            if (flags != -1) {
                                cn.jiguang.ah.f.a(context, bundle, flags);
                                break;
                            }
                            tag = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                            message = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                        cn.jiguang.filelog.Logger2.warn(tag, message);
                        break;
                    }
                    case 6:
                        new cn.jiguang.ac.a().a(context, bundle);
                        break;
                    case 7:
                        if (cn.jiguang.au.a.a().a(1800)) {
                            cn.jiguang.z.a.a(context,
                                    bundle.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                        }
                        break;
                    case 8:
                        cn.jiguang.ak.c.a(context,
                                bundle.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                        break;
                    case 9:
                        if (bundle != null) {
                            String json = cn.jiguang.as.b.b(bundle.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})), cn.jiguang.ak.a.a_2.l);
                            cn.jiguang.u.b.a(context, new JSONObject(json));
                        }
                        break;
                    case 10: {
                        boolean enabled = bundle.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        cn.jiguang.ah.e.a().a(context, enabled);
                        break;
                    }
                    default:
                        break;
                }
            }

            Intent intent = null;
            if (arg instanceof Intent) {
                intent = (Intent) arg;
            }
            if (intent != null && action.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                    && cn.jiguang.au.a.a().e(1101)) {
                cn.jiguang.av.c.d().a(context, intent);
            }
        } catch (Throwable t) {
            cn.jiguang.filelog.Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + t.getMessage());
        }
        return null;
    }

    /**
     * Parses incoming message bundle into JSON.
     *
     * @param bundle Bundle containing binary message
     * @return Parsed JSON object, or null if parsing fails
     */
    public static JSONObject a(Bundle bundle) {
        try {
            ByteBuffer buffer = ByteBuffer.wrap(bundle.getByteArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            a_4 = buffer.getLong();
            byte[] stringData = new byte[buffer.getShort()];
            buffer.get(stringData);
            String jsonString = new String(stringData,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            cn.jiguang.filelog.Logger2.debug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + jsonString);
            return new JSONObject(jsonString);
        } catch (Exception e) {
            cn.jiguang.filelog.Logger2.warn(ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            return null;
        }
    }

    public static void a(Context context, int requestCode) {
        long timestamp = f.a();
        String jsonData = cn.jiguang.be.a.a(context, requestCode);
        byte[] encryptedData = f.a(a_4, jsonData);

        Bundle dataBundle = new Bundle();
        dataBundle.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 25);
        dataBundle.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        dataBundle.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
        dataBundle.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        dataBundle.putByteArray(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), encryptedData);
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
        JSONObject jsonObject = a(bundle);
        if (jsonObject == null) {
            return;
        }
        int action = jsonObject.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        a(context, action);
        switch (action) {
            case 4: {
                cn.jiguang.ak.b reporter = cn.jiguang.au.a.a().e(1100) ? cn.jiguang.av.b.d() : cn.jiguang.av.h.d();
                reporter.f(context);
                break;
            }
            case 5:
            case 45:
                if (!cn.jiguang.au.a.a().a(1500)) {
                    cn.jiguang.aa.a.a(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -3);
                } else if (!cn.jiguang.h.a.h(context)) {
                    cn.jiguang.aa.a.a(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -4);
                } else {
                    cn.jiguang.ak.b reporter = cn.jiguang.v.a.a();
                    reporter.b(context, jsonObject);
                }
                break;
            case 9:
                if (cn.jiguang.au.a.a().e(1300)) {
                    cn.jiguang.ak.b reporter = cn.jiguang.av.d.d();
                    reporter.f(context);
                }
                break;
            case 50:
                cn.jiguang.ae.b.a(context, jsonObject);
                break;
            case 52:
                if (cn.jiguang.au.a.a().a(1600)) {
                    cn.jiguang.ak.b reporter = cn.jiguang.ax.b.d();
                    reporter.b(context, jsonObject);
                }
                break;
            case 70:
                cn.jiguang.ae.a.a(context);
                break;
            case 74:
                if (cn.jiguang.au.a.a().e(1103)) {
                    cn.jiguang.ak.b reporter = cn.jiguang.av.g.d();
                    reporter.f(context);
                }
                break;
            case 79:
                cn.jiguang.x.g.a().a(context, 0);
                break;
            case 82:
                cn.jiguang.u.b.a(context, jsonObject);
                break;
            case 44:
                if (cn.jiguang.au.a.a().e(1102)) {
                    cn.jiguang.ak.b reporter = cn.jiguang.av.f.d();
                    reporter.f(context);
                }
                break;
            case 54:
                if (cn.jiguang.au.a.a().e(1102)) {
                    cn.jiguang.av.f.d().a(context, jsonObject);
                }
                break;
            case 55:
                if (cn.jiguang.au.a.a().e(2200)) {
                    cn.jiguang.ak.d.a(context, jsonObject);
                }
                break;
            default:
                break;
        }
    }

    public static void a(Context context, Object lastValue) {
        b(context, lastValue);
    }

    public static int b(Object lastValue) {
        if (lastValue instanceof Bundle) {
            Bundle bundle = (Bundle) lastValue;
            if (bundle.getBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{})))
                return 2;
        }
        return 0;
    }

    public static void b(Context context, Object lastValue) {
        cn.jiguang.au.a policy = cn.jiguang.au.a.a();
        if (policy.a(1600)) {
            cn.jiguang.ax.b.d().b(context, policy.b(1600));
        }
        if (policy.a(2700)) {
            cn.jiguang.bb.f.d().b(context, policy.b(2700));
        }
        if (policy.a(1500)) {
            if (cn.jiguang.h.a.h(context)) {
                int timeout = cn.jiguang.v.a.a().a(false);
                cn.jiguang.v.a.a().b(context, timeout);
                cn.jiguang.x.g.a().b(context, cn.jiguang.v.a.a().a(true));
            } else {
                cn.jiguang.aa.a.a(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -4);
            }
        } else {
            cn.jiguang.aa.a.a(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -3);
        }
        if (policy.a(1800)) {
            cn.jiguang.ak.d.a(new cn.jiguang.ak.e() {
                @Override
                public void a() {
                    cn.jiguang.z.a.a(context, d.a(lastValue));
                }
            }, policy.b(1800));
        }
        if (policy.a(1000)) {
            cn.jiguang.bb.b.d().b(context, policy.b(1000));
        }
        if (policy.e(1200)) {
            cn.jiguang.bb.c.d().b(context, policy.b(1200));
        }
        if (policy.e(1900)) {
            cn.jiguang.bb.d.d().b(context, policy.b(1900));
        }
        (policy.e(1100) ? cn.jiguang.av.b.d() : cn.jiguang.av.h.d()).b(context, policy.b(1100));
        if (policy.e(1103)) {
            cn.jiguang.av.g.d().b(context, policy.b(1103));
        }
        if (policy.e(1101)) {
            cn.jiguang.av.c.d().b(context, policy.b(1101));
        }
        if (policy.e(1102)) {
            cn.jiguang.av.f.d().b(context, policy.b(1102));
        }
        cn.jiguang.av.e.d().b(context, policy.b(1106));
        if (policy.e(1104)) {
            cn.jiguang.av.a.d().b(context, policy.b(1104));
        } else {
            cn.jiguang.aa.a.a(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -3);
        }
        cn.jiguang.ae.a.a(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        cn.jiguang.ae.b.a(context, null);
        cn.jiguang.ae.d.d().e(context);
        if (policy.e(2600)) {
            new cn.jiguang.aa.b().b(context, policy.b(2600));
        }
        if (policy.e(2800)) {
            new cn.jiguang.bb.e().b(context, policy.b(2800));
        }
    }

    static {
        cn.jiguang.ak.d.a(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        cn.jiguang.ak.d.a(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        cn.jiguang.ak.d.a(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
