/*
 * Runs an Alipay payment and reports its outcome through optional callbacks. pay hands payOrder to
 * a background task, then passes that task to handleResult on the UI thread executor. This keeps
 * the blocking SDK call off the main thread while the callbacks run on it. payOrder turns any
 * exception into an empty map, which handleResult treats as a failure.
 */
package pay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class AlipayHelper {
   public static final AlipayHelper INSTANCE = new AlipayHelper();

   /**
    * Signs with RSA2 only when the parsed order's sign_type is exactly "RSA2"; any other or
    * missing value passes false.
    */
   public static final Map payOrder(String orderInfo, Activity activity) {
      try {
         Map params = OrderInfoUtil.parseOrderInfo(orderInfo);
         PayTask payTask = new PayTask(activity);
         return payTask.payV2(orderInfo, Intrinsics.areEqual(params.get("sign_type"), "RSA2"));
      } catch (Exception e) {
         return MapsKt.emptyMap();
      }
   }

   public static final Unit handleResult(Function1 onFailure, Function0 onSuccess, Function0 onCancel, Task task) {
      // An empty map only stops here when onFailure is set; without it, parsing goes on with the
      // empty map.
      if (((Map)task.getResult()).isEmpty() && onFailure != null) {
         onFailure.invoke("返回数据为空");
         return Unit.INSTANCE;
      }

      Map resultMap = (Map)task.getResult();
      AppRegistry payResult = new AppRegistry(resultMap);
      String status = payResult.getResultStatus();
      // Alipay result codes: 9000 paid, 6001 cancelled by the user
      if (Intrinsics.areEqual(status, "9000")) {
         if (onSuccess != null) {
            onSuccess.invoke();
         } else {
            // Returns null instead of Unit when the matching callback is absent; pay ignores the
            // result of continueWith, so the difference has no effect there.
            return null;
         }
      } else if (Intrinsics.areEqual(status, "6001")) {
         if (onCancel != null) {
            onCancel.invoke();
         } else {
            return null;
         }
      } else {
         if (onFailure != null) {
            onFailure.invoke(status);
            return Unit.INSTANCE;
         }

         return null;
      }

      return Unit.INSTANCE;
   }

   public final void pay(Activity activity, String orderInfo, Function0<Unit> onSuccess, Function1<? super String, Unit> onFailure, Function0<Unit> onCancel) {
      Task.callInBackground(new Callable<Map>() {
         public final Map call() {
            return payOrder(orderInfo, activity);
         }
      }).continueWith(new Continuation<Map, Unit>() {
         public final Unit then(Task<Map> task) {
            return handleResult(onFailure, onSuccess, onCancel, task);
         }
      }, Task.UI_THREAD_EXECUTOR);
   }
}
