package com.alrevio.scanaccts;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.codec.ByteStringDecoder;

@RunWith(RobolectricTestRunner.class)
public class DecoderTest {
    @Test
    public void hiddenStringsComeBackAsTheyStand() {
        assertEquals("", ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        assertEquals("ab", ByteStringDecoder.decode(new byte[]{'a', 'b'}, new byte[]{}));
    }
}
