/*
 * Validates the key/value entries of an Android Bundle that belongs to a named event, and
 * normalizes them in place. Bad entries are reported through EventSender. filterStringEntry runs
 * checkKey and then truncateString, which admits only null or simple values, sends them through
 * filterEntry for type checking by key suffix, and shortens long strings. filterBundleEntry runs
 * checkKey and then truncateBundleEntry, which uses filterBundleValue (the same checks plus a
 * string-list branch that reads orgBundle and serializes to JSON) before shortening long strings.
 * Accepted suffixed entries are moved in the bundle passed in to the key with the suffix removed,
 * and checkKey throws on keys that are too long instead of returning false.
 */
package app.bundle;

import alex.validation.ValidationException;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONArray;

import app.util.codec.ByteStringDecoder;

import app.core.info.store.EventSender;

import app.core.info.init.BundleUtils;

/**
 * Has no fields; every method is static and works only on its arguments and the bundles and list
 * it is handed, which several of them modify.
 */
@SuppressLint("LongLogTag")
public class BundleFilter {
    /**
     * Any Number subclass, String or Boolean counts as simple. Null gives false because instanceof
     * is false for null, so callers that accept null must test for it first, as truncateString
     * does.
     */
    public static boolean isSimpleValue(Object value) {
        if (value instanceof Number) {
            return true;
        } else if (value instanceof String) {
            return true;
        } else if (value instanceof Boolean) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Checks the value against the type suffix of the key and stores it in the bundle under the key without the suffix.
     *
     * @param eventName name of the event
     * @param index     index of the entry
     * @param key       key of the entry
     * @param value     value of the entry
     * @param bundle    bundle to update
     * @return true if value is valid to continue processing, otherwise false
     */
    public static boolean filterEntry(String eventName, int index, String key, Object value, Bundle bundle) {
        // Each rejecting branch below assigns all three strings, and they are handed together to
        // EventSender.report at the end, so a new branch must set all three or the method will not
        // compile.
        String constraint;
        String defaultString;
        String format;
        // The prefix test runs before any suffix test, so a prefixed key is never type-checked or
        // renamed, even if it also ends with a type suffix.
        if (key.startsWith(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
            // Keys with this prefix are accepted as they are
            return true;
        }

        // Otherwise the value has to match the type named by the key's suffix
        if (key.endsWith(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
            // Store the value under the key without its suffix
            if (BundleUtils.isString(value)) {
                // The suffixed entry is removed before the value is re-stored, so only the renamed
                // copy remains. For example, a 12-character key with a 4-character suffix ends up
                // stored under its first 8 characters.
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), (String) value);
                return true;
            }
            // This test comes after BundleUtils.isString, so a null that isString rejects still
            // passes here and is stored as a null String under the stripped key.
            if (value == null) {
                // A null value is stored as well
                bundle.remove(key);
                bundle.putString(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), null);
                return true;
            }

            // Reached only when the value is neither a string nor null; these three strings
            // describe the rejection in the report at the end.
            defaultString = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            constraint = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            format = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        } else if (key.endsWith(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
            // Integer goes through putInt and Long through putLong, so the stored width matches
            // the value's runtime type.
            if (BundleUtils.isIntegral(value)) {
                bundle.remove(key);
                if (value instanceof Integer) {
                    bundle.putInt(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), (Integer) value);
                } else if (value instanceof Long) {
                    bundle.putLong(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), (Long) value);
                }
                return true;
            }
            defaultString = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            constraint = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            format = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        } else if (key.endsWith(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
            // Double goes through putDouble and Float through putFloat, keeping the precision the
            // value arrived with.
            if (BundleUtils.isDecimal(value)) {
                bundle.remove(key);
                if (value instanceof Double) {
                    bundle.putDouble(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), (Double) value);
                } else if (value instanceof Float) {
                    bundle.putFloat(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), (Float) value);
                }
                return true;
            }

