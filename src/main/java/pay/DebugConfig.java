/*
 * Global debug switch; WechatPayHelper logs payment details only while it is true.
 */
package pay;

public final class DebugConfig {
   public static boolean debug;

   public static final boolean getDebug() {
      return debug;
   }
}
