/*
 * Builds android.os.Bundle payloads of optional string, long, double and int values and hands each
 * one, with a fixed integer event code, to EventDispatcher through send. Five builder methods each
 * own one event code and one parameter shape. Each builder has an overload that takes an extra int
 * mask plus an Object, sets to null the parameters whose bits are set, and then delegates to the
 * builder. Bundle keys come from ByteStringDecoder.decode at every put, and a static initializer
 * calls decode once when the class loads. No state is kept between calls, since every builder call
 * creates its own Bundle.
 */
package app.analytics.events;

import android.os.Bundle;

import static app.util.codec.ByteStringDecoder.decode;

public final class ContextProvider {

  static {
    // Runs once, when the class is first initialized and before any method below can run; the
    // returned value is not stored.
    decode(new byte[] {}, new byte[] {});
  }

  /**
   * This is the single exit point for every builder, which passes its finished Bundle and its own
   * event code here. The call goes straight to the shared EventDispatcher.INSTANCE with no checks
   * in between.
   */
  public static final void send(int event, Bundle bundle) {
EventDispatcher.INSTANCE.dispatch(event, bundle);
  }

  /**
   * A null argument adds no entry to the Bundle. When every argument is null, an empty Bundle is
   * still sent under this method's event code.
   */
  public static final void logEvent(
      String s0,
      String s1,
      String s2,
      Long duration,
      String s3,
      String s4,
      String s5,
      String s6,
      Double d,
      Integer i) {
    // A new Bundle is created on each call, so separate calls never share a payload object.
    Bundle bundle = new Bundle();
    if (s0 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s0);
    }
    if (s1 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s1);
    }
    if (s2 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s2);
    }
    if (duration != null) {
      // putLong unboxes duration; the null check above keeps that unboxing from throwing a
      // NullPointerException, and the same holds for d and i below.
      bundle.putLong(decode(new byte[] {}, new byte[] {}), duration);
    }
    if (s3 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s3);
    }
    if (s4 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s4);
    }
    if (s5 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s5);
    }
    if (s6 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s6);
    }
    if (d != null) {
      bundle.putDouble(decode(new byte[] {}, new byte[] {}), d);
    }
    if (i != null) {
      bundle.putInt(decode(new byte[] {}, new byte[] {}), i);
    }
    // The event code is fixed in the method body, so callers cannot choose it; each builder passes
    // a different constant.
    send(84030069, bundle);
  }

  /**
   * Bit k of mask (value 1<<k) clears the k-th value parameter in declaration order before
   * delegating: 1 is s0, 8 is duration, 256 is d and 512 is i. For example, mask 9 (1+8) makes s0
   * and duration absent even if the caller passed them, while all other arguments pass through.
   * Bits above 512 have no effect.
   */
  public static void logEvent(
      String s0,
      String s1,
      String s2,
      Long duration,
      String s3,
      String s4,
      String s5,
      String s6,
      Double d,
      Integer i, int mask, Object handlerMarker) {
    if ((mask & 1) != 0) {
      s0 = null;
    }
    if ((mask & 2) != 0) {
      s1 = null;
    }
    if ((mask & 4) != 0) {
      s2 = null;
    }
    if ((mask & 8) != 0) {
      duration = null;
    }
    if ((mask & 16) != 0) {
      s3 = null;
    }
    if ((mask & 32) != 0) {
      s4 = null;
    }
    if ((mask & 64) != 0) {
      s5 = null;
    }
    if ((mask & 128) != 0) {
      s6 = null;
    }
    if ((mask & 256) != 0) {
      d = null;
    }
    if ((mask & 512) != 0) {
      i = null;
    }
    // Reassigning the parameters changes only local copies, so the caller's references are
    // untouched. The cleared values then take the null-skip path in the ten-value builder.
    logEvent(s0, s1, s2, duration, s3, s4, s5, s6, d, i);
  }

  /**
   * Works like logEvent but takes two more strings, s7 and s8, and sends event code 84024181. Each
   * value is put only when it is non-null.
   */
  public static final void logEventWide(
      String s0,
      String s1,
      String s2,
      Long duration,
      String s3,
      String s4,
      String s5,
      String s6,
      String s7,
      String s8,
      Double d,
      Integer i) {
    Bundle bundle = new Bundle();
    if (s0 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s0);
    }
    if (s1 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s1);
    }
    if (s2 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s2);
    }
    if (duration != null) {
      bundle.putLong(decode(new byte[] {}, new byte[] {}), duration);
    }
    if (s3 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s3);
    }
    if (s4 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s4);
    }
    if (s5 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s5);
    }
    if (s7 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s7);
    }
    if (s8 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s8);
    }
    // s6 is put after s7 and s8 rather than in parameter order. A Bundle put replaces any earlier
    // value under an equal key, so this order decides which value is kept if two keys coincide.
    if (s6 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s6);
    }
    if (d != null) {
      bundle.putDouble(decode(new byte[] {}, new byte[] {}), d);
    }
    if (i != null) {
      bundle.putInt(decode(new byte[] {}, new byte[] {}), i);
    }
    send(84024181, bundle);
  }

  /**
   * Uses the same masking scheme, but with twelve value parameters the higher bits shift: 256 now
   * clears s7, 512 clears s8, 1024 clears d and 2048 clears i. A mask built for the ten-value
   * logEvent overload therefore clears different values here; for example, mask 256 clears d there
   * but s7 here.
   */
  public static void logEventWide(
      String s0,
      String s1,
      String s2,
      Long duration,
      String s3,
      String s4,
      String s5,
      String s6,
      String s7,
      String s8,
      Double d,
      Integer i, int mask, Object handlerMarker) {
    if ((mask & 1) != 0) {
      s0 = null;
    }
    if ((mask & 2) != 0) {
      s1 = null;
    }
    if ((mask & 4) != 0) {
      s2 = null;
    }
    if ((mask & 8) != 0) {
      duration = null;
    }
    if ((mask & 16) != 0) {
      s3 = null;
    }
    if ((mask & 32) != 0) {
      s4 = null;
    }
    if ((mask & 64) != 0) {
      s5 = null;
    }
    if ((mask & 128) != 0) {
      s6 = null;
    }
    if ((mask & 256) != 0) {
      s7 = null;
    }
    if ((mask & 512) != 0) {
      s8 = null;
    }
    if ((mask & 1024) != 0) {
      d = null;
    }
    if ((mask & 2048) != 0) {
      i = null;
    }
    logEventWide(s0, s1, s2, duration, s3, s4, s5, s6, s7, s8, d, i);
  }

  /**
   * Sends the widest payload, fifteen optional values, under event code 84029813, skipping nulls
   * as the other builders do.
   */
  public static final void logEventFull(
      String s0,
      String s1,
      String s2,
      Long duration,
      String s3,
      String s4,
      String s5,
      String s6,
      String s7,
      String s8,
      String s9,
      String s10,
      String s11,
      Double d,
      Integer i) {
    Bundle bundle = new Bundle();
    if (s0 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s0);
    }
    if (s1 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s1);
    }
    if (s2 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s2);
    }
    if (duration != null) {
      bundle.putLong(decode(new byte[] {}, new byte[] {}), duration);
    }
    if (s3 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s3);
    }
    if (s4 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s4);
    }
    if (s5 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s5);
    }
    if (s7 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s7);
    }
    if (s8 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s8);
    }
    if (s9 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s9);
    }
    if (s10 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s10);
    }
    if (s11 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s11);
    }
    // As in logEventWide, s6 is put last among the strings, after s7 through s11.
    if (s6 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s6);
    }
    if (d != null) {
      bundle.putDouble(decode(new byte[] {}, new byte[] {}), d);
    }
    if (i != null) {
      bundle.putInt(decode(new byte[] {}, new byte[] {}), i);
    }
    send(84029813, bundle);
  }

  /**
   * Uses fifteen mask bits, 1 through 16384, one per value parameter in declaration order. For
   * example, mask 24576 (8192+16384) clears only d and i, so the event carries just the strings
   * and duration that were passed.
   */
  public static void logEventFull(
      String s0,
      String s1,
      String s2,
      Long duration,
      String s3,
      String s4,
      String s5,
      String s6,
      String s7,
      String s8,
      String s9,
      String s10,
      String s11,
      Double d,
      Integer i, int mask, Object handlerMarker) {
    if ((mask & 1) != 0) {
      s0 = null;
    }
    if ((mask & 2) != 0) {
      s1 = null;
    }
    if ((mask & 4) != 0) {
      s2 = null;
    }
    if ((mask & 8) != 0) {
      duration = null;
    }
    if ((mask & 16) != 0) {
      s3 = null;
    }
    if ((mask & 32) != 0) {
      s4 = null;
    }
    if ((mask & 64) != 0) {
      s5 = null;
    }
    if ((mask & 128) != 0) {
      s6 = null;
    }
    if ((mask & 256) != 0) {
      s7 = null;
    }
    if ((mask & 512) != 0) {
      s8 = null;
    }
    if ((mask & 1024) != 0) {
      s9 = null;
    }
    if ((mask & 2048) != 0) {
      s10 = null;
    }
    if ((mask & 4096) != 0) {
      s11 = null;
    }
    if ((mask & 8192) != 0) {
      d = null;
    }
    if ((mask & 16384) != 0) {
      i = null;
    }
    logEventFull(s0, s1, s2, duration, s3, s4, s5, s6, s7, s8, s9, s10, s11, d, i);
  }

  /**
   * Takes the same twelve parameters and performs the same sequence of conditional puts as
   * logEventWide. It differs only in sending event code 84020853.
   */
  public static final void logEventShort(
      String s0,
      String s1,
      String s2,
      Long duration,
      String s3,
      String s4,
      String s5,
      String s6,
      String s7,
      String s8,
      Double d,
      Integer i) {
    Bundle bundle = new Bundle();
    if (s0 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s0);
    }
    if (s1 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s1);
    }
    if (s2 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s2);
    }
    if (duration != null) {
      bundle.putLong(decode(new byte[] {}, new byte[] {}), duration);
    }
    if (s3 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s3);
    }
    if (s4 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s4);
    }
    if (s5 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s5);
    }
    if (s7 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s7);
    }
    if (s8 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s8);
    }
    if (s6 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s6);
    }
    if (d != null) {
      bundle.putDouble(decode(new byte[] {}, new byte[] {}), d);
    }
    if (i != null) {
      bundle.putInt(decode(new byte[] {}, new byte[] {}), i);
    }
    send(84020853, bundle);
  }

  /**
   * The bit layout matches the logEventWide mask overload: 1 through 512 clear s0, s1, s2,
   * duration, s3, s4, s5, s6, s7 and s8 in that order, 1024 clears d and 2048 clears i.
   */
  public static void logEventShort(
      String s0,
      String s1,
      String s2,
      Long duration,
      String s3,
      String s4,
      String s5,
      String s6,
      String s7,
      String s8,
      Double d,
      Integer i, int mask, Object handlerMarker) {
    if ((mask & 1) != 0) {
      s0 = null;
    }
    if ((mask & 2) != 0) {
      s1 = null;
    }
    if ((mask & 4) != 0) {
      s2 = null;
    }
    if ((mask & 8) != 0) {
      duration = null;
    }
    if ((mask & 16) != 0) {
      s3 = null;
    }
    if ((mask & 32) != 0) {
      s4 = null;
    }
    if ((mask & 64) != 0) {
      s5 = null;
    }
    if ((mask & 128) != 0) {
      s6 = null;
    }
    if ((mask & 256) != 0) {
      s7 = null;
    }
    if ((mask & 512) != 0) {
      s8 = null;
    }
    if ((mask & 1024) != 0) {
      d = null;
    }
    if ((mask & 2048) != 0) {
      i = null;
    }
    logEventShort(s0, s1, s2, duration, s3, s4, s5, s6, s7, s8, d, i);
  }

  /**
   * Takes the same fifteen parameters and uses the same put sequence as logEventFull, including
   * putting s6 after s11, but sends event code 84029557.
   */
  public static final void logEventShortFull(
      String s0,
      String s1,
      String s2,
      Long duration,
      String s3,
      String s4,
      String s5,
      String s6,
      String s7,
      String s8,
      String s9,
      String s10,
      String s11,
      Double d,
      Integer i) {
    Bundle bundle = new Bundle();
    if (s0 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s0);
    }
    if (s1 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s1);
    }
    if (s2 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s2);
    }
    if (duration != null) {
      bundle.putLong(decode(new byte[] {}, new byte[] {}), duration);
    }
    if (s3 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s3);
    }
    if (s4 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s4);
    }
    if (s5 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s5);
    }
    if (s7 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s7);
    }
    if (s8 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s8);
    }
    if (s9 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s9);
    }
    if (s10 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s10);
    }
    if (s11 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s11);
    }
    if (s6 != null) {
      bundle.putString(decode(new byte[] {}, new byte[] {}), s6);
    }
    if (d != null) {
      bundle.putDouble(decode(new byte[] {}, new byte[] {}), d);
    }
    if (i != null) {
      bundle.putInt(decode(new byte[] {}, new byte[] {}), i);
    }
    send(84029557, bundle);
  }

  /**
   * Uses the logEventFull mask layout. Mask 0 forwards every argument unchanged, and mask 32767
   * (all fifteen low bits set) clears every value, so an empty Bundle is sent.
   */
  public static void logEventShortFull(
      String s0,
      String s1,
      String s2,
      Long duration,
      String s3,
      String s4,
      String s5,
      String s6,
      String s7,
      String s8,
      String s9,
      String s10,
      String s11,
      Double d,
      Integer i, int mask, Object handlerMarker) {
    if ((mask & 1) != 0) {
      s0 = null;
    }
    if ((mask & 2) != 0) {
      s1 = null;
    }
    if ((mask & 4) != 0) {
      s2 = null;
    }
    if ((mask & 8) != 0) {
      duration = null;
    }
    if ((mask & 16) != 0) {
      s3 = null;
    }
    if ((mask & 32) != 0) {
      s4 = null;
    }
    if ((mask & 64) != 0) {
      s5 = null;
    }
    if ((mask & 128) != 0) {
      s6 = null;
    }
    if ((mask & 256) != 0) {
      s7 = null;
    }
    if ((mask & 512) != 0) {
      s8 = null;
    }
    if ((mask & 1024) != 0) {
      s9 = null;
    }
    if ((mask & 2048) != 0) {
      s10 = null;
    }
    if ((mask & 4096) != 0) {
      s11 = null;
    }
    if ((mask & 8192) != 0) {
      d = null;
    }
    if ((mask & 16384) != 0) {
      i = null;
    }
    // Because this delegates to the fifteen-value builder, a value cleared by the mask and a null
    // argument end the same way: neither adds an entry.
    logEventShortFull(s0, s1, s2, duration, s3, s4, s5, s6, s7, s8, s9, s10, s11, d, i);
  }
}
