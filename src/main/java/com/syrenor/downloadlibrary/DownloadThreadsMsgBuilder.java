/*
 * Turns a list of per-thread download progress records into a JSON array string, and parses such a
 * string back into records merged into an existing list. Each SingleThreadBean becomes one JSON
 * object holding eleven fields under decoded key names. toJsonString and fromJsonString must pair
 * each field with the same key, or that field is lost on the round trip. Records are matched only
 * by index through equals, so addOrUpdate overwrites the record with the same index and appends
 * any new one.
 */
package com.syrenor.downloadlibrary;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * 用字符串的方式，作为多线程下载的标记信息
 */
public class DownloadThreadsMsgBuilder {
	// Decoded once when the class loads; the result is not kept.
	static {
		ByteStringDecoder.decode(new byte[]{}, new byte[]{});
	}

	public static String toJsonString(List<SingleThreadBean> list) {
		// A null or empty list yields an empty string rather than "[]". fromJsonString treats that
		// empty string as no data and returns null.
		if ((list == null) || (list.size() == 0)) {
			return "";
		}
		JSONArray jsonArray = new JSONArray();
		for (SingleThreadBean bean : list) {
			JSONObject item = new JSONObject();
			// If put throws for one bean, only that bean is skipped and the rest are still
			// written.
			try {
				item.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bean.index);
				item.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bean.startPos);
				item.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bean.endPos);
				item.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bean.status);
				item.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bean.retryAfter);
				item.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bean.currentByte);
				item.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bean.failNum);
				item.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bean.httpCode);
				item.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bean.startIndex);
				item.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bean.endIndex);
				item.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), bean.currentIndex);
				jsonArray.put(item);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jsonArray.toString();
	}

	public static List<SingleThreadBean> fromJsonString(List<SingleThreadBean> threadList, String str) {
		// Null or empty input returns null, and so does malformed JSON. A null threadList is
		// replaced by a new list only after the string parses.
		if (TextUtils.isEmpty(str)) {
			return null;
		}
		try {
			JSONArray jsonArray = new JSONArray(str);
			if (threadList == null) {
				threadList = new ArrayList<SingleThreadBean>();
			}
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject json = jsonArray.optJSONObject(i);
				SingleThreadBean bean = new SingleThreadBean();
				// Missing keys read as 0 through optInt and optLong, so an object with no index
				// key produces index 0, not the field default of -1.
				bean.index = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				bean.currentByte = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				bean.status = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				bean.startPos = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				bean.endPos = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				bean.failNum = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				bean.retryAfter = json.optLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				bean.httpCode = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				bean.startIndex = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				bean.endIndex = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				bean.currentIndex = json.optInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
				// Duplicates collapse: an array holding two objects with index 2 leaves a single
				// bean carrying the second object's values.
				addOrUpdate(threadList, bean);
			}
			return threadList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * This is a linear search using equals, that is, by index, and the list must not be null. On a
	 * match the existing object is kept and its fields are overwritten, so any holder of that
	 * reference sees the new values.
	 */
	public static void addOrUpdate(List<SingleThreadBean> list, SingleThreadBean newBean) {
		int index = -1;
		for (int i = 0; i < list.size(); i++) {
			SingleThreadBean existing = list.get(i);
			if (existing.equals(newBean)) {
				index = i;
				break;
			}
		}
		if (index == -1) {
			list.add(newBean);
		} else {
			list.get(index).copyData(newBean);
		}
	}

	/**
	 * Describes one thread's share of a download. Byte positions and the retry delay are longs,
	 * while counters, codes and index positions are ints.
	 */
	public static class SingleThreadBean implements Serializable {
		public int index = -1; //线程标记号，用于确认唯一的下载线程
		public int status;//完成状态记录
		public int failNum;//失败次数
		public int httpCode;// 错误码

		public long startPos;
		public long endPos;
		public long currentByte;
		public long retryAfter;// Retry-After字段的处理

		public int startIndex;
		public int endIndex;
		public int currentIndex;

		/**
		 * Every field is copied, index included, and a null argument leaves this bean unchanged.
		 */
		public void copyData(SingleThreadBean bean) {
			if (bean == null) {
				return;
			}
			this.index = bean.index;
			this.startPos = bean.startPos;
			this.endPos = bean.endPos;
			this.currentByte = bean.currentByte;
			this.status = bean.status;
			this.failNum = bean.failNum;
			this.retryAfter = bean.retryAfter;
			this.httpCode = bean.httpCode;
			this.startIndex = bean.startIndex;
			this.endIndex = bean.endIndex;
			this.currentIndex = bean.currentIndex;
		}

		/**
		 * Two beans are equal whenever their index matches, regardless of progress; any other
		 * object falls back to identity comparison.
		 */
		@Override
		public boolean equals(Object o) {
			if (o instanceof SingleThreadBean)
				return ((SingleThreadBean) o).index == this.index;
			else
				return super.equals(o);
		}

		@Override
		public String toString() {
			// Only seven fields appear in this output; httpCode, startIndex, endIndex and
			// currentIndex are left out.
			return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + index + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + startPos + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + endPos + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + status + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + currentByte + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + failNum + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + retryAfter;
		}
	}
}
