/*
 * Shares a synchronized list seeded with three integer codes, a zero-length byte array, and a
 * TypedBytes that pairs type byte 1 with that array.
 */
package app.config3;

import app.net.body.TypedBytes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CrashReporter {

    public final static List<Integer> codes = Collections.synchronizedList(new ArrayList<Integer>());

    static {
        codes.add(67253109);
        codes.add(84017781);
        codes.add(67276405);
    }

    public final static byte[] EMPTY_BYTES = {};

    public final static TypedBytes DEFAULT_TYPED = new TypedBytes((byte) 1, EMPTY_BYTES);
}
