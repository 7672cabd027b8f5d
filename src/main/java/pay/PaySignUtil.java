package pay;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Map;
import java.util.SortedMap;

/** WeChat Pay client signing: sorted non-empty params joined as k=v&..., then &key=secret, MD5, upper case. */
public final class PaySignUtil {
   private static final SecureRandom RANDOM = new SecureRandom();

   private PaySignUtil() {
   }

   public static String createNonceStr() {
      byte[] bytes = new byte[16];
      RANDOM.nextBytes(bytes);
      return md5(bytes);
   }

   public static String createSign(SortedMap<String, String> params) {
      StringBuilder sb = new StringBuilder();
      for (Map.Entry<String, String> entry : params.entrySet()) {
         String value = entry.getValue();
         if (value == null || value.length() == 0 || "sign".equals(entry.getKey()) || "key".equals(entry.getKey())) {
            continue;
         }
         sb.append(entry.getKey()).append('=').append(value).append('&');
      }
      sb.append("key=").append(WechatConfig.INSTANCE.getSecret());
      return md5(sb.toString().getBytes(StandardCharsets.UTF_8)).toUpperCase();
   }

   private static String md5(byte[] data) {
      try {
         byte[] digest = MessageDigest.getInstance("MD5").digest(data);
         StringBuilder hex = new StringBuilder();
         for (byte b : digest) {
            hex.append(String.format("%02x", b & 0xff));
         }
         return hex.toString();
      } catch (Exception e) {
         throw new IllegalStateException(e);
      }
   }
}
