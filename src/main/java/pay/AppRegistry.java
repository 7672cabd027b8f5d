package pay;

import java.util.Map;

/** The fields of an Alipay payV2 answer: resultStatus, result and memo. */
public final class AppRegistry {
   private String resultStatus;
   private String result;
   private String memo;

   public AppRegistry(Map<String, String> rawResult) {
      if (rawResult == null) {
         return;
      }
      for (Map.Entry<String, String> entry : rawResult.entrySet()) {
         if ("resultStatus".equals(entry.getKey())) {
            resultStatus = entry.getValue();
         } else if ("result".equals(entry.getKey())) {
            result = entry.getValue();
         } else if ("memo".equals(entry.getKey())) {
            memo = entry.getValue();
         }
      }
   }

   public String getResultStatus() {
      return resultStatus;
   }

   public String getResult() {
      return result;
   }

   public String getMemo() {
      return memo;
   }
}
