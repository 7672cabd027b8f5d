/*
 * Starts a WeChat app payment from a server response. pay stores the id and secret in
 * WechatConfig, registers an IWXAPI, builds a signed PayReq with createPayReq and sends it. When
 * WeChat is absent or a step throws, it reports through PayCallback instead. The final result
 * arrives later in WechatPayEntryActivity, which reads the static listener here, so setListener
 * must be called before pay.
 */
package pay;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.TreeMap;

public final class WechatPayHelper {
   /**
    * Static, so one listener is shared by all callers and stays until replaced.
    */
   public static PayListener listener;
   public static final WechatPayHelper INSTANCE = new WechatPayHelper();

   public final PayListener getListener() {
      return listener;
   }

   public final void setListener(PayListener newListener) {
      listener = newListener;
   }

   public final void pay(Context context, WechatPayRes res, PayCallback callback) {
      if (DebugConfig.getDebug()) {
         String tag = "Vip-" + WechatPayHelper.class.getSimpleName();
         // the app secret is masked before the response is logged
         String message = "res = " + res.toString().replace("wechatSecret=" + res.getWechatSecret() + ", ", "wechatSecret=***, ");
         Log.v(tag, message);
      }

      WechatConfig.INSTANCE.setAppId(res.getWechatId());
      WechatConfig.INSTANCE.setSecret(res.getWechatSecret());
      IWXAPI api = WXAPIFactory.createWXAPI(context, res.getWechatId(), false);
      api.registerApp(res.getWechatId());

      // Only the calls inside this block are covered; createWXAPI and registerApp above can still
      // throw to the caller.
      try {
         if (api.isWXAppInstalled()) {
            PayReq req = this.createPayReq(res);
            if (DebugConfig.getDebug()) {
               String tag = "Vip-" + WechatPayHelper.class.getSimpleName();
               StringBuilder builder = new StringBuilder();
               String part = "appId = " + req.appId;
               builder.append(part).append(", ");
               part = "partnerId = " + req.partnerId;
               builder.append(part).append(",");
               part = "prepayId = " + req.prepayId;
               builder.append(part).append(",");
               part = "sign = " + req.sign;
               builder.append(part).append(",");
               part = "packageValue = " + req.packageValue;
               builder.append(part).append(",");
               part = "timeStamp = " + req.timeStamp;
               builder.append(part).append(",");
               part = "nonceStr = " + req.nonceStr;
               builder.append(part);
               part = builder.toString();
               Log.v(tag, part);
            }

            api.sendReq(req);
         } else if (callback != null) {
            callback.onNotInstalled();
         }
      } catch (Exception e) {
         if (callback != null) {
            callback.onError();
         }
      }

   }

   public final PayReq createPayReq(WechatPayRes res) {
      // Seconds since the epoch as text, for example 1234567890123 ms becomes "1234567890".
      String timeStamp = String.valueOf(System.currentTimeMillis() / (long)1000);
      String nonceStr = PaySignUtil.createNonceStr();
      String prepayId = res.getPrepayId();
      // TreeMap keeps keys sorted, here as appid, noncestr, package, partnerid, prepayid,
      // timestamp, which is the order createSign receives them in.
      TreeMap params = new TreeMap();
      params.put("appid", res.getWechatId());
      params.put("prepayid", prepayId);
      params.put("partnerid", res.getPartnerId());
      params.put("package", "Sign=WXPay");
      params.put("timestamp", timeStamp);
      // The same nonce and timestamp go into both the signed map and the request, so the sign
      // covers exactly the values that are sent.
      params.put("noncestr", nonceStr);
      WechatConfig.INSTANCE.setPrepayId(prepayId);
      PayReq req = new PayReq();
      req.appId = res.getWechatId();
      req.nonceStr = nonceStr;
      req.packageValue = "Sign=WXPay";
      req.partnerId = res.getPartnerId();
      req.prepayId = prepayId;
      String sign = PaySignUtil.createSign(params);
      req.sign = sign;
      req.timeStamp = timeStamp;
      return req;
   }
}
