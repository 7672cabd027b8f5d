package app.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.weldeza.stepcount.mine.room.MyRoomDataBase;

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

/** History (ResultListActivity): the saved results come by date from the account module, one date a row. */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {
    private static RecyclerView open() throws InterruptedException {
        ResultListActivity activity = Robolectric.buildActivity(ResultListActivity.class).setup().get();
        RecyclerView list = activity.findViewById(com.weldeza.stepcount.mine.R.id.resultRecycler);
        for (int i = 0; i < 40 && list.getAdapter() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return list;
    }

    @Test
    public void theRecordsStopAtTheDatabasesHiddenName() throws Exception {
        // the app's account module (MineChannel) reads the records from Room
        assertEquals("MineChannel", ModuleRegistry.get(AccountModule.class).getClass().getSimpleName());
        assertNull(open().getAdapter());
        try {
            MyRoomDataBase.getDatabase(RuntimeEnvironment.getApplication());
            throw new AssertionError("the database opened");
        } catch (IllegalArgumentException stop) {
            // Room refuses the hidden (empty) database name
            assertTrue(stop.getMessage().contains("empty name"));
        }
    }

    @Test
    public void eachDateOfTheRecordsIsARow() throws Exception {
        SdkFacade.init(RuntimeEnvironment.getApplication(), 1, "", false, "com.alrevio.scanaccts", 0, 0);
        HashMap<String, List<String>> records = new HashMap<>();
        records.put("2026-12-14", Arrays.asList("a"));
        records.put("2026-12-15", Arrays.asList("b", "c"));
        ModuleRegistry.register(AccountModule.class.getName(), Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AccountModule.class}, (proxy, method, args) ->
                        method.getName().equals("getPurchaseRecords") ? records
                                : method.getReturnType() == boolean.class ? false : null));
        assertEquals(2, open().getAdapter().getItemCount());
    }
}
