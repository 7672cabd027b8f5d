/*
 * Carries one download event's tags, label, timing, value, payload and JSON extras in mostly final
 * public fields, and these are produced by the nested EventBuilder. Callers fill the builder
 * through chained setters or its public fields, then call build(). build() sets a default for an
 * empty tag, merges an extra map into the extras and, when wrapV3 is set, assembles a separate
 * v3Params object. It then replaces extras with a new wrapper object before the DownloadEvent
 * constructor copies every builder field through the builder's static getters. JSON failures
 * during assembly are reported to the global monitor, and the event is still built.
 */
package com.ss.android.download.api.model;

import android.text.TextUtils;

import com.ss.android.download.api.util.JsonUtils;
import com.ss.android.downloadlib.addownload.DownloadGlobals;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

public class DownloadEvent {
    /**
     * Set from refTag by build() when wrapV3 is on; otherwise it holds whatever the builder held.
     */
    public final String v3Tag;

    public final boolean wrapV3;

    /**
     * Filled only by build() when wrapV3 is on, and it may be replaced by a merged object when
     * baseExtras is present.
     */
    public final JSONObject v3Params;

    /**
     * The only non-final field, so it can be reassigned after construction.
     */
    public String tag;

    public final String label;

    public final String group;

    public final String refTag;

    public final long eventTime;

    public final long eventValue;

    public final boolean packExtras;

    public final String userId;

    /**
     * After a successful build() this is the wrapper object build() created, not the object the
     * caller passed to setExtras.
     */
    public final JSONObject extras;

    public final JSONObject baseExtras;

    public final List<String> tagList;

    public final int eventType;

    public final Object payload;

    /**
     * Copies the builder's fields by reference, so the JSON objects and tag list stay shared with
     * the builder. It does not run build()'s normalization, so constructing directly from an
     * unbuilt builder keeps the raw values, and extraMap is never copied.
     */
    public DownloadEvent(EventBuilder builder) {
        wrapV3 = EventBuilder.isWrapV3(builder);
        tag = EventBuilder.getTag(builder);
        label = EventBuilder.getLabel(builder);
        refTag = EventBuilder.getRefTag(builder);
        eventValue = EventBuilder.getEventValue(builder);
        eventTime = EventBuilder.getEventTime(builder);
        packExtras = EventBuilder.isPackExtras(builder);
        extras = EventBuilder.getExtras(builder);
        userId = EventBuilder.getUserId(builder);
        tagList = EventBuilder.getTagList(builder);
        eventType = EventBuilder.getEventType(builder);
        payload = EventBuilder.getPayload(builder);
        baseExtras = EventBuilder.getBaseExtras(builder);
        v3Tag = EventBuilder.getV3Tag(builder);
        v3Params = EventBuilder.getV3Params(builder);
        group = EventBuilder.getGroup(builder);
    }

    public String getUserId() {
        return userId;
    }

    public boolean isWrapV3() {
        return wrapV3;
    }

    public String getTag() {
        return tag;
    }

    public boolean isPackExtras() {
        return packExtras;
    }

    public JSONObject getV3Params() {
        return v3Params;
    }

    public JSONObject getBaseExtras() {
        return baseExtras;
    }

    public String getRefTag() {
        return refTag;
    }

    public long getEventTime() {
        return eventTime;
    }

    public long getEventValue() {
        return eventValue;
    }

    public int getEventType() {
        return eventType;
    }

    public String getV3Tag() {
        return v3Tag;
    }

    public List<String> getTagList() {
        return tagList;
    }

    public JSONObject getExtras() {
        return extras;
    }

    public Object getPayload() {
        return payload;
    }

    public String getLabel() {
        return label;
    }

    /**
     * A mutable builder whose fields are public. build() rewrites tag, extras, v3Tag and v3Params
     * in place, so a second build() on the same builder starts from the already wrapped extras.
     */
    public static class EventBuilder {

        public int eventType;

        public boolean packExtras = false;

        public String tag, label, refTag, userId;

        public long eventValue;

        public long eventTime;

        public JSONObject extras;

        public JSONObject baseExtras;

        public Object payload;

        public List<String> tagList;

        public boolean wrapV3 = false;

        public String v3Tag;

        public JSONObject v3Params;

        /**
         * Has no setter here. build() merges its entries into extras only for keys that extras
         * does not already contain.
         */
        public Map<String, Object> extraMap;

        public String group;

