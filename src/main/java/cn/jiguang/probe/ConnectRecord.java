/*
 * Records one connection target with a fail count, two time values and a status, and converts it
 * to and from a JSON object. fromJson requires host and port but lets the other four fields
 * default to zero. equals and hashCode cover all five fields, so they stay consistent with each
 * other.
 */
package cn.jiguang.probe;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public class ConnectRecord {
	public final HostPort address;

	public int failCount;

	public long timestamp;

	public long expireTime;

	public int status;

	public ConnectRecord(HostPort address) {
		this.address = address;
	}

	/**
	 * Null or empty text gives null. A missing or mistyped host or port throws JSONException and
	 * also yields null, while absent optional fields read as 0.
	 */
	public static ConnectRecord fromJson(String text) {
		if (TextUtils.isEmpty(text)) {
			return null;
		}

		try {
			JSONObject json = new JSONObject(text);
			String key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			String host = json.getString(key);
			String portKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			HostPort hostPort = new HostPort(host, json.getInt(portKey));
			ConnectRecord record = new ConnectRecord(hostPort);
			key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			record.failCount = json.optInt(key);
			key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			record.timestamp = json.optLong(key);
			key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			record.expireTime = json.optLong(key);
			key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			record.status = json.optInt(key);
			return record;

		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Requires a non-null address, since it reads its host and port; returns null if JSONObject
	 * rejects a value.
	 */
	public String toJson() {
		try {
			JSONObject json = new JSONObject();
			String hostKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			json.put(hostKey, address.host);
			String key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			json.put(key, address.port);
			key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			json.put(key, failCount);
			key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			json.put(key, timestamp);
			hostKey = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			json.put(hostKey, expireTime);
			key = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			json.put(key, status);
			return json.toString();
		} catch (JSONException e) {
			return null;
		}
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}

		// The four scalar fields are compared first and the address last, with two null addresses
		// counting as equal.
		if (!(other instanceof ConnectRecord)) {
			return false;
		} else {
			ConnectRecord record = (ConnectRecord) other;
			boolean same;
			if (failCount != record.failCount) {
				return false;
			} else if (timestamp != record.timestamp) {
				return false;
			} else if (expireTime != record.expireTime) {
				return false;
			} else if (status != record.status) {
				return false;
			} else {
				HostPort ownAddress = address;
				HostPort otherAddress = record.address;
				if (ownAddress != null) {
					same = ownAddress.equals(otherAddress);
				} else {
					same = otherAddress == null;
				}

				return same;
			}
		}
	}

	@Override
	public int hashCode() {
		HostPort hostPort = address;
		int hash;
		if (hostPort != null) {
			hash = hostPort.hashCode();
		} else {
			hash = 0;
		}

		// Each step multiplies by 31, and each long is folded by XOR of its halves. For example,
		// timestamp 2^32+5 becomes (2^32+5)^1 = 2^32+4, which casts to 4.
		hash = (hash * 31 + failCount) * 31;
		long value = timestamp;
		int timestampHash = (int) (value ^ value >>> 32);
		value = expireTime;
		return ((hash + timestampHash) * 31 + (int) (value ^ value >>> 32)) * 31 + status;
	}

	@Override
	public String toString() {
		String label = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		String result = label + address;
		label = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		result = result + label + failCount;
		label = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		result = result + label + timestamp;
		label = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		result = result + label + expireTime;
		label = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
		// The closing brace is appended after the status.
		return result + label + status + "}";
	}
}
