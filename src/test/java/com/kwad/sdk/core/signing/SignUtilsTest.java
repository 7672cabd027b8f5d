package com.kwad.sdk.core.signing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.kwad.sdk.service.ServiceProvider;
import com.kwad.sdk.service.api.ApiVersionService;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {
    @Before
    public void setUp() {
        final Context context = RuntimeEnvironment.getApplication();
        ServiceProvider.put(ApiVersionService.class, new ApiVersionService() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public String getApiVersion() {
                return "3.3.44";
            }

            @Override
            public int getApiVersionCode() {
                return 3034400;
            }
        });
    }

    /** The signer puts a signature header built from path, query and body. */
    @Test
    public void signerAddsSignatureHeader() {
        Map<String, String> headers = new HashMap<>();
        new RequestSigner().addSignature("https://host/api/ad?b=2&a=1", headers, "{\"x\":1}");
        assertEquals(1, headers.size());
        assertFalse(headers.values().iterator().next().isEmpty());
    }

    /** The query's order does not change the signature; the body does. */
    @Test
    public void signatureIgnoresQueryOrderButNotBody() {
        String a = SignUtils.doSign(SignUtils.buildSignSource("https://host/p?a=1&b=2", "body"));
        String b = SignUtils.doSign(SignUtils.buildSignSource("https://host/p?b=2&a=1", "body"));
        String c = SignUtils.doSign(SignUtils.buildSignSource("https://host/p?a=1&b=2", "other"));
        assertEquals(a, b);
        assertNotEquals(a, c);
    }

    /** Without the SDK's context no signature is made. */
    @Test
    public void noContextNoSignature() {
        ServiceProvider.put(ApiVersionService.class, new ApiVersionService() {
            @Override
            public Context getContext() {
                return null;
            }

            @Override
            public String getApiVersion() {
                return "";
            }

            @Override
            public int getApiVersionCode() {
                return 0;
            }
        });
        assertEquals("", SignUtils.doSign("text"));
    }
}
