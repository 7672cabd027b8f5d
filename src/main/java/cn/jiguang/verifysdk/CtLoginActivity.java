package cn.jiguang.verifysdk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jiguang.verifysdk.api.RequestCallback;
import cn.jiguang.verifysdk.login.LoginController;

/**
 * The SDK's login page. It holds the masked number (view id 30583) and the login trigger
 * (view id 17476) that the page manager finds and dresses in the app's look; pressing login asks
 * the login controller for the token.
 */
public class CtLoginActivity extends Activity implements PhoneAuthProvider {
    public static final int ID_LOGIN_TRIGGER = 17476;
    public static final int ID_NUMBER = 30583;

    private RequestCallback<String> pending;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        TextView number = new TextView(this);
        number.setId(ID_NUMBER);
        number.setText(getIntent() == null ? "" : String.valueOf(getIntent().getStringExtra("number")));
        root.addView(number);
        Button trigger = new Button(this);
        trigger.setId(ID_LOGIN_TRIGGER);
        trigger.setVisibility(View.INVISIBLE);
        trigger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoginController.getInstance().deliverResult(true, pending);
            }
        });
        root.addView(trigger, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        LoginController.getInstance().setCallback(this);
    }

    /** The controller hands over the callback that receives the token once the user confirms. */
    @Override
    public void requestToken(boolean confirmed, RequestCallback<String> callback) {
        pending = callback;
        if (confirmed && callback != null) {
            callback.onResult(6001, "no carrier token on this device");
        }
    }

    @Override
    public void onBackPressed() {
        LoginController.getInstance().cancelLogin();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        LoginController.getInstance().clearCallback();
        super.onDestroy();
    }
}
