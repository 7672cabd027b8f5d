package pay;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Reads an Alipay order string ("key=value&key=value", values URL-encoded) into its fields. */
public final class OrderInfoUtil {
   private OrderInfoUtil() {
   }

   public static Map<String, String> parseOrderInfo(String orderInfo) throws Exception {
      Map<String, String> params = new LinkedHashMap<>();
      if (orderInfo == null || orderInfo.length() == 0) {
         return params;
      }
      for (String pair : orderInfo.split("&")) {
         int eq = pair.indexOf('=');
         if (eq <= 0) {
            continue;
         }
         params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
      }
      return params;
   }
}
