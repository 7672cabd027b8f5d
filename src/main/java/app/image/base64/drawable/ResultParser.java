/*
 * Turns a delimited key-value result string into a map and pulls single items out of such a string
 * with a regex. parse splits the input into lines, takes each key up to the first separator and
 * gets each value through valueAfter. parseOrDefault wraps parse and falls back to defaultResult,
 * a map with the three fixed keys filled from an SDK result object. extract builds a pattern
 * around the item key and returns its second capture group.
 */
package app.image.base64.drawable;

import com.alipay.sdk.m.j.c;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.common.strings.codec.StringDecoder;
import app.diagnostics.info.AppLogger;
import app.analytics.session.AuthRequest;

/**
 * kvpair result parser
 *
 */
public class ResultParser {

    /**
     * These three map keys are used by defaultResult and are decoded once, when the class is
     * initialized.
     */
    public static final String KEY_RESULT_CODE = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_RESULT_DATA = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String KEY_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * itemKey is inserted into the regex unescaped, so any metacharacters in it act as pattern
     * syntax. If there is no match, or if compiling or matching throws, the decoded default is
     * returned. Only the first match counts.
     */
    public static String extract(String input, String itemKey) {
        String defaultResult = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            String regex = StringDecoder.decode(new byte[]{}, new byte[]{}) + itemKey
                    + StringDecoder.decode(new byte[]{}, new byte[]{});
            Pattern pattern1 = Pattern.compile(regex);
            Matcher matcher = pattern1.matcher(input);
            if (matcher.find()) {
                // The built pattern needs at least two capture groups. If it has fewer, group
                // throws, the error is caught and the default is kept.
                defaultResult = matcher.group(2);
            }
        } catch (Throwable throwable) {
            Logger2.logThrowable(throwable);
        }
        return defaultResult;
    }

    /**
     * default result, used when parsing fails
     */
    public static Map<String, String> defaultResult() {
        // The result code is the SDK object's integer written as a decimal string, the data is its
        // text, and extra is always empty.
        c defaultSdkResult = c.b(c.e.b());
        Map<String, String> result = new HashMap<String, String>();
        String statusCode = Integer.toString(defaultSdkResult.b());
        result.put(KEY_RESULT_CODE, statusCode);
        String data = defaultSdkResult.a();
        result.put(KEY_RESULT_DATA, data);
        String extra = "";
        result.put(KEY_EXTRA, extra);
        return result;
    }

    /**
     * parse the result to kv map
     */
    public static Map<String, String> parse(String result) {
        String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
        String resultSplit = result;
        // The input is not guarded: a null result throws here, and parseOrDefault relies on
        // catching that.
        String[] lines = resultSplit.split(pattern);

        Map<String, String> outkvMap = new HashMap<String, String>();

        for (String line : lines) {
            // A line without the separator gives indexOf -1, so substring throws and the whole
            // parse fails. When keys repeat, the value from the last line wins.
            int kvSplitIdx = line.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
            String key = line.substring(0, kvSplitIdx);
            String value = valueAfter(line, key);
            outkvMap.put(key, value);
        }

        return outkvMap;
    }

    /**
     * error-tolerated parse, return default result on any error.
     */
    public static Map<String, String>
            parseOrDefault(AuthRequest actionTask, String result) {
        // The default map is built first, so it is returned unchanged when parse throws. The
        // exception is logged along with the request.
        Map<String, String> out = defaultResult();
        try {
            out = parse(result);
        } catch (Throwable throwable) {
            String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
            String stage = StringDecoder.decode(new byte[]{}, new byte[]{});
            AppLogger.logException(actionTask, tag, stage, throwable);
        }
        return out;
    }

    /**
     * get value_after, used for parse result kv pair data.
     */
    public static String valueAfter(String source, String key) {
        // The value starts just after the first occurrence of the key plus its suffix and ends at
        // the last closing delimiter, so the value may itself contain that delimiter. If the end
        // comes before the start, substring throws.
        String keyWrap = key + StringDecoder.decode(new byte[]{}, new byte[]{});
        int valueBegin = source.indexOf(keyWrap) + keyWrap.length();
        int valueEnd = source.lastIndexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String value = source.substring(valueBegin, valueEnd);
        return value;
    }

}
