/*
 * Pairs a CameraConfig with an int index as an immutable value whose equality and hash both use
 * the two fields, so slots with equal config and index act as the same key in maps and sets.
 */
package app.activity.stack.camera;

import com.weldeza.bridge.home.CameraConfig;

import kotlin.jvm.internal.Intrinsics;

public final class CameraSlot {
   public final CameraConfig config;
   public final int index;

   public CameraSlot(CameraConfig config, int index) {
      super();
      this.config = config;
      this.index = index;
   }

   public final CameraConfig getConfig() {
      return this.config;
   }

   public final int getIndex() {
      return this.index;
   }

   @Override
   public int hashCode() {
      // Combines the two fields with a multiplier of 31: a config hash of 10 and an index of 2
      // give 312.
      return this.config.hashCode() * 31 + this.index;
   }

   @Override
   public String toString() {
      // Text is built from a decoded prefix, the config, a decoded separator, the index and a
      // closing parenthesis.
      String prefix = app.activity.util.codec.StringDecoder.decode(new byte[]{}, new byte[]{});
      return prefix + this.config + app.activity.util.codec.StringDecoder.decode(new byte[]{}, new byte[]{}) + this.index + ")";
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CameraSlot)) {
         return false;
      } else {
         CameraSlot slot = (CameraSlot)other;
         if (!Intrinsics.areEqual(this.config, slot.config)) {
            return false;
         } else {
            return this.index == slot.index;
         }
      }
   }
}