        /**
         * The static accessors below are what the DownloadEvent constructor uses to read each
         * builder field.
         */
        public static String getUserId(EventBuilder builder) {
            return builder.userId;
        }

        public static String getTag(EventBuilder builder) {
            return builder.tag;
        }

        public static String getGroup(EventBuilder builder) {
            return builder.group;
        }

        public static String getV3Tag(EventBuilder builder) {
            return builder.v3Tag;
        }

        public static boolean isPackExtras(EventBuilder builder) {
            return builder.packExtras;
        }

        public static String getLabel(EventBuilder builder) {
            return builder.label;
        }

        public static JSONObject getExtras(EventBuilder builder) {
            return builder.extras;
        }

        public static JSONObject getBaseExtras(EventBuilder builder) {
            return builder.baseExtras;
        }

        public static boolean isWrapV3(EventBuilder builder) {
            return builder.wrapV3;
        }

        public static String getRefTag(EventBuilder builder) {
            return builder.refTag;
        }

        public static JSONObject getV3Params(EventBuilder builder) {
            return builder.v3Params;
        }

        public static long getEventValue(EventBuilder builder) {
            return builder.eventValue;
        }

        public static long getEventTime(EventBuilder builder) {
            return builder.eventTime;
        }

        public static Object getPayload(EventBuilder builder) {
            return builder.payload;
        }

        /**
         * Returns the raw List type, which the constructor assigns to List<String> through an
         * unchecked conversion.
         */
        public static List getTagList(EventBuilder builder) {
            return builder.tagList;
        }

        public static int getEventType(EventBuilder builder) {
            return builder.eventType;
        }

        public EventBuilder setEventType(int eventType) {
            this.eventType = eventType;
            return this;
        }

        public EventBuilder setEventTime(long eventTime) {
            this.eventTime = eventTime;
            return this;
        }

        public EventBuilder setPayload(Object payload) {
            this.payload = payload;
            return this;
        }

        public EventBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public EventBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public EventBuilder setTagList(List<String> tagList) {
            this.tagList = tagList;
            return this;
        }

        public EventBuilder setExtras(JSONObject extras) {
            this.extras = extras;
            return this;
        }

        public EventBuilder setWrapV3(boolean wrapV3) {
            this.wrapV3 = wrapV3;
            return this;
        }

