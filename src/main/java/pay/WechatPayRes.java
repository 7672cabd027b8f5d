/*
 * Immutable holder for the ten text fields of a WeChat pay order returned by a server, including
 * the app secret. The main constructor stores values as given; the default-arguments constructor
 * and the no-argument one replace chosen fields with "". toString prints every field unmasked,
 * hashCode combines all ten fields, and equals compares them pairwise.
 */
package pay;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class WechatPayRes {
   public final String wechatId;
   public final String wechatSecret;
   public final String partnerId;
   public final String prepayId;
   /**
    * packageValue, nonceStr, timeStamp and sign are not read by WechatPayHelper.createPayReq,
    * which builds its own values for these.
    */
   public final String packageValue;
   public final String nonceStr;
   public final String timeStamp;
   public final String sign;
   public final String signType;
   public final String extData;

   /**
    * Accepts nulls; no field is checked or replaced here.
    */
   public WechatPayRes(String wechatId, String wechatSecret, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, String signType, String extData) {
      super();
      this.wechatId = wechatId;
      this.wechatSecret = wechatSecret;
      this.partnerId = partnerId;
      this.prepayId = prepayId;
      this.packageValue = packageValue;
      this.nonceStr = nonceStr;
      this.timeStamp = timeStamp;
      this.sign = sign;
      this.signType = signType;
      this.extData = extData;
   }

   // Default-arguments constructor: every bit set in mask replaces that argument with ""
   public WechatPayRes(String wechatId, String wechatSecret, String partnerId, String prepayId, String packageValue, String nonceStr, String timeStamp, String sign, String signType, String extData, int mask, DefaultConstructorMarker marker) {
      // For example, mask 6 is 2 plus 4, so wechatSecret and partnerId become "" while the other
      // eight fields keep their arguments.
      this((mask & 1) != 0 ? "" : wechatId, (mask & 2) != 0 ? "" : wechatSecret, (mask & 4) != 0 ? "" : partnerId, (mask & 8) != 0 ? "" : prepayId, (mask & 16) != 0 ? "" : packageValue, (mask & 32) != 0 ? "" : nonceStr, (mask & 64) != 0 ? "" : timeStamp, (mask & 128) != 0 ? "" : sign, (mask & 256) != 0 ? "" : signType, (mask & 512) != 0 ? "" : extData);
   }

   public WechatPayRes() {
      // 1023 is 1+2+4+...+512, which sets all ten bits, so every field is "" and none is null.
      this((String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, (String)null, 1023, (DefaultConstructorMarker)null);
   }

   public final String getWechatId() {
      return this.wechatId;
   }

   public final String getWechatSecret() {
      return this.wechatSecret;
   }

   public final String getPartnerId() {
      return this.partnerId;
   }

   public final String getPrepayId() {
      return this.prepayId;
   }

   /**
    * WechatPayHelper.pay relies on this format to mask the secret by matching "wechatSecret=" plus
    * the value plus ", "; renaming the label or moving the field last stops that mask from
    * matching.
    */
   public String toString() {
      return "WechatPayRes(wechatId=" + this.wechatId + ", wechatSecret=" + this.wechatSecret + ", partnerId=" + this.partnerId + ", prepayId=" + this.prepayId + ", packageValue=" + this.packageValue + ", nonceStr=" + this.nonceStr + ", timeStamp=" + this.timeStamp + ", sign=" + this.sign + ", signType=" + this.signType + ", extData=" + this.extData + ")";
   }

   /**
    * Each field is dereferenced, so all ten must be non-null. Each step multiplies by 31 and adds
    * the next hash; for two fields "a" and "b" alone this would give 97*31+98 = 3105.
    */
   public int hashCode() {
      int result = this.wechatId.hashCode();
      result = result * 31 + this.wechatSecret.hashCode();
      result = result * 31 + this.partnerId.hashCode();
      result = result * 31 + this.prepayId.hashCode();
      result = result * 31 + this.packageValue.hashCode();
      result = result * 31 + this.nonceStr.hashCode();
      result = result * 31 + this.timeStamp.hashCode();
      result = result * 31 + this.sign.hashCode();
      result = result * 31 + this.signType.hashCode();
      result = result * 31 + this.extData.hashCode();
      return result;
   }

   /**
    * Uses Intrinsics.areEqual, which accepts nulls, and stops at the first differing field in
    * declaration order.
    */
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      } else if (!(o instanceof WechatPayRes)) {
         return false;
      } else {
         WechatPayRes other = (WechatPayRes)o;
         if (!Intrinsics.areEqual(this.wechatId, other.wechatId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.wechatSecret, other.wechatSecret)) {
            return false;
         } else if (!Intrinsics.areEqual(this.partnerId, other.partnerId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.prepayId, other.prepayId)) {
            return false;
         } else if (!Intrinsics.areEqual(this.packageValue, other.packageValue)) {
            return false;
         } else if (!Intrinsics.areEqual(this.nonceStr, other.nonceStr)) {
            return false;
         } else if (!Intrinsics.areEqual(this.timeStamp, other.timeStamp)) {
            return false;
         } else if (!Intrinsics.areEqual(this.sign, other.sign)) {
            return false;
         } else if (!Intrinsics.areEqual(this.signType, other.signType)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.extData, other.extData);
         }
      }
   }
}
