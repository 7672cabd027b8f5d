/*
 * Fills an HttpDnsInfo from a JSONObject and writes it back. The model holds three lists of
 * HttpDnsInfo.IpInfo entries (recommendList, backUpList, otherList). Each list is read from its
 * own array, under a key built at run time by ByteStringDecoder.decode. parseFrom and writeTo
 * satisfy JsonParser by casting the JsonModel and delegating to the static parseJson and toJson,
 * so passing any other model type throws ClassCastException.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.util.codec.ByteStringDecoder;

public final class HttpDnsInfoParser
  implements JsonParser
{
  /**
   * A null JSONObject returns before any field is touched, so the lists keep whatever they held.
   * Otherwise every list is replaced by a fresh one, so a key that is missing or not an array
   * leaves that list empty rather than null.
   */
  public static void parseJson(HttpDnsInfo paramHttpDnsInfo, JSONObject paramJSONObject)
  {
    if (paramJSONObject == null) {
      return;
    }
    paramHttpDnsInfo.recommendList = new ArrayList();
    JSONArray localRecommendArray = paramJSONObject.optJSONArray(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (localRecommendArray != null) {
      for (int i = 0; i < localRecommendArray.length(); i++)
      {
        HttpDnsInfo.IpInfo localIpInfo = new HttpDnsInfo.IpInfo();
        // optJSONObject yields null for an element that is not an object. That null is still
        // passed to IpInfo.parseJson and the entry is still added, so each array element produces
        // exactly one list entry.
        localIpInfo.parseJson(localRecommendArray.optJSONObject(i));
        paramHttpDnsInfo.recommendList.add(localIpInfo);
      }
    }
    paramHttpDnsInfo.backUpList = new ArrayList();
    JSONArray localBackUpArray = paramJSONObject.optJSONArray(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (localBackUpArray != null) {
      for (int i = 0; i < localBackUpArray.length(); i++)
      {
        HttpDnsInfo.IpInfo localIpInfo = new HttpDnsInfo.IpInfo();
        localIpInfo.parseJson(localBackUpArray.optJSONObject(i));
        paramHttpDnsInfo.backUpList.add(localIpInfo);
      }
    }
    paramHttpDnsInfo.otherList = new ArrayList();
    JSONArray localOtherArray = paramJSONObject.optJSONArray(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
    if (localOtherArray != null) {
      for (int i = 0; i < localOtherArray.length(); i++)
      {
        HttpDnsInfo.IpInfo localIpInfo = new HttpDnsInfo.IpInfo();
        localIpInfo.parseJson(localOtherArray.optJSONObject(i));
        paramHttpDnsInfo.otherList.add(localIpInfo);
      }
    }
  }
  
  /**
   * Writes into the caller's object when one is given and returns that same instance. All three
   * lists are put with no empty or null check, unlike the scalar fields in the other parsers.
   */
  public static JSONObject toJson(HttpDnsInfo paramHttpDnsInfo, JSONObject paramJSONObject)
  {
    JSONObject localJSONObject = paramJSONObject;
    if (paramJSONObject == null) {
      localJSONObject = new JSONObject();
    }
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramHttpDnsInfo.recommendList);
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramHttpDnsInfo.backUpList);
    JsonUtils.putValue(localJSONObject, ByteStringDecoder.decode(new byte[] {}, new byte[] {}), paramHttpDnsInfo.otherList);
    return localJSONObject;
  }

  @Override
  public final void parseFrom(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    parseJson((HttpDnsInfo)paramJsonModel, paramJSONObject);
  }

  @Override
  public final JSONObject writeTo(JsonModel paramJsonModel, JSONObject paramJSONObject)
  {
    return toJson((HttpDnsInfo)paramJsonModel, paramJSONObject);
  }
}
