package app.net;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.weldeza.net.NetManager;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The request App.initNet hands to NetBootstrap configures NetManager once; later requests leave it as set. */
@RunWith(RobolectricTestRunner.class)
public class NetStartTest {

    @Test
    public void firstRequestConfiguresNetManagerOnlyOnce() {
        ActivityLauncher.getInitialized().set(false);
        OkHttpClient first = new OkHttpClient();
        NetRequest.Builder.client = first;
        try {
            // as App.initNet does
            NetRequest.Builder request = NetRequest.Builder.INSTANCE;
            request.setUrl("http://127.0.0.1:1/");
            NetBootstrap.Companion.setRequest(request.build());
            assertTrue(ActivityLauncher.getInitialized().get());
            assertSame(first, NetManager.Companion.getInstance().getOkHttpClient());

            NetRequest.Builder.client = new OkHttpClient();
            NetBootstrap.Companion.setRequest(request.build());
            assertSame(first, NetManager.Companion.getInstance().getOkHttpClient());
        } finally {
            NetRequest.Builder.client = null;
        }
    }
}
