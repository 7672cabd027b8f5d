package app.auth.signin.parcel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.accounts.Account;
import android.os.Binder;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Status;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.auth.api.signin.common.ActionTask;
import app.auth.api.signin.internal.model.BaseRecord;
import app.auth.api.signin.internal.model.CachePrefix;
import app.auth.api.signin.internal.model.ContextLauncher;
import app.auth.api.signin.internal.model.ContextProvider;
import app.auth.api.signin.internal.model.UrlHelper;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private static final String CALLBACKS = "com.google.android.gms.signin.internal.ISignInCallbacks";

    private static <T> T roundTrip(Parcelable value, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    /** The caller's side of sign-in: keeps the results it is handed. */
    private static final class Callbacks extends CachePrefix {
        final List<UrlHelper> results = new ArrayList<>();

        @Override
        public void onResult(UrlHelper urlHelper) {
            results.add(urlHelper);
        }
    }

    @Test
    public void signInResultIsHandedToTheCaller() throws RemoteException {
        Callbacks callbacks = new Callbacks();
        Binder accessor = new Binder();
        UrlHelper response = new UrlHelper(1, ActionTask.RESULT_SUCCESS,
                new ExtraInfo(2, accessor, ActionTask.RESULT_SUCCESS, true, false));

        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(CALLBACKS);
        data.writeInt(1);
        response.writeToParcel(data, 0);
        Parcel reply = Parcel.obtain();
        assertTrue(callbacks.transact(8, data, reply, 0));
        reply.setDataPosition(0);
        reply.readException();

        assertEquals(1, callbacks.results.size());
        UrlHelper got = callbacks.results.get(0);
        assertTrue(got.getActionTask().isSuccess());
        assertSame(accessor, got.getExtraInfo().accountAccessor);
        assertTrue(got.getExtraInfo().saveDefaultAccount);

        Parcel status = Parcel.obtain();
        status.writeInterfaceToken(CALLBACKS);
        status.writeInt(1);
        new Status(16, "cancelled").writeToParcel(status, 0);
        assertTrue("a status callback is read and acknowledged", callbacks.transact(4, status, Parcel.obtain(), 0));
        Parcel unknown = Parcel.obtain();
        unknown.writeInterfaceToken(CALLBACKS);
        assertFalse(callbacks.transact(42, unknown, Parcel.obtain(), 0));
        assertEquals("only code 8 reaches the caller", 1, callbacks.results.size());
        data.recycle();
        reply.recycle();
        status.recycle();
        unknown.recycle();
    }

    @Test
    public void accountsAndRequestsRoundTrip() {
        Account account = new Account("ada@example.org", "com.google");
        GoogleSignInAccount signedIn = new GoogleSignInAccount("1077", "ada@example.org", "Ada");
        ContextLauncher request = new ContextLauncher(1, new AccountRequest(account, 5, signedIn));

        ContextLauncher read = roundTrip(request, ContextLauncher.CREATOR);
        assertEquals(1, read.version);
        assertEquals(2, read.accountRequest.versionCode);
        assertEquals(account, read.accountRequest.account);
        assertEquals(5, read.accountRequest.sessionId);
        assertEquals("Ada", read.accountRequest.signInAccount.getDisplayName());

        AccountRequest anonymous = roundTrip(new AccountRequest(account, 0, null), AccountRequest.CREATOR);
        assertNull(anonymous.signInAccount);

        app.auth.signin.parcel.CachePrefix telemetry = new app.auth.signin.parcel.CachePrefix(
                new Preconditions(3, true, false, 500, 20), true, false, new int[]{1, 2}, 10, null);
        app.auth.signin.parcel.CachePrefix telemetryRead = roundTrip(telemetry, app.auth.signin.parcel.CachePrefix.CREATOR);
        assertEquals(3, telemetryRead.getConnectionInfo().getVersion());
        assertEquals(2, telemetryRead.getIds()[1]);
        assertNull(telemetryRead.getExtraIds());
    }

    @Test
    public void statusFollowsTheResult() {
        assertSame(Status.RESULT_SUCCESS, new ContextProvider().getStatus());
        assertSame(Status.RESULT_CANCELED, roundTrip(new ContextProvider(2, 4, null), ContextProvider.CREATOR).getStatus());
        assertSame(Status.RESULT_SUCCESS, new BaseRecord(new ArrayList<>(), "").getStatus());
        assertSame(Status.RESULT_CANCELED, roundTrip(new BaseRecord(List.of("a"), null), BaseRecord.CREATOR).getStatus());
    }

    @Test
    public void onlyNewerTelemetrySettingsReplaceTheCurrentOnes() {
        SettingsCache cache = new SettingsCache();
        Preconditions v2 = new Preconditions(2, true, true, 100, 10);
        cache.setSettings(v2);
        cache.setSettings(new Preconditions(1, false, false, 0, 0));
        assertSame(v2, cache.getSettings());
        Preconditions v3 = new Preconditions(3, false, true, 100, 10);
        cache.setSettings(v3);
        assertSame(v3, cache.getSettings());
        cache.setSettings(null);
        assertSame(SettingsCache.DEFAULT, cache.getSettings());
    }

    @Test
    public void aFailedBindingIsRetriedOnceBeforeTheCallerHearsOfIt() {
        List<ActionTask> heard = new ArrayList<>();
        ActivityLauncher client = new ActivityLauncher(heard::add, true);
        ActivityLauncher.sendResult(client, ActivityLauncher.STATE_CONNECTING, null);

        new ServiceConnectionHandler(client, 1, null).onResult(new ActionTask(7, null));
        assertTrue("retried instead of reported", heard.isEmpty());
        assertTrue("binding again", client.isActive());

        ActionTask second = new ActionTask(7, null);
        new ServiceConnectionHandler(client, 1, null).onResult(second);
        assertEquals(List.of(second), heard);
        assertFalse(client.isActive());

        assertTrue(new ServiceConnectionHandler(client, 0, null).isReady());
        assertEquals(List.of(second, ActionTask.RESULT_SUCCESS), heard);
    }
}
