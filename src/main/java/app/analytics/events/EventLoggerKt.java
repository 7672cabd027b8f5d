/*
 * Builds Android Bundle objects of event parameters and passes each one to
 * EventDispatcher.INSTANCE through send, tagged with a fixed numeric event id that differs per
 * overload. Each full logEvent overload stores primary first. It then adds every non-null extra
 * under a key returned by ByteStringDecoder.decode, using putLong or putInt for the boxed numeric
 * extras. Each logEvent$default companion takes a bitmask and nulls the extras whose bits are set,
 * then calls the full overload with the same parameter list. No fields are shared between calls,
 * and each Bundle is created inside the call that sends it.
 */
package app.analytics.events;

import android.os.Bundle;

import app.util.codec.ByteStringDecoder;
import textkit.strings.StringChecks;

/**
 * Holds only static members, so callers use the methods without creating an instance.
 */
public final class EventLoggerKt {

   // Runs the decoder once when the class is loaded.
   static {
      ByteStringDecoder.decode(new byte[]{}, new byte[]{});
   }

   /**
    * Single exit point for every overload. The id and the bundle go unchanged to
    * EventDispatcher.INSTANCE.dispatch, and no bundle is kept here after the call.
    */
   public static final void send(int eventId, Bundle bundle) {
      EventDispatcher.INSTANCE.dispatch(eventId, bundle);
   }

   /**
    * Short form for callers with only primary and one extra. The ten null literals plus the two
    * trailing arguments give fourteen arguments, which resolves to the logEvent$default declared
    * with twelve values, a mask and a marker.
    */
   public static final void logEvent(String primary, String extra1) {
      // 4092 is 4+8+16+...+2048, so bits 2 through 11 are set. These null extra2 through extra11,
      // which are already null here. Bit 2 is clear, so extra1 reaches the full overload
      // unchanged, and event 67240565 carries primary plus extra1 when extra1 is not null.
      logEvent$default(primary, extra1, null, null, null, null, null, null, null, null, null, null, 4092, null);
   }

