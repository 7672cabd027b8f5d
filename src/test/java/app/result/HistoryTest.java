package app.result;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import app.encoding.lookup.SdkFacade;
import app.module.account.AccountModule;
import app.module.core.ModuleRegistry;

/** History: the saved results come by date from the account module and are listed one date a row. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    @Test
    public void eachDateOfTheRecordsIsARow() throws Exception {
        SdkFacade.init(RuntimeEnvironment.getApplication(), 1, "", false, "com.alrevio.scanaccts", 0, 0);
        HashMap<String, List<String>> records = new HashMap<>();
        records.put("2026-12-14", Arrays.asList("a"));
        records.put("2026-12-15", Arrays.asList("b", "c"));
        // the Mine module (MineChannel) keeps the records; it is not in the build yet
        ModuleRegistry.register(AccountModule.class.getName(), Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AccountModule.class}, (proxy, method, args) ->
                        method.getName().equals("getPurchaseRecords") ? records
                                : method.getReturnType() == boolean.class ? false : null));

        ResultListActivity activity = Robolectric.buildActivity(ResultListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(com.weldeza.stepcount.mine.R.id.resultRecycler);
        for (int i = 0; i < 200 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
