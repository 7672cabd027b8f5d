package com.alipay.android.phone.mrpc.core.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.alipay.android.phone.mrpc.core.RpcException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class MrpcCodecTest {

    // The response's field names are hidden strings; they stand as given (empty).
    private static byte[] reply(int status) {
        return ("{\"\":" + status + "}").getBytes(StandardCharsets.UTF_8);
    }

    @Test
    public void successfulReplyIsDecodedAndAnErrorStatusFails() {
        assertEquals("1000", new d(String.class, reply(1000)).a());
        try {
            new d(String.class, reply(3001)).a();
            fail("an error status must fail");
        } catch (RpcException e) {
            assertEquals(3001, e.getCode());
        }
        try {
            new d(String.class, "not json".getBytes(StandardCharsets.UTF_8)).a();
            fail("a broken reply must fail");
        } catch (RpcException e) {
            assertEquals(10, e.getCode());
        }
    }

    @Test
    public void requestWithoutAnEncodingNameFailsAsAnRpcError() {
        e request = new e(1, "test.operation", null);
        request.a((Object) "{}");
        try {
            request.a();
            fail("the encoding name is a hidden string, so encoding must fail");
        } catch (RpcException ex) {
            assertEquals(9, ex.getCode());
        }
    }
}
