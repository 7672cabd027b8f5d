/*
 * Holds one shared ByteDecoder created when the class loads. Each of the three static methods
 * passes both arrays to it unchanged and returns its result.
 */
package app.util.codec;

import app.lib.strings.codec.impl.ByteDecoder;

/**
 * Decodes byte arrays into a String.
 */
public final class ByteStringDecoder {

  public static final ByteDecoder decoder;
  static {
    decoder = new ByteDecoder();
  }

  public static String decode(byte[] aKey, byte[] anIV) {
    return decoder.decode(aKey, anIV);
  }

  public static String drmDecode(byte[] aKey, byte[] anIV) {
    return decoder.decode(aKey, anIV);
  }

  public static String process(byte[] aKey, byte[] anIV) {
    return decoder.decode(aKey, anIV);
  }
}