        /**
         * The steps run in a fixed order: default tag, ensure extras, merge extraMap, optional
         * v3Params, wrapper object, group, baseExtras merge, then replace extras. Example: extras
         * {a:1}, extraMap {a:2,b:3}, packExtras false and wrapV3 false give extras {a:1,b:3}. The
         * final extras is then a new object holding that under a decoded key.
         */
        public DownloadEvent build() {
            // A null or empty tag is replaced with a decoded default before anything reads it.
            if (TextUtils.isEmpty(tag)) {
                tag = StringDecoder.decode(new byte[] {}, new byte[] {});
            }
            JSONObject resultObj = new JSONObject();
            // Guarantees a non-null extras for the merge, key iteration and toString calls that
            // follow.
            if (extras == null) {
                extras = new JSONObject();
            }

            try {
                /* convert extra map to extra object */
                if (extraMap != null && !extraMap.isEmpty()) {
                    for (Map.Entry<String, Object> entry : extraMap.entrySet()) {
                        // Existing extras entries win over extraMap. putOpt also skips entries
                        // whose value is null.
                        if (!extras.has(entry.getKey())) {
                            extras.putOpt(entry.getKey(), entry.getValue());
                        }
                    }
                }

                // v3Tag is taken from refTag, not from tag; the tag itself is written into
                // v3Params a few lines below.
                if (wrapV3) {
                    v3Tag = refTag;
                    v3Params = new JSONObject();
                    // With packExtras the whole extras object goes in as one JSON string.
                    // Otherwise each extras entry becomes a top-level key of v3Params.
                    if (packExtras) {
                        v3Params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), extras.toString());
                    } else {
                        Iterator<String> keyIt = extras.keys();
                        while (keyIt.hasNext()) {
                            String key = keyIt.next();
                            v3Params.put(key, extras.get(key));
                        }
                    }

                    // These puts follow the extras copy, so they overwrite any copied entry under
                    // the same key. A null tag or label removes that key rather than storing null.
                    v3Params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), tag);
                    v3Params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), label);
                    v3Params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), eventTime);
                    v3Params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), eventValue);
                    if (!TextUtils.isEmpty(group)) {
                        v3Params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), group);
                    }

                    if (baseExtras != null) {
                        // The merge yields a new v3Params reference, with baseExtras passed first
                        // and the assembled params second.
                        v3Params = JsonUtils.mergeJson(new JSONObject[] {baseExtras, v3Params});
                    }

                    if (packExtras) {
                        // userId is added only when its key is still absent after the merge and
                        // userId is non-empty.
                        if (!v3Params.has(StringDecoder.decode(new byte[] {}, new byte[] {})) && !TextUtils.isEmpty(userId)) {
                            v3Params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), userId);
                        }
                        v3Params.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                    }
                }

                // The same packing choice is applied separately to the wrapper object that will
                // become extras: either one JSON string of extras plus the user id and a fixed
                // decoded value, or the extras object itself.
                if (packExtras) {
                    resultObj.put(StringDecoder.decode(new byte[] {}, new byte[] {}), extras.toString());
                    // As for v3Params, userId is added only when its key is absent and userId is
                    // non-empty.
                    if (!resultObj.has(StringDecoder.decode(new byte[] {}, new byte[] {})) && !TextUtils.isEmpty(userId)) {
                        resultObj.put(StringDecoder.decode(new byte[] {}, new byte[] {}), userId);
                    }
                    resultObj.put(StringDecoder.decode(new byte[] {}, new byte[] {}), StringDecoder.decode(new byte[] {}, new byte[] {}));
                } else {
                    /* put the user defined extra object */
                    resultObj.put(StringDecoder.decode(new byte[] {}, new byte[] {}), extras);
                }

                // An empty group is left out entirely, and putOpt also skips null.
                if (!TextUtils.isEmpty(group)) {
                    resultObj.putOpt(StringDecoder.decode(new byte[] {}, new byte[] {}), group);
                }

                // This merge is independent of the v3Params merge, so baseExtras contributes to
                // both results when wrapV3 is on.
                if (baseExtras != null) {
                    resultObj = JsonUtils.mergeJson(new JSONObject[] {baseExtras, resultObj});
                }
                // Reached only without an exception. On failure, extras keeps the caller's object,
                // possibly with extraMap entries already added, and v3Params may be partly filled.
                extras = resultObj;
            } catch (Exception e) {
                // The exception is reported and swallowed, so build() still returns an event.
                DownloadGlobals.getMonitor().reportException(e, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }

            // The constructor reads the builder after these rewrites, so the event sees the
            // normalized tag, extras and v3 fields.
            return new DownloadEvent(this);
        }

        public EventBuilder setEventValue(long value) {
            this.eventValue = value;
            return this;
        }

        public EventBuilder setRefTag(String refTag) {
            this.refTag = refTag;
            return this;
        }

        public EventBuilder setPackExtras(boolean pack) {
            this.packExtras = pack;
            return this;
        }

        public EventBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public EventBuilder setBaseExtras(JSONObject baseExtras) {
            this.baseExtras = baseExtras;
            return this;
        }

        public EventBuilder setGroup(String group) {
            this.group = group;
            return this;
        }
    }

    @Override
    public String toString() {
        // Joins every field except group, with decoded strings between them. A null tagList,
        // payload or v3Params prints as empty text, while other null fields print as "null".
        return StringDecoder.decode(new byte[] {}, new byte[] {}) + tag + StringDecoder.decode(new byte[] {}, new byte[] {}) + label + StringDecoder.decode(new byte[] {}, new byte[] {}) + refTag + StringDecoder.decode(new byte[] {}, new byte[] {}) + packExtras +
                StringDecoder.decode(new byte[] {}, new byte[] {}) + eventTime + StringDecoder.decode(new byte[] {}, new byte[] {}) + userId + StringDecoder.decode(new byte[] {}, new byte[] {}) + eventValue + StringDecoder.decode(new byte[] {}, new byte[] {}) + extras + StringDecoder.decode(new byte[] {}, new byte[] {}) + baseExtras + StringDecoder.decode(new byte[] {}, new byte[] {}) + (tagList != null ? tagList.toString() : "") + StringDecoder.decode(new byte[] {}, new byte[] {}) +
                eventType + StringDecoder.decode(new byte[] {}, new byte[] {}) + (payload != null ? payload.toString() : "") + StringDecoder.decode(new byte[] {}, new byte[] {}) + wrapV3 + StringDecoder.decode(new byte[] {}, new byte[] {}) + v3Tag + StringDecoder.decode(new byte[] {}, new byte[] {}) + (v3Params != null ? v3Params.toString() : "");
    }
}
