/*
 * Converts between JSON text and in-memory values: a record of two strings, a long and two ints,
 * and a list of Entry url/score pairs, plus a duration formatter and a keyword check on two
 * strings. Callers go through the single JsonCodec kept in a static field, which holds no state,
 * so its methods can be called in any order. Text written by encodeRecord is read back by
 * parseKey, whose result getArtworkSource and getText unwrap with fallbacks of -1 and null.
 * getArtistResult expects the shape encodeEntries writes: an outer object whose field holds the
 * entry array as text.
 */
package app.lyrics.json;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.TypeCastException;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.lyrics.json.data.common.CrashReporter;
import app.net.sync.util.Entry;
import app.util.codec.ByteStringDecoder;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;


/**
 * Holder for the shared JsonCodec; it declares no methods of its own.
 */
public final class LyricsCodec {
    public static final JsonCodec INSTANCE;

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // The null marker only selects the constructor that delegates to the no-argument one, so
        // INSTANCE is a plain JsonCodec.
        INSTANCE = new JsonCodec(null);
    }

    public static final class JsonCodec {
        public JsonCodec() {
        }

        /**
         * The marker argument is ignored; both constructors build the same empty codec.
         */
        public JsonCodec(DefaultConstructorMarker dialogParams) {
            this();
        }

        /**
         * Parses the text as a JSON object, sets one field to the empty string, adding it if
         * absent or overwriting it if present, and returns the re-serialized text with every other
         * field kept. Text that is not a JSON object throws JSONException.
         */
        public final String blankLyrics(String str) throws JSONException {
            Intrinsics.checkNotNullParameter(str, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject jSONObject = new JSONObject(str);
            jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
            String jSONObject2 = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject2, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return jSONObject2;
        }

        /**
         * Builds a fresh object from the five arguments in the order string, string, long, int,
         * int, which is the same order in which parseKey reads them back with getString,
         * getString, getLong, getInt, getInt.
         */
        public final String encodeRecord(String str, String str2, long j, int i, int i2) throws JSONException {
            Intrinsics.checkNotNullParameter(str, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Intrinsics.checkNotNullParameter(str2, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            JSONObject put = new JSONObject().put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), str).put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), str2).put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), j).put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), i).put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), i2);
            String jSONObject = put.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return jSONObject;
        }

        /**
         * A null list gives the empty string rather than an object, while an empty list gives an
         * object whose field holds the text "[]". Each score is stored as String.valueOf of the
         * float, for example 0.5f becomes "0.5", and getArtistResult turns it back with
         * Float.parseFloat. With org.json, putting a null url removes that key, so the entry
         * object then has only its score.
         */
        public final String encodeEntries(List<Entry> list) throws JSONException {
            if (list == null) {
                return "";
            }
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            for (Entry entry : list) {
                String component1 = entry.getUrl();
                float floatValue = entry.getScore();
                JSONObject jSONObject2 = new JSONObject();
                jSONObject2.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), component1);
                jSONObject2.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(floatValue));
                jSONArray.put(jSONObject2);
            }
            String jSONArray2 = jSONArray.toString();
            Intrinsics.checkNotNullExpressionValue(jSONArray2, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            // The array is stored as its JSON text, not as a nested array
            jSONObject.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), jSONArray2);
            String jSONObject3 = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(jSONObject3, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return jSONObject3;
        }

        /**
         * Only the context, the string and the list are checked for null; the last two strings may
         * be null and are passed through unchanged. The result is whatever the data.common
         * CrashReporter's download returns, which is a different class from the CrashReporter that
         * parseKey builds.
         */
        public final boolean download(Context context, String str, List<? extends Entry> list, String str2, String str3) {
            Intrinsics.checkNotNullParameter(context, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Intrinsics.checkNotNullParameter(str, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            Intrinsics.checkNotNullParameter(list, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return new CrashReporter().download(context, str, list, str2, str3);
        }

        // Formats a duration given in milliseconds, rounded up to whole seconds
        public final String formatTime(long j) {
            // Divides in float and rounds up, so 61001 ms gives 61.001 and then 62 seconds, and 1
            // ms already counts as 1 second.
            long ceil = (long) Math.ceil((((float) j) * 1.0f) / ((float) 1000));
            StringBuilder sb = new StringBuilder();
            // Seconds within the minute, 0 to 59 for non-negative input; Java's % keeps the
            // dividend's sign, so a negative duration gives negative parts.
            int i = (int) (ceil % 60);
            StringCompanionObject instance = StringCompanionObject.INSTANCE;
            String format = String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{Integer.valueOf(i)}, 1));
            Intrinsics.checkNotNullExpressionValue(format, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            sb.append(format);
            // j2 is the total number of whole minutes and i2 the minutes within the hour.
            long j2 = ceil / ((long) 60);
            int i2 = (int) (j2 % ((long) 60));
            String format2;
            // Three cases pick the minutes text: nonzero minutes are formatted; zero minutes with
            // more than 59 total minutes means a whole hour, for example 3600 s gives j2 = 60 and
            // i2 = 0; otherwise the duration is under one minute.
            if (i2 != 0) {
                StringCompanionObject instance2 = StringCompanionObject.INSTANCE;
                format2 = String.format(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{Integer.valueOf(i2)}, 1));
                Intrinsics.checkNotNullExpressionValue(format2, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (j2 > 59) {
                format2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                format2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // The minutes text goes in front of the seconds text already in the builder, so the
            // parts end up ordered hours, minutes, seconds.
            sb.insert(0, format2);
            long j3 = j2 / ((long) 60);
            if (j3 != 0) {
                // Hours are prepended with a colon only when nonzero and are not wrapped at 24.
                // For example, 3725000 ms gives 3725 s, so i = 5, j2 = 62, i2 = 2 and j3 = 1, and
                // the hours part is "1:".
                sb.insert(0, j3 + ":");
            }
            String sb2 = sb.toString();
            Intrinsics.checkNotNullExpressionValue(sb2, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            return sb2;
        }

        /**
         * A null or empty string gives an empty EntryList instead of throwing.
         */
        public final EntryList getArtistResult(String str) throws JSONException {
            if (TextUtils.isEmpty(str)) {
                return new EntryList(new ArrayList());
            }
            // The field is read as a string and parsed a second time as an array, matching
            // encodeEntries, which stores the array as text.
            JSONArray jSONArray = new JSONArray(new JSONObject(str).getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            ArrayList arrayList = new ArrayList();
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                Object obj = jSONArray.get(i);
                if (obj == null) {
                    throw new TypeCastException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                // Each element must be a JSON object, or the cast throws ClassCastException.
                JSONObject jSONObject = (JSONObject) obj;
                String string = jSONObject.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                String string2 = jSONObject.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                Intrinsics.checkNotNullExpressionValue(string2, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // A score that is not numeric text makes Float.parseFloat throw
                // NumberFormatException, which aborts the whole list.
                arrayList.add(new Entry(string, Float.parseFloat(string2)));
            }
            return new EntryList(arrayList);
        }

        /**
         * Returns -1 whenever parseKey cannot read a record.
         */
        public final int getArtworkSource(String str) {
            app.lyrics.json.CrashReporter parseKey = parseKey(str);
            if (parseKey != null) {
                return parseKey.getCode();
            }
            return -1;
        }

        /**
         * Returns null whenever parseKey cannot read a record.
         */
        public final String getText(String str) {
            app.lyrics.json.CrashReporter parseKey = parseKey(str);
            if (parseKey != null) {
                return parseKey.getName();
            }
            return null;
        }

        // True when the first text contains either of two keywords or the second text contains a third, ignoring case
        public final boolean matchesTrack(String str, String str2) {
            // z holds the result for the first text and stays false when that text is null or
            // empty.
            boolean z = false;
            if (!TextUtils.isEmpty(str)) {
                if (str == null) {
                    Intrinsics.throwNpe();
                    throw null;
                } else if (str == null) {
                    throw new TypeCastException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                } else {
                    String lowerCase = str.toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerCase, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    String lowerCase2 = ByteStringDecoder.decode(new byte[]{}, new byte[]{}).toLowerCase();
                    Intrinsics.checkNotNullExpressionValue(lowerCase2, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // contains is called with ignoreCase false, so case is ignored only because
                    // both sides were lowered beforehand.
                    if (StringsKt.contains(lowerCase, lowerCase2, false)) {
                        z = true;
                    } else {
                        String lowerCase3 = str.toLowerCase();
                        Intrinsics.checkNotNullExpressionValue(lowerCase3, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        String lowerCase4 = ByteStringDecoder.decode(new byte[]{}, new byte[]{}).toLowerCase();
                        Intrinsics.checkNotNullExpressionValue(lowerCase4, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (StringsKt.contains(lowerCase3, lowerCase4, false)) {
                            z = true;
                        }
                    }
                }
            }
            // The second text is examined only when it is non-empty; otherwise the first text's
            // result is returned as is.
            boolean z2 = !TextUtils.isEmpty(str2);
            if (!z2) {
                return z;
            }
            if (str2 == null) {
                Intrinsics.throwNpe();
                throw null;
            } else if (str2 == null) {
                throw new TypeCastException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                String lowerCase5 = str2.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase5, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only the second text is lowered here, not the keyword, so a keyword holding
                // uppercase letters cannot match.
                if (StringsKt.contains(lowerCase5, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false)) {
                    return true;
                }
                return Boolean.valueOf(z);
            }
        }

        // Returns null when the text is not a valid record
        public final app.lyrics.json.CrashReporter parseKey(String str) {
            // Any exception, whether from malformed JSON, a missing field or a field whose value
            // cannot be read as a number, is caught and turned into null.
            try {
                JSONObject jSONObject = new JSONObject(str);
                String string = jSONObject.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                Intrinsics.checkNotNullExpressionValue(string, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                String string2 = jSONObject.getString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                Intrinsics.checkNotNullExpressionValue(string2, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // The constructor receives the two strings, the long and the two ints in the order
                // encodeRecord writes them.
                return new app.lyrics.json.CrashReporter(string, string2, jSONObject.getLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{})), jSONObject.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})), jSONObject.getInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            } catch (Exception unused) {
                return null;
            }
        }
    }
}
