/*
 * Keeps the WeChat app secret in a static field, set by WechatPayHelper.pay and shared by every
 * instance.
 */
package pay;

public final class WechatConfig {
   public static String secret = "";
   public static final WechatConfig INSTANCE = new WechatConfig();

   public final String getSecret() {
      return secret;
   }

   public final void setPrepayId(String prepayId) {
   }

   public final void setAppId(String appId) {
   }

   public final void setSecret(String secret) {
      WechatConfig.secret = secret;
   }
}
