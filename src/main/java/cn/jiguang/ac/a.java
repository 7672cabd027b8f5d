/*
 * An action that decides whether a target's code pair or dimension has changed since it was last
 * stored in preferences; when it has, it stores the new values and sends a JSON report through
 * d.a. getActionName keeps the Context in a_4 and logBundle keeps the Bundle in b. isRetryable
 * reads the Bundle into c_3, d_3, e and f. removeCache builds the report from those fields, so it
 * needs isRetryable to have run; otherwise c_3 is empty and the codes are zero.
 */
package cn.jiguang.ac;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jiguang.action2.BaseAction;
import cn.jiguang.action2.PrefsUtils;
import cn.jiguang.ak.d;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.text.StringDecoder;

public class a extends BaseAction {

	public String c_3 = "";
	public int d_3 = 0;
	public int e = 0;
	public int f = 0;
	public Context a_4;
	public Bundle b;

	/**
	 * Builds an array of [majorCode, minorCode]. When target matches one of three decoded names, a
	 * value from d and then f are appended; any other target keeps the two-element array. The
	 * array goes under the target key, next to two other entries in the returned object. A
	 * JSONException gives null, which removeCache checks.
	 */
	private JSONObject a(String target, int majorCode, int minorCode) {
		try {
			JSONObject tips = new JSONObject();
			JSONArray value = new JSONArray();
			JSONObject report = new JSONObject();
			value.put(majorCode);
			value.put(minorCode);

			if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(target)) {
				value.put(d.d());
				value.put(this.f);
			} else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(target)) {
				value.put(d.h());
				value.put(this.f);
			} else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(target)) {
				value.put(d.i());
				value.put(this.f);
			}

			report.put(target, value);

			tips.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
			tips.put(StringDecoder.decode(new byte[]{}, new byte[]{}), d.i(a_4));
			tips.put(StringDecoder.decode(new byte[]{}, new byte[]{}), report);
			return tips;
		} catch (JSONException e) {
			cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
		}
		return null;
	}

	/**
	 * 检查是否需要上报
	 * @return true 需要上报
	 */
	public static boolean a(Context context, String target, int majorCode, int minorCode, int dimension) {
		// An empty target or a negative code means no report and no stored state.
		if (TextUtils.isEmpty(target)  || majorCode < 0 || minorCode < 0) {
			return false;
		}

		// Any change in the stored int for this target forces a report, whatever the codes are.
		int dime = PrefsUtils.getIntByKeyPlus(context, target);
		cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + dime + StringDecoder.decode(new byte[]{}, new byte[]{}) + dimension + StringDecoder.decode(new byte[]{}, new byte[]{}) + target);

		if (dime != dimension) {
			return true;
		}

		// Otherwise a report is needed only if the stored pair string differs: a stored pair 3,7
		// against a new 3,8 gives true.
		return !PrefsUtils.getStringByName(context, target).equals(majorCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + minorCode);
	}

	@Override
	public String getActionName(Context context) {
		this.a_4 = context;
		return StringDecoder.decode(new byte[]{}, new byte[]{});
	}

	@Override
	public void logBundle(String actionName, Bundle actionBundle) {
		this.b = actionBundle;
	}

	@Override
	public boolean isRetryable() {
		Bundle bundle = b;
		if (bundle == null) {
			return false;
		}

		// Missing int keys default to 0, and that passes the negative-code check.
		c_3 = bundle.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
		d_3 = this.b.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
		e = this.b.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
		f = this.b.getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

		cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + c_3 + StringDecoder.decode(new byte[]{}, new byte[]{}) + d_3 + StringDecoder.decode(new byte[]{}, new byte[]{}) + e + StringDecoder.decode(new byte[]{}, new byte[]{}) + f);

		boolean result = a(a_4, c_3, d_3, e, f);
		if (!result) {
			cn.jiguang.filelog.Logger2.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + c_3 + StringDecoder.decode(new byte[]{}, new byte[]{}));
		} else {
			// The new pair is stored in the same form that the static a compares against. Sending
			// the same values again therefore returns false.
			String value = d_3 + StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
			PrefsUtils.saveIntByKey(a_4, c_3, f);
			PrefsUtils.saveStringByKey(a_4, c_3, value);
		}

		return result;
	}

	@Override
	public void clearState(Context context, String actionName) {
	}

	@Override
	public void removeCache(Context context, String actionName) {
		// A null report is only logged and nothing is sent.
		JSONObject tips = a(c_3, d_3, e);
		if (tips == null) {
			cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
			return;
		}
		d.a(context, (Object) tips);
	}

}