            defaultString = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            constraint = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            format = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        } else if (key.endsWith(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
            // The cast to Boolean relies on BundleUtils.isBoolean having accepted the value just
            // above.
            if (BundleUtils.isBoolean(value)) {
                bundle.remove(key);
                bundle.putBoolean(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), (Boolean) value);
                return true;
            }

            defaultString = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            constraint = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            format = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        } else {
            // Unrecognized suffix
            defaultString = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            constraint = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            format = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        }

        // Report the rejected entry
        EventSender.report(eventName, key, defaultString, constraint, format);
        // False tells truncateString to stop, so the value is neither trimmed nor stored again.
        return false;
    }

    /**
     * The && short-circuits: the value is processed only after checkKey returns true. A key over
     * 60 characters throws before either step. noCrc raises the string length limit in
     * truncateString from 1024 to 10240.
     */
    public static boolean filterStringEntry(String eventName, int index, String key, Object value, Bundle bundle, boolean noCrc) {
        return checkKey(eventName, key, value, ByteStringDecoder.decode(new byte[] {}, new byte[] {}))
                && truncateString(eventName, index, key, value, bundle, noCrc);
    }

    /**
     * A null item is reported and gives false, so the caller leaves it out of its JSON array. An
     * item over 1024 characters is reported and overwritten in the given list, then accepted. For
     * example, a 2000-character item becomes its first 50 characters, three decoded marker strings
     * and "2000".
     */
    public static boolean checkListItem(String eventName, String key, int index, String item, List<String> list) {
        if (item == null) {
            EventSender.report(eventName, key, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}));

            return false;
        }

        // substring(0, 50) below cannot fail, because it only runs when the length exceeds 1024.
        int len = item.length();

        // Truncate too long Strings of list
        if (len > 1024) {
            // Report too long String event
            EventSender.report(eventName, key, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}));

            // Replace the item with its first 50 characters and its length
            list.set(index, item.substring(0, 50) + ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                    + ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + len);
        }

        return true;
    }

    /**
     * Same key check as filterStringEntry, but processing goes to truncateBundleEntry, which also
     * handles string lists read from orgBundle.
     */
    public static boolean filterBundleEntry(String eventName, String key, Object value, Bundle allBundle, Bundle orgBundle) {
        return checkKey(eventName, key, value, ByteStringDecoder.decode(new byte[] {}, new byte[] {}))
                && truncateBundleEntry(eventName, key, value, allBundle, orgBundle);
    }

    /**
     * TextUtils.isEmpty covers both null and "", so either case is reported with fieldName and
     * gives false. A length of exactly 60 is allowed; 61 or more throws ValidationException, and
     * callers do not catch it.
     */
    public static boolean checkKey(String eventName, String key, Object value, String fieldName) {
        // Check key null
        if (TextUtils.isEmpty(key)) {
            EventSender.report(eventName, key, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}), fieldName);

            return false;
        }

        int len = key.length();
        // Reject too long Keys
        if (len > 60) {
            // The message joins the event name, the key, the limit 60 and the actual length with
            // decoded separators.
            throw new ValidationException(eventName + ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + key + ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + "60"
                    + ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + len);
        }

        return true;
    }

    /**
     * The order matters: the type filter, then the length limit. filterEntry may move the entry to
     * the stripped key before any shortening happens.
     */
    public static boolean truncateString(String eventName, int index, String key, Object value, Bundle allBundle, boolean noCrc) {
        // Only null, numbers, strings and booleans are accepted
        if (value != null && !isSimpleValue(value)) {
            return false;
        }

        // Check the value against the key's type suffix
        if (!filterEntry(eventName, index, key, value, allBundle)) {
            // Returns false without reporting here, because filterEntry has already reported the
            // rejection.
            return false;
        }

        // If the value is String's
        if (value instanceof String) {
            String str = (String) value;
            int len = str.length();
            String trimmedKey;
            StringBuilder builder;
            String suffix;

            // The limit is 10240 characters with noCrc and 1024 without. A 5000-character string
            // is kept whole when noCrc is true and shortened when it is false.
            if (noCrc) {
                if (len <= 10240) {
                    // Do not trim it
                    return true;
                }
                // Report too long String event
                EventSender.report(eventName, key, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                        ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                // Stripping the suffix here targets the key under which filterEntry re-stored the
                // value, so the shortened string replaces that entry.
                trimmedKey = key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length());
                builder = new StringBuilder();
                // The shortened value is built from the first 50 characters, two decoded marker
                // strings, the suffix string and finally the original length.
                builder.append(str.substring(0, 50));
                builder.append(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                builder.append(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                suffix = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            } else {
                if (len <= 1024) {
                    // Do not trim it
                    return true;
                }
                // Report too long String event
                EventSender.report(eventName, key, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                        ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                trimmedKey = key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length());
                builder = new StringBuilder();
                builder.append(str.substring(0, 50));
                builder.append(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                builder.append(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
                suffix = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            }

            // Replace the value with its first 50 characters and its length
            allBundle.putString(trimmedKey, builder.append(suffix).append(len).toString());
        }

        return true;
    }

    /**
     * No isSimpleValue pre-check is done here, and the limit is fixed at 1024. The shortened
     * string is written under key exactly as passed in.
     */
    public static boolean truncateBundleEntry(String eventName, String key, Object value, Bundle allBundle, Bundle orgBundle) {
        // Check the value against the key's type suffix
        if (!filterBundleValue(eventName, key, value, allBundle, orgBundle)) {
            return false;
        }

        // If the value is String's
        if (value instanceof String) {
            String str = (String) value;
            int len = str.length();

            // Strings of 1024 characters or fewer are kept; only longer ones are reported and
            // replaced.
            if (len <= 1024) {
                // Do not trim it
                return true;
            }

            // Report too long String event
            EventSender.report(eventName, key, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}),
                    ByteStringDecoder.decode(new byte[] {}, new byte[] {}));

            // Replace [value] with head 50 characters and its length
            String s = str.substring(0, 50) + ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + ByteStringDecoder.decode(new byte[] {}, new byte[] {})
                    + ByteStringDecoder.decode(new byte[] {}, new byte[] {}) + len;
            // For a 3000-character string, the stored value is its first 50 characters, three
            // decoded marker strings and "3000".
            allBundle.putString(key, s);
        }

        return true;
    }

    /**
     * Follows the same prefix and suffix rules as filterEntry, writing into allBundle. It adds a
     * fifth suffix for string lists, whose items are read from orgBundle.
     */
    public static boolean filterBundleValue(String eventName, String key, Object value, Bundle allBundle, Bundle orgBundle) {
        String constraint;
        String defaultString;
        String format;
        if (key.startsWith(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
            // Keys with this prefix are accepted as they are
            return true;
        }

        // Otherwise the value has to match the type named by the key's suffix
        if (key.endsWith(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
            // Store the value under the key without its suffix
            if (BundleUtils.isString(value)) {
                allBundle.remove(key);
                allBundle.putString(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), (String) value);
                return true;
            }
            if (value == null) {
                // A null value is stored as well
                allBundle.remove(key);
                allBundle.putString(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), null);
                return true;
            }

            defaultString = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            constraint = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            format = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        } else if (key.endsWith(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
            if (BundleUtils.isIntegral(value)) {
                allBundle.remove(key);
                if (value instanceof Integer) {
                    allBundle.putInt(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), (Integer) value);
                } else if (value instanceof Long) {
                    allBundle.putLong(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), (Long) value);
                }
                return true;
            }
            defaultString = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            constraint = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            format = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        } else if (key.endsWith(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
            if (BundleUtils.isDecimal(value)) {
                allBundle.remove(key);
                if (value instanceof Double) {
                    allBundle.putDouble(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), (Double) value);
                } else if (value instanceof Float) {
                    allBundle.putFloat(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), (Float) value);
                }
                return true;
            }

            defaultString = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            constraint = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            format = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        } else if (key.endsWith(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
            if (BundleUtils.isBoolean(value)) {
                allBundle.remove(key);
                allBundle.putBoolean(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), (Boolean) value);
                return true;
            }

            defaultString = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            constraint = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            format = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        } else if (key.endsWith(ByteStringDecoder.decode(new byte[] {}, new byte[] {}))) {
            // The list is read from orgBundle under the original suffixed key, not from allBundle.
            // checkListItem may overwrite its long items.
            List<String> list = orgBundle.getStringArrayList(key);
            JSONArray arr = new JSONArray();

            // When orgBundle has no list under the key, a null String is stored under the stripped
            // key and the entry is accepted without checking value.
            if (list == null) {
                allBundle.remove(key);
                allBundle.putString(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), null);
                return true;
            }

            // The size is read once; checkListItem only calls set and never adds or removes, so
            // indexes stay valid. For ["a", null, a 2000-character item], arr receives "a" and the
            // shortened third item, and the null is reported and dropped.
            int count = list.size();
            for (int i = 0; i < count; i++) {
                String item = list.get(i);
                if (checkListItem(eventName, key, i, item, list)) {
                    // The item is read again rather than using item, so an entry that
                    // checkListItem just shortened is added in its shortened form.
                    arr.put(list.get(i));
                }
            }

            // arr is built before value is type-checked. When value is a string list, the JSON
            // text from arr.toString(), such as ["a","b"], replaces it under the stripped key.
            if (BundleUtils.isStringList(value)) {
                allBundle.remove(key);
                allBundle.putString(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), arr.toString());
                return true;
            }

            if (value == null) {
                // A null value is stored as well
                allBundle.remove(key);
                allBundle.putString(key.substring(0, key.length() - ByteStringDecoder.decode(new byte[] {}, new byte[] {}).length()), null);
                return true;
            }

            defaultString = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            constraint = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            format = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        } else {
            // Unrecognized suffix
            defaultString = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            constraint = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
            format = ByteStringDecoder.decode(new byte[] {}, new byte[] {});
        }

        // Report the rejected entry
        EventSender.report(eventName, key, defaultString, constraint, format);
        // False makes truncateBundleEntry, and so filterBundleEntry, reject the entry without
        // trimming it.
        return false;
    }
}
