package com.kwad.sdk.core.f;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.Looper;
import android.os.Parcel;

import org.robolectric.RuntimeEnvironment;

import com.kwad.sdk.core.f.oaid.OaidFetcher;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OaidFetcherTest {
    /** The fetcher binds the identifier service and reads the OAID from its binder. */
    @Test
    public void readsOaidFromBoundService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                reply.writeNoException();
                reply.writeString("oaid-123");
                return true;
            }
        };
        Intent intent = new Intent();
        intent.setClassName("", "");
        intent.setAction("");
        intent.putExtra("", app.getPackageName());
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, new ComponentName("", ""), service);

        AtomicReference<String> oaid = new AtomicReference<>();
        Thread worker = new Thread(() -> oaid.set(new OaidFetcher(app).getOAID()));
        worker.start();
        for (int i = 0; i < 200 && worker.isAlive(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(10);
        }
        assertEquals("oaid-123", oaid.get());
    }
}
