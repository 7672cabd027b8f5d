package app.net;

import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.weldeza.net.NetManager;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start hands its network request to NetManager once; later requests leave it as set. */
@RunWith(RobolectricTestRunner.class)
public class NetStartTest {

    @Test
    public void startConfiguresNetManagerOnlyOnce() {
        assertTrue(ActivityLauncher.getInitialized().get());
        OkHttpClient atStart = NetManager.Companion.getInstance().getOkHttpClient();

        NetRequest.Builder.client = new OkHttpClient();
        NetRequest.Builder.url = "http://127.0.0.1:1/";
        try {
            NetBootstrap.Companion.setRequest(NetRequest.Builder.INSTANCE.build());
        } finally {
            NetRequest.Builder.client = null;
        }

        assertTrue(NetManager.Companion.getInstance().getOkHttpClient() == atStart);
        assertNotSame(NetBootstrap.Companion.getRequest().getClient(), atStart);
    }
}
