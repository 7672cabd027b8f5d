package app.activity.stack.camera;

import com.weldeza.bridge.home.CameraConfig;

import u92eu924u924u94du94du930u935.u937u924u930u92eu924u94du94d.u937u937u93eu92eu94du947u936u924u930.u937u936u924_2;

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
      return this.config.hashCode() * 31 + this.index;
   }

   @Override
   public String toString() {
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
         if (!u937u936u924_2.शरे्त(this.config, slot.config)) {
            return false;
         } else {
            return this.index == slot.index;
         }
      }
   }
}
