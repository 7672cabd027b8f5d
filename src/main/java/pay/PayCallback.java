/*
 * Receives notice from WechatPayHelper.pay when WeChat is not installed or sending the request
 * throws.
 */
package pay;

public interface PayCallback {
   void onNotInstalled();

   void onError();
}
