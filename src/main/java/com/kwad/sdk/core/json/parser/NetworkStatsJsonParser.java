/*
 * Maps the timing, size and outcome fields of a NetworkStats to and from a JSONObject, one decoded
 * key per field. The fields cover start and end times of the request and of its DNS, connect, TLS,
 * send and receive phases, along with costs, sizes, retry count, protocol, remote IP, connection
 * reuse, result and error details, network type, cache hit and sampling flags. toJson writes a
 * long or int only when it is non-zero and a string only when it is non-null and non-empty.
 * fromJson reads each one back with optLong, optInt or optString, whose defaults of 0 or "" equal
 * exactly the values toJson omits. A serialised-then-parsed record therefore keeps its numbers,
 * while a null string becomes "". The JsonModel overrides are thin casts onto the static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.network.NetworkStats;
import com.kwad.sdk.utils.JsonUtils;

import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

/**
 * Reads and writes {@link NetworkStats} fields; empty strings and zero values are not written.
 */
public final class NetworkStatsJsonParser implements JsonParser {
  /**
   * A null json leaves networkStats unchanged. Otherwise all handled fields are assigned in one
   * pass, so this is a full reset from json rather than a merge: keys that are not present set
   * their fields to 0 or "".
   */
  public static void fromJson(NetworkStats networkStats, JSONObject json) {
    if (json == null) {
      return;
    }
    // optLong returns 0 for a missing key, so requestStartTime 0 and an absent entry cannot be
    // told apart here, and toJson relies on that.
    networkStats.requestStartTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.requestEndTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.totalCost = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    // retryCount, protocolType, reusedConnection, result, errorCode, networkType, hitCache and
    // sampled are ints and use optInt. The times, costs and sizes are longs and use optLong,
    // keeping millisecond-scale values above the int range intact.
    networkStats.retryCount = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.dnsStartTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.dnsEndTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.connectStartTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.connectEndTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.tlsStartTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.tlsEndTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.sendStartTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.sendEndTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.waitCost = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.receiveStartTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.receiveEndTime = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.requestSize = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.responseSize = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.protocolType = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    // remoteIp and errorMessage are the only strings in this record and read as "" when their keys
    // are missing.
    networkStats.remoteIp = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
    if (networkStats.remoteIp == JSONObject.NULL) {
      networkStats.remoteIp = "";
    }
    networkStats.reusedConnection = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.result = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.responseCost = json.optLong(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.errorMessage = json.optString(ByteStringDecoder.decode(new byte[0], new byte[0]));
    if (networkStats.errorMessage == JSONObject.NULL) {
      networkStats.errorMessage = "";
    }
    networkStats.errorCode = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.networkType = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    networkStats.hitCache = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
    // The last read. Any key in json that is not one of the decoded keys above is ignored.
    networkStats.sampled = json.optInt(ByteStringDecoder.decode(new byte[0], new byte[0]));
  }

  /**
   * Fills the caller's JSONObject if one is given, otherwise a new one, and returns it. A zero or
   * empty field writes nothing, so a key already present in a passed-in object keeps its old value
   * in that case.
   */
  public static JSONObject toJson(NetworkStats networkStats, JSONObject json) {
    JSONObject result = json;
    if (result == null) {
      result = new JSONObject();
    }
    long requestStartTime = networkStats.requestStartTime;
    // For example, requestStartTime 0 is skipped and later parses back as 0, while a value such as
    // 1500 is written as is. Negative numbers pass the != 0 test and are written too.
    if (requestStartTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), requestStartTime);
    }
    long requestEndTime = networkStats.requestEndTime;
    if (requestEndTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), requestEndTime);
    }
    long totalCost = networkStats.totalCost;
    if (totalCost != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), totalCost);
    }
    int retryCount = networkStats.retryCount;
    // retryCount 0 is omitted, so a request with no retries produces no retry entry at all.
    if (retryCount != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), retryCount);
    }
    long dnsStartTime = networkStats.dnsStartTime;
    if (dnsStartTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), dnsStartTime);
    }
    long dnsEndTime = networkStats.dnsEndTime;
    if (dnsEndTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), dnsEndTime);
    }
    long connectStartTime = networkStats.connectStartTime;
    if (connectStartTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), connectStartTime);
    }
    long connectEndTime = networkStats.connectEndTime;
    if (connectEndTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), connectEndTime);
    }
    long tlsStartTime = networkStats.tlsStartTime;
    if (tlsStartTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), tlsStartTime);
    }
    long tlsEndTime = networkStats.tlsEndTime;
    if (tlsEndTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), tlsEndTime);
    }
    long sendStartTime = networkStats.sendStartTime;
    if (sendStartTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), sendStartTime);
    }
    long sendEndTime = networkStats.sendEndTime;
    if (sendEndTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), sendEndTime);
    }
    long waitCost = networkStats.waitCost;
    if (waitCost != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), waitCost);
    }
    long receiveStartTime = networkStats.receiveStartTime;
    if (receiveStartTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), receiveStartTime);
    }
    long receiveEndTime = networkStats.receiveEndTime;
    if (receiveEndTime != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), receiveEndTime);
    }
    long requestSize = networkStats.requestSize;
    if (requestSize != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), requestSize);
    }
    long responseSize = networkStats.responseSize;
    if (responseSize != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), responseSize);
    }
    int protocolType = networkStats.protocolType;
    if (protocolType != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), protocolType);
    }
    String remoteIp = networkStats.remoteIp;
    // Both the null check and the empty check are needed: null and "" are both left out, and
    // either one reads back as "".
    if (remoteIp != null && !remoteIp.equals("")) {
      String key = ByteStringDecoder.decode(new byte[0], new byte[0]);
      JsonUtils.putValue(result, key, networkStats.remoteIp);
    }
    int reusedConnection = networkStats.reusedConnection;
    if (reusedConnection != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), reusedConnection);
    }
    // The local is named requestResult because result already holds the JSONObject being filled.
    int requestResult = networkStats.result;
    if (requestResult != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), requestResult);
    }
    long responseCost = networkStats.responseCost;
    if (responseCost != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), responseCost);
    }
    String errorMessage = networkStats.errorMessage;
    if (errorMessage != null && !errorMessage.equals("")) {
      String key = ByteStringDecoder.decode(new byte[0], new byte[0]);
      JsonUtils.putValue(result, key, networkStats.errorMessage);
    }
    int errorCode = networkStats.errorCode;
    if (errorCode != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), errorCode);
    }
    int networkType = networkStats.networkType;
    if (networkType != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), networkType);
    }
    int hitCache = networkStats.hitCache;
    if (hitCache != 0) {
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), hitCache);
    }
    int sampled = networkStats.sampled;
    if (sampled != 0) {
      // The final field. The method then returns the same object it wrote into, not a copy.
      JsonUtils.putValue(result, ByteStringDecoder.decode(new byte[0], new byte[0]), sampled);
    }
    return result;
  }

  /**
   * Casts the JsonModel to NetworkStats, so passing any other model type fails with
   * ClassCastException.
   */
  @Override
  public final void fromJson(JsonModel model, JSONObject json) {
    fromJson((NetworkStats) model, json);
  }

  @Override
  public final JSONObject toJson(JsonModel model, JSONObject json) {
    return toJson((NetworkStats) model, json);
  }
}
