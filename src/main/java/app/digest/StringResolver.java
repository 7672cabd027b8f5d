/*
 * Looks up a string key in a fixed table and returns the string value that goes with it. The table
 * is written as a switch over the key's hash code, with 45 cases. In each case the key is compared
 * with a string built by ByteStringDecoder.decode, and on a match a second decoded string is
 * returned. In three cases the returned value depends on a boolean mode flag. resolve$default
 * fills in that flag from a bitmask and then calls resolve. No state is kept between calls, so
 * they can come in any order, and decode is called again on every lookup.
 */
package app.digest;

import app.util.codec.ByteStringDecoder;

/**
 * Has only static members and no fields. Being final, it cannot be subclassed, so callers always
 * reach these exact lookups.
 */
public final class StringResolver {
    /**
     * Entry point for callers that may leave out the mode flag. Bit 2 of i says the flag was
     * omitted, so it falls back to false; in every other case z is passed through unchanged. obj
     * plays no part in the result. Examples: i = 2 or i = 3 gives mode false whatever z is; i = 0
     * or i = 1 keeps z.
     */
    public static String resolve$default(String str, boolean z, int i, Object obj) {
        boolean z2;
        // Only the bit with value 2 is tested. Other bits of i, such as 1 or 4, have no effect
        // here.
        if ((i & 2) != 0) {
            // false is the fallback. For keys whose case does not look at the mode flag, it makes
            // no difference.
            z2 = false;
        } else {
            // The caller's own flag is used only when bit 2 is clear.
            z2 = z;
        }
        // Passes the key on unchanged, so a null key still returns null from resolve.
        return resolve(str, z2);
    }

    // Maps a known key to its decoded value; unknown or null keys give null.
    public static final String resolve(String keyA, boolean mode) {
        // A null key skips the switch and goes straight to the final return null, so hashCode is
        // never called on null.
        if (keyA != null) {
            // The hash code only picks a candidate case. Different strings can share a hash, so
            // every case also checks the key with equals before returning. Case labels are in
            // ascending order of hash value; a new key needs its own case with its String.hashCode
            // value as the label.
            switch (keyA.hashCode()) {
                // The key's hash matches this label, but the key may still be a different string
                // with the same hash. If equals fails, break leaves the switch and the method
                // returns null without trying any other case.
                case -2125875060:
                    // Both the expected key and the result are built by ByteStringDecoder.decode
                    // from a pair of byte arrays each time this case runs. The equals test is the
                    // real match; the hash label alone is not enough.
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        // The value returned for this key. It is built at the moment of return, so
                        // each call gets the result of a new decode call.
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -2104741386:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -2052294666:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -1984157987:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -1742924065:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -1640236671:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        // One of three cases whose answer depends on mode. true returns the first
                        // decoded string and false the second. When mode is omitted through
                        // resolve$default with bit 2 set, the second branch is taken.
                        return mode ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -1636283981:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -1624516274:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -1540885315:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -1092738529:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        // Second of the three mode-dependent cases. It follows the same rule: mode
                        // true takes the left decode call, false takes the right one.
                        return mode ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -1048513632:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -984329859:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -892856855:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -822260748:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -816582075:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -793063797:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -521098361:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -502004557:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -449460207:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -294218603:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -190132020:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -104693716:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case -88752959:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                // The first case with a positive hash. The labels run from negative to positive
                // only for order; the sign of the hash has no effect on how a key is matched.
                case 97352470:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 221975192:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 458812693:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 462278743:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 497652358:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 605274851:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 729125506:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 737628330:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 888455238:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 906098226:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 1055369305:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        // Last of the three mode-dependent cases. Every other case returns the
                        // same value whatever mode is.
                        return mode ? ByteStringDecoder.decode(new byte[]{}, new byte[]{}) : ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 1179241469:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 1309209496:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 1434162254:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 1527062564:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 1541073717:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 1546678809:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 1586704439:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 1587627780:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 1632396373:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                case 1664319489:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                // The highest hash label and the last case. Any key whose hash is not among the
                // labels takes no case at all and falls to return null.
                case 1858413940:
                    if (!keyA.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        break;
                    } else {
                        return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                    }
            }
        }
        // Reached in three ways: a null key, a hash with no case, or a hash that matches a case
        // whose equals test fails. Callers cannot tell these apart, so they must treat null as "no
        // value for this key".
        return null;
    }
}