   /**
    * Unlike the eighteen-value overload, this one does not check primary. It always builds and
    * sends a bundle, even when primary is null or blank.
    */
   public static final void logEvent(String primary, String extra1, String extra2, String extra3, String extra4, String extra5,
      Long extra6, String extra7, String extra8, Long extra9, String extra10, Long extra11
   ) {
      // A new Bundle per call, so repeated or concurrent events never share parameter state.
      Bundle bundle = new Bundle();
      bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), primary);
      // Null extras are skipped rather than stored, so the receiver sees no key at all for an
      // omitted value.
      if (extra1 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra1);
      }

      if (extra2 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra2);
      }

      if (extra3 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra3);
      }

      if (extra4 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra4);
      }

      if (extra5 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra5);
      }

      if (extra6 != null) {
         // Unboxing happens only after the null check. Moving it above the check would throw
         // NullPointerException for an omitted Long.
         long longValue = extra6;
         bundle.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longValue);
      }

      if (extra7 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra7);
      }

      if (extra8 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra8);
      }

      if (extra9 != null) {
         long longValue = extra9;
         bundle.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longValue);
      }

      if (extra10 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra10);
      }

      if (extra11 != null) {
         long longValue = extra11;
         bundle.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longValue);
      }

      // Sent even if every extra was null, in which case the bundle holds only the primary entry.
      send(67240565, bundle);
   }

   /**
    * Bit value 1 would belong to primary and is never tested, so primary always passes through.
    * Each later bit doubles: 2 clears extra1, 4 clears extra2, up to 2048 for extra11. The marker
    * argument is not read.
    */
   public static void logEvent$default(String primary, String extra1, String extra2, String extra3, String extra4, String extra5,
      Long extra6, String extra7, String extra8, Long extra9, String extra10, Long extra11, int mask, Object marker
   ) {
      if ((mask & 2) != 0) {
         extra1 = null;
      }

      if ((mask & 4) != 0) {
         extra2 = null;
      }

      if ((mask & 8) != 0) {
         extra3 = null;
      }

      if ((mask & 16) != 0) {
         extra4 = null;
      }

      if ((mask & 32) != 0) {
         extra5 = null;
      }

      if ((mask & 64) != 0) {
         extra6 = null;
      }

      if ((mask & 128) != 0) {
         extra7 = null;
      }

      if ((mask & 256) != 0) {
         extra8 = null;
      }

      if ((mask & 512) != 0) {
         extra9 = null;
      }

      if ((mask & 1024) != 0) {
         extra10 = null;
      }

      if ((mask & 2048) != 0) {
         extra11 = null;
      }

      // Delegates to the twelve-value overload, whose parameter types match this method's value
      // parameters.
      logEvent(primary, extra1, extra2, extra3, extra4, extra5, extra6, extra7, extra8, extra9, extra10, extra11);
   }

   /**
    * The only overload that can send nothing. If primary is null, blank according to
    * StringChecks.isBlank, or empty, it returns without building a bundle. Otherwise it sends
    * event 67262581.
    */
   public static final void logEvent(String primary, String extra1, String extra2, String extra3, String extra4, String extra5,
      String extra6, String extra7, String extra8, String extra9, String extra10, String extra11, Integer extra12, String extra13,
      String extra14, String extra15, String extra16, Long extra17
   ) {
      boolean blank;
      // The null test comes first, so StringChecks.isBlank is never reached with null.
      if (primary != null && !StringChecks.isBlank(primary)) {
         blank = false;
      } else {
         blank = true;
      }

      // blank is false only when primary is non-null, so the short-circuit makes primary.isEmpty()
      // safe from NullPointerException.
      if (!blank && !primary.isEmpty()) {
         Bundle bundle = new Bundle();
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), primary);
         if (extra1 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra1);
         }

         if (extra2 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra2);
         }

         if (extra3 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra3);
         }

         if (extra4 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra4);
         }

         if (extra5 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra5);
         }

         if (extra6 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra6);
         }

         if (extra7 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra7);
         }

         if (extra8 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra8);
         }

         if (extra9 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra9);
         }

         if (extra10 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra10);
         }

         if (extra11 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra11);
         }

         if (extra12 != null) {
            // The Integer is unboxed after its null check and stored with putInt. This is the only
            // int-typed parameter in the document.
            int intValue = extra12;
            bundle.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), intValue);
         }

         if (extra13 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra13);
         }

         if (extra14 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra14);
         }

         if (extra15 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra15);
         }

         if (extra16 != null) {
            bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra16);
         }

         if (extra17 != null) {
            long longValue = extra17;
            bundle.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longValue);
         }

         // Reached only inside the guard, so an event with a rejected primary is dropped silently
         // rather than sent partially.
         send(67262581, bundle);
      }
   }

   /**
    * Same bit scheme as the first companion, extended to bit 131072 for extra17. Example: a mask
    * of 4096 + 131072 = 135168 clears only extra12 and extra17 before delegating.
    */
   public static void logEvent$default(String primary, String extra1, String extra2, String extra3, String extra4, String extra5,
      String extra6, String extra7, String extra8, String extra9, String extra10, String extra11, Integer extra12, String extra13,
      String extra14, String extra15, String extra16, Long extra17, int mask, Object marker
   ) {
      if ((mask & 2) != 0) {
         extra1 = null;
      }

      if ((mask & 4) != 0) {
         extra2 = null;
      }

      if ((mask & 8) != 0) {
         extra3 = null;
      }

      if ((mask & 16) != 0) {
         extra4 = null;
      }

      if ((mask & 32) != 0) {
         extra5 = null;
      }

      if ((mask & 64) != 0) {
         extra6 = null;
      }

      if ((mask & 128) != 0) {
         extra7 = null;
      }

      if ((mask & 256) != 0) {
         extra8 = null;
      }

      if ((mask & 512) != 0) {
         extra9 = null;
      }

      if ((mask & 1024) != 0) {
         extra10 = null;
      }

      if ((mask & 2048) != 0) {
         extra11 = null;
      }

      // This bit targets the Integer extra, so a caller can omit the numeric value while passing
      // strings on both sides of it.
      if ((mask & 4096) != 0) {
         extra12 = null;
      }

      if ((mask & 8192) != 0) {
         extra13 = null;
      }

      if ((mask & 16384) != 0) {
         extra14 = null;
      }

      if ((mask & 32768) != 0) {
         extra15 = null;
      }

      if ((mask & 65536) != 0) {
         extra16 = null;
      }

      if ((mask & 131072) != 0) {
         extra17 = null;
      }

      logEvent(primary, extra1, extra2, extra3, extra4, extra5, extra6, extra7, extra8, extra9, extra10, extra11, extra12, extra13, extra14, extra15, extra16, extra17);
   }

   /**
    * Sends event 67244405. Extra14 is the only numeric parameter here and is written with putLong.
    */
   public static final void logEvent(String primary, String extra1, String extra2, String extra3, String extra4, String extra5,
      String extra6, String extra7, String extra8, String extra9, String extra10, String extra11, String extra12, String extra13,
      Long extra14, String extra15, String extra16
   ) {
      Bundle bundle = new Bundle();
      // primary is written without a null check, as in the twelve-value overload.
      bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), primary);
      if (extra1 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra1);
      }

      if (extra2 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra2);
      }

      if (extra3 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra3);
      }

      if (extra4 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra4);
      }

      if (extra5 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra5);
      }

      // extra7 is put before extra6. Whether this changes the result depends on the keys that
      // ByteStringDecoder.decode returns, so keep this order when editing unless that is checked.
      if (extra7 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra7);
      }

      if (extra6 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra6);
      }

      if (extra8 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra8);
      }

      if (extra9 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra9);
      }

      if (extra10 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra10);
      }

      if (extra11 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra11);
      }

      if (extra12 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra12);
      }

      if (extra13 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra13);
      }

      if (extra14 != null) {
         long longValue = extra14;
         bundle.putLong(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), longValue);
      }

      if (extra15 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra15);
      }

      if (extra16 != null) {
         bundle.putString(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), extra16);
      }

      send(67244405, bundle);
   }

   /**
    * Bits 2 through 65536 clear extra1 through extra16 in order. Example: 16384 alone clears only
    * the Long extra14.
    */
   public static void logEvent$default(String primary, String extra1, String extra2, String extra3, String extra4, String extra5,
      String extra6, String extra7, String extra8, String extra9, String extra10, String extra11, String extra12, String extra13,
      Long extra14, String extra15, String extra16, int mask, Object marker
   ) {
      if ((mask & 2) != 0) {
         extra1 = null;
      }

      if ((mask & 4) != 0) {
         extra2 = null;
      }

      if ((mask & 8) != 0) {
         extra3 = null;
      }

      if ((mask & 16) != 0) {
         extra4 = null;
      }

      if ((mask & 32) != 0) {
         extra5 = null;
      }

      if ((mask & 64) != 0) {
         extra6 = null;
      }

      if ((mask & 128) != 0) {
         extra7 = null;
      }

      if ((mask & 256) != 0) {
         extra8 = null;
      }

      if ((mask & 512) != 0) {
         extra9 = null;
      }

      if ((mask & 1024) != 0) {
         extra10 = null;
      }

      if ((mask & 2048) != 0) {
         extra11 = null;
      }

      if ((mask & 4096) != 0) {
         extra12 = null;
      }

      if ((mask & 8192) != 0) {
         extra13 = null;
      }

      if ((mask & 16384) != 0) {
         extra14 = null;
      }

      if ((mask & 32768) != 0) {
         extra15 = null;
      }

      if ((mask & 65536) != 0) {
         extra16 = null;
      }

      // This call has seventeen arguments with a Long in the fifteenth place, so it resolves to
      // the seventeen-value overload and not to the eighteen-value one that ends in a Long.
      logEvent(primary, extra1, extra2, extra3, extra4, extra5, extra6, extra7, extra8, extra9, extra10, extra11, extra12, extra13, extra14, extra15, extra16);
   }
}
