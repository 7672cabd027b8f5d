/*
 * Receives the WeChat pay result and reports it to the listener held in WechatPayHelper. The SDK
 * is created with an empty app id, given the launch or new intent, and calls back onResp. A pay
 * response becomes onSuccess or onFailure. Any exception while handling an intent becomes
 * onFailure with the exception text. The activity finishes after every response.
 */
package pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WechatPayEntryActivity extends Activity implements IWXAPIEventHandler {
   public IWXAPI api;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      IWXAPI api = WXAPIFactory.createWXAPI(this, "", false);
      this.api = api;
      // A null api skips intent handling entirely, leaving the activity open.
      if (api != null) {
         try {
            api.handleIntent(this.getIntent(), this);
         } catch (Exception e) {
            PayListener listener = WechatPayHelper.INSTANCE.getListener();
            if (listener != null) {
               listener.onFailure(String.valueOf(e));
            }
            // Finishes after reporting so the screen does not stay open on an intent that failed.
            this.finish();
         }
      }

   }

   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);

      try {
         this.setIntent(intent);
         IWXAPI api = this.api;
         if (api != null) {
            api.handleIntent(intent, this);
         }
      } catch (Exception e) {
         PayListener listener = WechatPayHelper.INSTANCE.getListener();
         if (listener != null) {
            listener.onFailure(String.valueOf(e));
         }
         this.finish();
      }

   }

   public void onReq(BaseReq req) {
   }

   public void onResp(BaseResp resp) {
      // Null responses and types other than pay report nothing and only finish.
      boolean isPayResp = false;
      PayListener listener;
      // type 5 is a pay response; errCode -2 means cancelled by the user
      if (resp != null && resp.getType() == 5) {
         isPayResp = true;
      }

      if (isPayResp) {
         int errCode = resp.errCode;
         if (errCode == 0) {
            listener = WechatPayHelper.INSTANCE.getListener();
            if (listener != null) {
               listener.onSuccess();
            }
         } else {
            boolean cancelled;
            // Cancel and other errors both reach onFailure with the numeric code as text, so a
            // caller tells a cancel apart by the string "-2".
            if (errCode == -2) {
               cancelled = true;
            } else {
               cancelled = false;
            }

            if (cancelled) {
               listener = WechatPayHelper.INSTANCE.getListener();
               if (listener != null) {
                  listener.onFailure(String.valueOf(resp.errCode));
               }
            } else {
               listener = WechatPayHelper.INSTANCE.getListener();
               if (listener != null) {
                  listener.onFailure(String.valueOf(resp.errCode));
               }
            }
         }
      }

      this.finish();
   }
}
