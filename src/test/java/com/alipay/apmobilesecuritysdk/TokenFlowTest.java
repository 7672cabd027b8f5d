package com.alipay.apmobilesecuritysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.alipay.apmobilesecuritysdk.face.APSecuritySdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The token/report flow (a.a) as initToken starts it for its caller: the report gets no answer (server address hidden), so no token is kept. */
@RunWith(RobolectricTestRunner.class)
public class TokenFlowTest {

    @Test
    public void withoutAReachableServerTheRegistrationGivesNoToken() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final CountDownLatch done = new CountDownLatch(1);
        final String[] token = {null};
        APSecuritySdk.getInstance(context).initToken(0, new HashMap<String, String>(), new APSecuritySdk.InitResultListener() {
            @Override
            public void onResult(APSecuritySdk.TokenResult result) {
                token[0] = result.apdidToken;
                done.countDown();
            }
        });

        assertTrue(done.await(30, TimeUnit.SECONDS));
        assertEquals("", token[0]);
    }
}
