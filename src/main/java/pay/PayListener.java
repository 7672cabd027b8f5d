/*
 * Receives the final WeChat pay outcome from WechatPayEntryActivity through WechatPayHelper's
 * static listener.
 */
package pay;

public interface PayListener {
   void onSuccess();

   void onFailure(String reason);
}
