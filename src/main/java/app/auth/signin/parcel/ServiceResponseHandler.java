package app.auth.signin.parcel;

import android.app.PendingIntent;
import android.os.Bundle;

import androidx.annotation.BinderThread;
import androidx.annotation.Nullable;

import app.auth.signin.ParcelBase;

public abstract class ServiceResponseHandler extends BaseCallback {
    public final ActivityLauncher callback;
    public final int resultCode;
    @Nullable
    public final Bundle extras;

    @BinderThread
    public ServiceResponseHandler(ActivityLauncher baseCallback, int wtf, Bundle extras) {
        super(baseCallback, true);
        this.callback = baseCallback;
        this.resultCode = wtf;
        this.extras = extras;
    }

    public abstract void onResult(ParcelBase ParcelBase);

    /**
     * Deliberately empty, so nothing runs at start.
     */
    @Override // app.auth.signin.parcel.BaseCallback
    public final void onStart() {
    }

    /**
     * A result code of 0 produces no result when isReady() is true. Otherwise the callback gets 1
     * and the result carries code 8. Any other code is passed on along with the extras'
     * "pendingIntent", which may be null.
     */
    @Override // app.auth.signin.parcel.BaseCallback
    public final void onResult(Object obj) {
        ParcelBase ParcelBase;
        PendingIntent pendingIntent = null;
        if (this.resultCode == 0) {
            if (isReady()) {
                return;
            }
            ActivityLauncher.sendResult(this.callback, 1, null);
            ParcelBase = new ParcelBase(8, null);
        } else {
            ActivityLauncher.sendResult(this.callback, 1, null);
            Bundle bundle = this.extras;
            if (bundle != null) {
                pendingIntent = bundle.getParcelable("pendingIntent");
            }
            ParcelBase = new ParcelBase(this.resultCode, pendingIntent);
        }
        onResult(ParcelBase);
    }

    public abstract boolean isReady();
}
