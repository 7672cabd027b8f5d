package cn.jiguang.o;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The vendor id service reader (o.a) asks the bound service's binder for the id with the app's package name. */
@RunWith(RobolectricTestRunner.class)
public class OaidBinderReaderTest {

    @Test
    public void readsTheIdTheServiceAnswersForThisPackage() {
        Context context = RuntimeEnvironment.getApplication();
        final String[] askedPackage = new String[1];
        Binder service = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
                data.enforceInterface(new a(null).f);
                askedPackage[0] = data.readString();
                reply.writeNoException();
                reply.writeString(code == 1 ? "id-42" : "");
                return true;
            }
        };
        assertEquals("id-42", new a(service).a(context));
        assertEquals(context.getPackageName(), askedPackage[0]);
    }

    @Test
    public void answersEmptyWhenTheServiceFailsOrThereIsNoContext() {
        Binder failing = new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                throw new RemoteException("gone");
            }
        };
        assertEquals("", new a(failing).a(RuntimeEnvironment.getApplication()));
        assertEquals("", new a(failing).a(null));
    }
}
