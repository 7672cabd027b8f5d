/*
 * Receives WeChat login callbacks and passes the auth code to the app by broadcast. onCreate
 * builds and registers an IWXAPI with the id from PasteManager, then gives it the launch intent.
 * Later intents arrive through onNewIntent and onActivityResult. The SDK calls onResp, which
 * broadcasts the code and finishes the activity.
 */
package pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weldeza.bridge.paster.PasteManager;

public class WechatAuthActivity extends Activity implements IWXAPIEventHandler {
   public IWXAPI api;

   /**
    * Finishes at once when the SDK does not accept the intent or throws; if api is null nothing is
    * done and the activity stays open.
    */
   public final void handleIntent() {
      try {
         boolean handled = false;
         if (api != null) {
            IWXAPI api = this.api;
            if (api.handleIntent(getIntent(), this)) {
               handled = true;
            }

            if (!handled) {
               finish();
            }
         }
      } catch (Exception e) {
         finish();
      }
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      IWXAPI api = WXAPIFactory.createWXAPI(this, PasteManager.INSTANCE.getWechatId());
      this.api = api;
      if (api != null) {
         api.registerApp(PasteManager.INSTANCE.getWechatId());
      }

      handleIntent();
   }

   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      IWXAPI api = this.api;
      if (api != null) {
         api.handleIntent(data, this);
      }

   }

   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Replaces the stored intent so later getIntent calls return the newest one.
      this.setIntent(intent);
      IWXAPI api = this.api;
      if (api != null) {
         api.handleIntent(intent, this);
      }

   }

   public void onReq(BaseReq req) {
   }

   public void onResp(BaseResp resp) {
      // type 1 is a SendAuth (login) response; its code is broadcast, empty on failure
      if (resp.getType() == 1) {
         int errCode = resp.errCode;
         // Starts empty, so a non-zero errCode, a response of another class or a null code all
         // broadcast "".
         String code = "";
         if (errCode == 0) {
            SendAuth.Resp authResp;
            if (resp instanceof SendAuth.Resp) {
               authResp = (SendAuth.Resp)resp;
            } else {
               authResp = null;
            }

            if (authResp != null && authResp.code != null) {
               code = authResp.code;
            }
         }

         Intent intent = new Intent("org.njord.account.action.SEND_AUTH_CODE");
         // Limiting the broadcast to this package keeps the code inside the app.
         intent.setPackage(getPackageName());
         intent.putExtra("code", code);
         sendBroadcast(intent);
      }

      // Runs for every response type, not only for login responses.
      finish();
   }
}
