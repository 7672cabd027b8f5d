/*
 * Thin facade over LogPrinter.printLog. Every method forwards a fixed first argument, the tag, a
 * boolean flag, an Android priority level and the message, plus a throwable where one is taken.
 * Levels follow the android.util.Log constants: 2 verbose, 3 debug, 4 info, 5 warn, 6 error.
 * Variants of one level differ only in the flag, in whether a throwable is passed, or in whether
 * messagePrefix is prepended.
 */
package cn.jiguang.filelog;

import app.util.codec.strings.StringDecoder;

public class Logger2 {
  /**
   * Mutable; the Prefixed methods read it at call time, so a change affects later calls only.
   */
  public static String messagePrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
  
  public static void verbose(String tag, String message) {
    // Flag true; verboseFile is the same call with false.
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, true, 2, message, null);
  }
  
  public static void debug(String tag, String message, Throwable throwable) {
    // Unlike warn and error with a throwable, this passes false as the flag.
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, false, 3, message, throwable);
  }
  
  public static void debug(String tag, String message) {
    // The two-argument debug, warn and error delegate with a null throwable, so each keeps the
    // flag of its three-argument form.
    debug(tag, message, null);
  }

  public static void warn(String tag, String message) {
    warn(tag, message, null);
  }

  public static void error(String tag, String message) {
    error(tag, message, null);
  }

  public static void verboseFile(String tag, String message) {
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, false, 2, message, null);
  }
  
  public static void warn(String tag, String message, Throwable throwable) {
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, true, 5, message, throwable);
  }
  
  public static void debugConsole(String tag, String message) {
    // Same as debug(tag, message) except that the flag is true.
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, true, 3, message, null);
  }
  
  public static void warnFile(String tag, String message, Throwable throwable) {
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, false, 5, message, throwable);
  }
  
  public static void debugFile(String tag, String message) {
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, false, 3, message, null);
  }
  
  public static void error(String tag, String message, Throwable throwable) {
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, true, 6, message, throwable);
  }
  
  public static void debugFilePrefixed(String tag, String message) {
    // String concatenation turns a null message into the text "null" after the prefix.
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, false, 3, messagePrefix + message, null);
  }
  
  public static void errorFile(String tag, String message, Throwable throwable) {
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, false, 6, message, throwable);
  }
  
  public static void info(String tag, String message) {
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, true, 4, message, null);
  }
  
  public static void logError(String tag, String message, Throwable throwable) {
    // Identical to errorFile.
    errorFile(tag, message, throwable);
  }
  
  public static void infoFile(String tag, String message) {
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, false, 4, message, null);
  }
  
  public static void infoFilePrefixed(String tag, String message) {
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, false, 4, messagePrefix + message, null);
  }
  
  public static void warnConsole(String tag, String message) {
    // Passes no throwable; warn with three arguments logs one under the same level and flag.
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, true, 5, message, null);
  }
  
  public static void warnFileOnly(String tag, String message) {
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, false, 5, message, null);
  }
  
  public static void warnFilePrefixed(String tag, String message) {
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, false, 5, messagePrefix + message, null);
  }
  
  public static void errorConsole(String tag, String message) {
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, true, 6, message, null);
  }
  
  public static void errorFileOnly(String tag, String message) {
    // Same level and flag as errorFile but without a throwable.
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, false, 6, message, null);
  }
  
  public static void errorFilePrefixed(String tag, String message) {
    LogPrinter.printLog(StringDecoder.decode(new byte[]{}, new byte[]{}), tag, false, 6, messagePrefix + message, null);
  }
}
