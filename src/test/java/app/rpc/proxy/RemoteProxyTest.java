package app.rpc.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import android.os.Parcel;
import android.os.RemoteException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.rpc.support.BaseBinder;
import app.rpc.support.RemoteCallProxy;

@RunWith(RobolectricTestRunner.class)
public class RemoteProxyTest {

    private static final String DESCRIPTOR = "app.rpc.IEcho";

    /** Answers code 1 with the upper-cased text it was sent. */
    private static final class EchoStub extends StubBinder {
        String lastText;

        EchoStub() {
            super(DESCRIPTOR);
        }

        @Override
        public boolean handleTransact(int code, Parcel data, Parcel reply, int flags) {
            if (code != 1) {
                return false;
            }
            lastText = data.readString();
            if (reply != null) {
                reply.writeNoException();
                reply.writeString(lastText.toUpperCase());
            }
            return true;
        }
    }

    @Test
    public void callThroughTheProxyReachesTheStubAndTheAnswerComesBack() throws RemoteException {
        EchoStub stub = new EchoStub();
        assertSame("in-process callers get the stub itself", stub, stub.queryLocalInterface(DESCRIPTOR));

        RemoteCallProxy proxy = new RemoteCallProxy(stub, DESCRIPTOR);
        Parcel data = proxy.createParcel();
        data.writeString("scan me");
        Parcel reply = proxy.transact(1, data);
        try {
            assertEquals("SCAN ME", reply.readString());
        } finally {
            reply.recycle();
        }

        RemoteProxy oneway = new RemoteProxy(stub, DESCRIPTOR);
        Parcel note = oneway.createParcel();
        note.writeString("later");
        oneway.transactOneway(1, note);
        assertEquals("one-way calls go with their own code", "later", stub.lastText);
    }

    @Test
    public void aCallerWithAnotherDescriptorIsRefused() throws RemoteException {
        EchoStub stub = new EchoStub();
        RemoteProxy stranger = new RemoteProxy(stub, "app.rpc.IOther");
        Parcel data = stranger.createParcel();
        data.writeString("sneak");
        try {
            stranger.transact(1, data);
            fail("a foreign interface token must be refused");
        } catch (SecurityException expected) {
            assertNull(stub.lastText);
        }
    }

    @Test
    public void theSupportStubDeclinesCodesItDoesNotServe() throws RemoteException {
        BaseBinder quiet = new BaseBinder(DESCRIPTOR);
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(DESCRIPTOR);
        assertFalse("the support stub declines codes it does not serve", quiet.transact(5, data, null, 0));
        data.recycle();
    }
}
