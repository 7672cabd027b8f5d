/*
 * Decides whether this device falls inside a rollout slice. It hashes a seed from SdkFacade with
 * CRC32 into a position from 1 to total and tests whether the position lies between current and
 * bucket. Positions are cached by total, so the hash is computed once for each distinct total.
 */
package app.device.util;

import android.content.Context;

import androidx.annotation.IntRange;

import java.util.HashMap;
import java.util.zip.CRC32;

import app.encoding.lookup.SdkFacade;
import app.util.codec.ByteStringDecoder;

public class RolloutBucket {

    public static HashMap<String, Integer> cache = new HashMap<>(4);

    /**
     * 判断是否在一个bucket内(1000)
     */
    public static boolean isInBucket(Context context, @IntRange(from = 0, to = 1000) int bucket) {
        return isInBucket(context, 0, bucket, 1000);
    }

    /**
     * 判断是否在一个bucket内
     */
    public static boolean isInBucket(Context context, int current, int bucket, int total) {
        // Requires total > 0 and 0 <= current <= bucket <= total; anything else throws.
        if (total <= 0 || current < 0 || bucket < 0 || current > total || bucket > total || current > bucket) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[] {}, new byte[] {}) +
                    total + ByteStringDecoder.decode(new byte[] {}, new byte[] {}) +
                    current + ByteStringDecoder.decode(new byte[] {}, new byte[] {}) +
                    bucket);
        }

        if (bucket == 0) {
            return false;
        }

        String key = "" + total;
        Integer calc = cache.get(key);
        if (calc == null) {
            CRC32 crc32 = new CRC32();
            crc32.update(SdkFacade.getSeed().getBytes());
            // getValue is a non-negative value below 2^32, so % total gives 0 to total-1 and +1
            // gives 1 to total; for example, a value of 12345 with total 1000 gives 346.
            calc = (int) (crc32.getValue() % total) + 1;
            cache.put(key, calc);
        }

        // With current 0, bucket 300 and total 1000, positions 1 to 300 pass, so about 30 percent
        // of seeds are in. calc > 0 always holds after the +1.
        return calc > 0 &&
                calc >= current &&
                calc <= bucket;
    }

}
