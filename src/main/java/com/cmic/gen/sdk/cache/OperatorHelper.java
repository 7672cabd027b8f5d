/*
 * Turns an operator code into a grouped result string and reads SIM-related identifiers. A
 * process-wide instance is created by init and fetched by getInstance, which returns null until
 * init has run. getOperatorCode falls back to readSimOperator when it is given no code, then
 * passes the code through mapOperator. getCachedOperatorId reads the subscription id from
 * SubscriptionTracker instead.
 */
package com.cmic.gen.sdk.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import app.util.codec.ByteStringDecoder;
import com.cmic.gen.sdk.sim.SubscriptionTracker;

public class OperatorHelper {

    @SuppressLint("StaticFieldLeak")
    public static OperatorHelper instance;
    /**
     * Stored exactly as passed to init; no conversion to the application context happens here.
     */
    public final Context appContext;

    public OperatorHelper(Context context) {
        appContext = context;
    }

    public static OperatorHelper getInstance() {
        return instance;
    }

    public static void init(Context context) {
        instance = new OperatorHelper(context);
    }

    /**
     * Works in two stages. First a switch on hash codes, each confirmed by equals against a
     * decoded key, sets an index from 0 to 9, or -1 for no match. Then the indices are sorted into
     * three buckets, each logged and mapped to its own result, and -1 goes to the default result.
     * A hash match whose equals check fails also gives -1, so strings that share a hash code are
     * not put in the wrong group.
     */
    private String mapOperator(String mnc) {
        // Resolve the code to a group index by hash code, then map the group to its result
        int hashCode = mnc.hashCode();
        // Starts at 5 because the case for hash 49679476 leaves the index untouched on a match, so
        // that code lands in the 4–6 group.
        int index = 5;
        // The two hash values outside the consecutive switch range are checked first by if/else,
        // each with its own equals test.
        if (hashCode != 49679479) {
            if (hashCode != 49679502) {
                switch (hashCode) {
                    case 49679470:
                        if (mnc.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            index = 0;
                            break;
                        }
                        index = -1;
                        break;
                    case 49679471:
                        if (mnc.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            index = 4;
                            break;
                        }
                        index = -1;
                        break;
                    case 49679472:
                        if (mnc.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            index = 1;
                            break;
                        }
                        index = -1;
                        break;
                    case 49679473:
                        if (mnc.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            index = 7;
                            break;
                        }
                        index = -1;
                        break;
                    case 49679474:
                        if (mnc.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            index = 3;
                            break;
                        }
                        index = -1;
                        break;
                    case 49679475:
                        if (mnc.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            index = 8;
                            break;
                        }
                        index = -1;
                        break;
                    case 49679476:
                        if (mnc.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            break;
                        }
                        index = -1;
                        break;
                    case 49679477:
                        if (mnc.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                            index = 2;
                            break;
                        }
                        index = -1;
                        break;
                    default:
                        index = -1;
                        break;
                }
            } else if (mnc.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                index = 9;
            } else {
                index = -1;
            }
        } else if (mnc.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
            index = 6;
        } else {
            index = -1;
        }
        // For example, a code matched at hash 49679472 has index 1 and returns the first group's
        // result; an unknown code has index -1 and returns the default.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 3:
                DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case 4:
            case 5:
            case 6:
                DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            case 7:
            case 8:
            case 9:
                DebugLog.logError(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            default:
                return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public String getOperatorCode(String str) {
        // Null or empty input is replaced by the SIM operator read from TelephonyManager.
        String implicit = TextUtils.isEmpty(str) ? readSimOperator() : str;
        return mapOperator(implicit);
    }

    public String getCachedOperatorId() {
        try {
            // Any exception, such as a tracker that is not yet available, is caught and yields the
            // empty string, as does a negative id.
            int subscriptionId = SubscriptionTracker.getInstance().getState().getSubscriptionId();
            if (subscriptionId >= 0) {
                return Integer.toString(subscriptionId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public String readSimOperator() {
        // Returns the SIM operator string as the system reports it, or the empty string when no
        // TelephonyManager is available.
        TelephonyManager tm = (TelephonyManager) appContext.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (tm != null) {
            String operator = tm.getSimOperator();
            DebugLog.logDebug(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + operator);
            return operator;
        }
        return "";
    }
}
