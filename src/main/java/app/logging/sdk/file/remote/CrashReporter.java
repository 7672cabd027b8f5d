package app.logging.sdk.file.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import app.util.codec.ByteStringDecoder;

public interface CrashReporter extends IInterface {

    abstract class CacheStore extends Binder implements CrashReporter {
        public static CrashReporter asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (((iin != null) && (iin instanceof CrashReporter))) {
                return ((CrashReporter) iin);
            }
            return new CacheMap(obj);
        }


        public static class CacheMap implements CrashReporter
        {
            public IBinder remote;

            public CacheMap(IBinder remote)
            {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder()
            {
                return this.remote;
            }

            public String fetch(String app, String sig, String reportData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                String _result;
                String _spDecode = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                try {
                    _data.writeInterfaceToken(_spDecode);
                    _data.writeString(app);
                    _data.writeString(sig);
                    _data.writeString(reportData);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
