package app.device.util;

import android.content.Context;

import androidx.annotation.IntRange;

import app.encoding.lookup.SdkFacade;
import app.util.codec.ByteStringDecoder;

import java.util.HashMap;
import java.util.zip.CRC32;

public class SamplingGate {

    public static HashMap<String, Integer> cache = new HashMap<>(4);

    public static boolean shouldSample(Context context, @IntRange(from = 0, to = 100) int total) {
        return shouldSample(context, 0, total, 100);
    }


    public static boolean shouldSample(Context context, int start, int total, int part) {
        if (total < 0)
            total = 0;
        else if (total > 100)
            total = 100;

        if (part <= 0 || start < 0 || total < 0 || start > part || total > part || start > total)
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + part + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + start + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + total);

        if (total == 0)
            return false;

        // Bucket in 1..part derived from the CRC32 of the SDK token, cached per part
        String cacheKey = "" + part;
        Integer cached = cache.get(cacheKey);
        if (cached == null) {
            CRC32 crc32 = new CRC32();
            String key = SdkFacade.getSdkToken();
            crc32.update(key.getBytes());
            int factor = (int) (crc32.getValue() % part) + 1;
            cached = factor;
            cache.put(cacheKey, cached);
        }

        int randomFactor = cached;
        return randomFactor > 0 && randomFactor >= start && randomFactor <= total;
    }
}
