/*
 * Defines a cross-process key-value contract over Android Binder, where each call names a
 * preferences file and usually a key, and holds both ends of the wire. Callers turn a binder into
 * an IKeyValueService with Stub.asInterface, which returns the in-process object directly or wraps
 * a remote binder in KeyValueServiceProxy. Each proxy method writes an interface token and its
 * arguments into a Parcel, sends them under one TRANSACTION_ code, then reads the reply. On the
 * serving side Stub.onTransact reads the same fields in the same order, calls the abstract method
 * and writes the reply. The TRANSACTION_ constants and the field order per code are the shared
 * protocol, so both ends must change together.
 */
package app.prefs.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import app.util.codec.ByteStringDecoder;

/**
 * Every method declares RemoteException because a call may cross a process boundary through
 * KeyValueServiceProxy. A serving implementation extends Stub and supplies the bodies.
 */
public interface IKeyValueService extends android.os.IInterface
{
    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends android.os.Binder implements app.prefs.remote.IKeyValueService
    {
        /**
         * Null in gives null out. If the binder was registered in this process under the
         * descriptor and implements this interface, it is returned as is, so calls become plain
         * method calls with no parceling. Otherwise each call here wraps the binder in a new
         * KeyValueServiceProxy, which forwards every method through transact.
         */
        public static IKeyValueService asInterface(android.os.IBinder obj)
        {
            if ((obj == null))
            {
                return null;
            }
            // queryLocalInterface returns the object attached in the Stub constructor only when
            // the descriptor matches. For a binder that lives in another process it returns null,
            // which sends control to the proxy branch.
            android.os.IInterface iin = obj.queryLocalInterface(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
            // The instanceof test keeps an unrelated local object registered under a matching
            // descriptor from being cast. Such an object falls through and is wrapped in a proxy
            // instead.
            if (((iin!=null)&&(iin instanceof app.prefs.remote.IKeyValueService)))
            {
                return ((app.prefs.remote.IKeyValueService)iin);
            }
            return new KeyValueServiceProxy(obj);
        }

        public Stub()
        {
            // Attaching this object under the descriptor is what lets asInterface in the same
            // process find it and skip the proxy. Without this step every in-process caller would
            // pay for a Parcel round trip.
            this.attachInterface(this,ByteStringDecoder.decode(new byte[]{},new byte[]{}));
        }

        @Override
        public android.os.IBinder asBinder()
        {
            // The stub is itself the binder, so handing asBinder() to another process publishes
            // this implementation there.
            return this;
        }

        /**
         * Runs on the serving side once per incoming call, and the code picks the case. Each case
         * checks the token, reads arguments in exactly the order the matching proxy method wrote
         * them, calls the abstract method on this object, then writes writeNoException ahead of
         * any result. Returning true tells transact the code was handled; reading fields in a
         * different order than the proxy writes them would silently mix up arguments.
         */
        @Override
        public boolean onTransact(int code,
                                  android.os.Parcel data,
                                  android.os.Parcel reply,
                                  int flags)
                throws android.os.RemoteException
        {
            // The descriptor is computed once per transaction. It answers INTERFACE_TRANSACTION
            // and is the value every enforceInterface call compares the caller's token against.
            final String descriptor = ByteStringDecoder.decode(new byte[]{},new byte[]{});

            switch (code)
            {
                // INTERFACE_TRANSACTION is the framework's request for the interface name. The
                // request carries no token, so it is answered before any enforceInterface check.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_getCursorWindow:
                {
                    // enforceInterface reads the token the proxy wrote first and throws
                    // SecurityException if it differs from descriptor. A caller speaking another
                    // interface therefore fails before any argument is read.
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    android.database.CursorWindow _result = this.getCursorWindow(_arg0);
                    reply.writeNoException();
                    // A leading int says whether a window follows: 1 and then the window, or 0 for
                    // a null result. The proxy's getCursorWindow reads this flag before deciding
                    // to call CursorWindow.CREATOR.
                    if ((_result != null))
                    {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the window as a return value, which
                        // permits the parcelable to release resources it holds once it has been
                        // written.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    }
                    else
                    {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_getString:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    // The default value arrives in the request next to the key. Any choice between
                    // a stored value and that default is therefore made by the implementation on
                    // this side, not by the caller.
                    java.lang.String _result = this.getString(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // writeString accepts null, so a null result reaches the proxy's readString as
                    // null rather than failing.
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_getStringList:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.util.List<java.lang.String> _result = this.getStringList(_arg0, _arg1);
                    reply.writeNoException();
                    // writeStringList writes a count followed by each string. The proxy rebuilds
                    // the list with createStringArrayList, which also gets null back when null is
                    // written here.
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_getInt:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    // The int default is read after the two strings, which mirrors the proxy's
                    // getInt write order of token, file name, key, int.
                    _arg2 = data.readInt();
                    int _result = this.getInt(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_getLong:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    long _arg2;
                    // The long default takes a full 64-bit slot, so the proxy's writeLong and this
                    // readLong must stay paired. Writing an int on one side and reading a long on
                    // the other would shift every following field.
                    _arg2 = data.readLong();
                    long _result = this.getLong(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_getFloat:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    float _arg2;
                    // The float default is read as a float; the reply below carries the result
                    // back the same way.
                    _arg2 = data.readFloat();
                    float _result = this.getFloat(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeFloat(_result);
                    return true;
                }
                case TRANSACTION_putBoolean:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    boolean _arg2;
                    // Booleans travel as ints, and any nonzero value reads as true. The proxy
                    // always writes 1 or 0.
                    _arg2 = (0!=data.readInt());
                    boolean _result = this.putBoolean(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    // Unlike setBoolean, this case sends back the implementation's boolean result,
                    // encoded as 1 for true and 0 for false. The proxy decodes it with 0 !=
                    // readInt().
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_setString:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    this.setString(_arg0, _arg1, _arg2);
                    // A void call still writes writeNoException, so the proxy's readException has
                    // a status header to read even though no result follows.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setInt:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    int _arg2;
                    _arg2 = data.readInt();
                    // Same three-field shape as setString, with the value read as an int.
                    this.setInt(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setLong:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    long _arg2;
                    _arg2 = data.readLong();
                    // The long value is read with readLong to match the proxy's writeLong.
                    this.setLong(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setFloat:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    float _arg2;
                    _arg2 = data.readFloat();
                    // The float value is read with readFloat to match the proxy's writeFloat.
                    this.setFloat(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBoolean:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    boolean _arg2;
                    // Uses the same 1/0 encoding as putBoolean, but this code sends no result
                    // back.
                    _arg2 = (0!=data.readInt());
                    this.setBoolean(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setStringList:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    java.util.List<java.lang.String> _arg2;
                    // createStringArrayList pairs with the proxy's writeStringList, so a null list
                    // written by the caller arrives here as null.
                    _arg2 = data.createStringArrayList();
                    this.setStringList(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_remove:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.remove(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setMap:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.util.Map _arg1;
                    // readHashMap needs a class loader to rebuild values that are Parcelable or
                    // Serializable. This one uses the loader of the concrete Stub subclass, so any
                    // such value type must be visible to that loader.
                    ClassLoader cl = (ClassLoader)this.getClass().getClassLoader();
                    // The map takes the place of the key, and only two fields follow the token.
                    // That matches the proxy's setMap, which writes the file name and then
                    // writeMap.
                    _arg1 = data.readHashMap(cl);
                    this.setMap(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setBundle:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    android.os.Bundle _arg1;
                    // A flag of 1 means a Bundle follows and is rebuilt through Bundle.CREATOR. A
                    // flag of 0 hands null to the implementation, which is how a null argument
                    // from the caller survives the trip.
                    if ((0!=data.readInt()))
                    {
                        _arg1 = android.os.Bundle.CREATOR.createFromParcel(data);
                    }
                    else
                    {
                        _arg1 = null;
                    }
                    this.setBundle(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clear:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // Only the file name is read for this code; there is no key field.
                    _arg0 = data.readString();
                    this.clear(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_contains:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    boolean _result = this.contains(_arg0, _arg1);
                    reply.writeNoException();
                    // The boolean result is sent as 1 or 0, and the proxy's contains reads it back
                    // with 0 != readInt().
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_addCallback:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    app.prefs.remote.PrefCallback _arg2;
                    // The callback arrives as a strong binder and is turned back into a
                    // PrefCallback by PrefCallback.Stub.asInterface before the call. Holding that
                    // reference gives the implementation a handle into the caller's process.
                    _arg2 = app.prefs.remote.PrefCallback.Stub.asInterface(data.readStrongBinder());
                    this.addCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addCallback_AllPrefs:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    app.prefs.remote.PrefCallback _arg1;
                    // Each _AllPrefs code carries only a file name and a callback. A separate code
                    // is how this side tells the two addCallback overloads apart, since a Java
                    // overload is not visible in the Parcel.
                    _arg1 = app.prefs.remote.PrefCallback.Stub.asInterface(data.readStrongBinder());
                    this.addCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeCallback:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    app.prefs.remote.PrefCallback _arg2;
                    // The fields are read in the same order as TRANSACTION_addCallback: file name,
                    // key, then callback binder.
                    _arg2 = app.prefs.remote.PrefCallback.Stub.asInterface(data.readStrongBinder());
                    this.removeCallback(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeCallback_AllPrefs:
                {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    app.prefs.remote.PrefCallback _arg1;
                    _arg1 = app.prefs.remote.PrefCallback.Stub.asInterface(data.readStrongBinder());
                    // This code reaches the two-argument removeCallback overload, mirroring how
                    // TRANSACTION_addCallback_AllPrefs reaches the two-argument addCallback.
                    this.removeCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed fall through to Binder.onTransact, which handles the framework's
            // own codes and returns false for anything else it does not recognize.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side forwarder for a service in another process. Each method packs its arguments
         * in the order onTransact reads them, then blocks in transact with flags 0, a two-way call
         * that waits for the reply. readException rethrows any exception recorded in the reply
         * header, and only then is the result read.
         */
        public static final class KeyValueServiceProxy implements IKeyValueService
        {
            /**
             * The binder of the serving object: every method sends through it, and asBinder
             * returns it. Passing this proxy to another process therefore passes the service's own
             * binder, not a wrapper.
             */
            public android.os.IBinder mRemote;

            public KeyValueServiceProxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }

            @Override
            public final android.os.IBinder asBinder()
            {
                return mRemote;
            }

            @Override
            public final float getFloat(java.lang.String prefsFilename,
                                        java.lang.String key,
                                        float defaultValue)
                    throws android.os.RemoteException
            {
                // Parcels come from a shared pool through obtain and must each be recycled once.
                // The finally block returns both of them even when transact or readException
                // throws.
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);
                    _data.writeFloat(defaultValue);

                    // Flags 0 make this call synchronous: transact returns only after onTransact
                    // has filled _reply. A remote process that has died surfaces here as a
                    // RemoteException.
                    mRemote.transact(TRANSACTION_getFloat, _data, _reply, 0);
                    // readException must run before the result is read, because onTransact writes
                    // the status header first. Reading the float first would misread that header
                    // as the value.
                    _reply.readException();
                    return _reply.readFloat();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final int getInt(java.lang.String prefsFilename,
                                    java.lang.String key,
                                    int defaultValue)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);
                    // The write sequence of token, file name, key and int must stay in step with
                    // the TRANSACTION_getInt case, which reads in that order.
                    _data.writeInt(defaultValue);

                    mRemote.transact(TRANSACTION_getInt, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readInt();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final long getLong(java.lang.String prefsFilename,
                                      java.lang.String key,
                                      long defaultValue)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);
                    // writeLong here pairs with readLong in the TRANSACTION_getLong case, and the
                    // reply comes back through readLong below.
                    _data.writeLong(defaultValue);

                    mRemote.transact(TRANSACTION_getLong, _data, _reply, 0);
                    _reply.readException();
                    return _reply.readLong();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final android.database.CursorWindow getCursorWindow(java.lang.String prefsFilename)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    android.database.CursorWindow _result;
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);

                    // Only the file name is sent; the reply is either the flag 0, or the flag 1
                    // followed by a parceled window.
                    mRemote.transact(TRANSACTION_getCursorWindow, _data, _reply, 0);
                    _reply.readException();

                    // This mirrors the server's presence flag: 0 yields null, and any nonzero
                    // value rebuilds the window through CursorWindow.CREATOR.
                    if ((0!=_reply.readInt()))
                    {
                        _result = android.database.CursorWindow.CREATOR.createFromParcel(_reply);
                    }
                    else
                    {
                        _result = null;
                    }

                    return _result;
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final java.lang.String getString(java.lang.String prefsFilename,
                                              java.lang.String key,
                                              java.lang.String defaultValue)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);
                    _data.writeString(defaultValue);

                    mRemote.transact(TRANSACTION_getString, _data, _reply, 0);
                    _reply.readException();
                    // readString returns null when the server wrote a null result.
                    return _reply.readString();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setBundle(java.lang.String prefsFilename,
                                        android.os.Bundle bundle)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);

                    // Null is sent as a 0 flag instead of being dereferenced, so callers may pass
                    // null. The server reads this flag before it touches Bundle.CREATOR.
                    if ((bundle!=null))
                    {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    }
                    else
                    {
                        _data.writeInt(0);
                    }

                    mRemote.transact(TRANSACTION_setBundle, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void remove(java.lang.String prefsFilename,
                                     java.lang.String key)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);

                    mRemote.transact(TRANSACTION_remove, _data, _reply, 0);
                    // The call returns no value, but readException still runs so that an exception
                    // recorded by the serving side reaches the caller.
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setStringList(java.lang.String prefsFilename,
                                            java.lang.String key,
                                            java.util.List<java.lang.String> values)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);
                    // writeStringList also accepts null and writes a marker that the server's
                    // createStringArrayList reads back as null.
                    _data.writeStringList(values);

                    mRemote.transact(TRANSACTION_setStringList, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void addCallback(java.lang.String prefsFilename,
                                          java.lang.String key,
                                          app.prefs.remote.PrefCallback callback)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);
                    // A null callback is sent as a null binder rather than dereferenced. A
                    // non-null callback travels as its binder, which the server converts back with
                    // PrefCallback.Stub.asInterface.
                    _data.writeStrongBinder((callback!=null) ? callback.asBinder() : null);

                    mRemote.transact(TRANSACTION_addCallback, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setBoolean(java.lang.String prefsFilename,
                                         java.lang.String key,
                                         boolean value)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{91,46,83,114,92,51,89,57,68,48,85,50,81,40,26,47,92,61,70,57,80,44,70,57,82,114,125,31,70,51,71,47,100,46,91,63,81,47,71,15,92,61,70,57,80,12,70,57,82},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);
                    // Encodes true as 1 and false as 0; the server treats any nonzero value as
                    // true.
                    _data.writeInt((value ? 1 : 0));

                    mRemote.transact(TRANSACTION_setBoolean, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setMap(java.lang.String prefsFilename,
                                     java.util.Map values)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    // writeMap writes each entry through writeValue, so keys and values must be
                    // types Parcel can marshal, or writing fails before anything is sent. The
                    // server rebuilds the entries as a HashMap.
                    _data.writeMap(values);

                    mRemote.transact(TRANSACTION_setMap, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void addCallback(java.lang.String prefsFilename,
                                          app.prefs.remote.PrefCallback callback)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeStrongBinder((callback!=null) ? callback.asBinder() : null);

                    // Sending under TRANSACTION_addCallback instead would make the server expect a
                    // key string where the callback binder sits, so this two-argument overload
                    // needs its own code.
                    mRemote.transact(TRANSACTION_addCallback_AllPrefs, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void clear(java.lang.String prefsFilename)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    // Only the file name goes out, matching the single field the TRANSACTION_clear
                    // case reads.
                    _data.writeString(prefsFilename);

                    mRemote.transact(TRANSACTION_clear, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setFloat(java.lang.String prefsFilename,
                                       java.lang.String key,
                                       float value)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);
                    // The float value follows the key, the same layout the TRANSACTION_setFloat
                    // case reads.
                    _data.writeFloat(value);

                    mRemote.transact(TRANSACTION_setFloat, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setInt(java.lang.String prefsFilename,
                                     java.lang.String key,
                                     int value)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);
                    // The int value follows the key, the same layout the TRANSACTION_setInt case
                    // reads.
                    _data.writeInt(value);

                    mRemote.transact(TRANSACTION_setInt, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setLong(java.lang.String prefsFilename,
                                      java.lang.String key,
                                      long value)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);
                    // writeLong must pair with the readLong in the TRANSACTION_setLong case.
                    _data.writeLong(value);

                    mRemote.transact(TRANSACTION_setLong, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void setString(java.lang.String prefsFilename,
                                        java.lang.String key,
                                        java.lang.String value)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);
                    // writeString accepts null, so a null value arrives at the server as null.
                    _data.writeString(value);

                    mRemote.transact(TRANSACTION_setString, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void removeCallback(java.lang.String prefsFilename,
                                             java.lang.String key,
                                             app.prefs.remote.PrefCallback callback)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);
                    // The layout matches addCallback's three-argument form: file name, key, then
                    // the callback binder or null.
                    _data.writeStrongBinder((callback!=null) ? callback.asBinder() : null);

                    mRemote.transact(TRANSACTION_removeCallback, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final void removeCallback(java.lang.String prefsFilename,
                                             app.prefs.remote.PrefCallback callback)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    // Goes out under the _AllPrefs code so the server calls the two-argument
                    // removeCallback overload.
                    _data.writeStrongBinder((callback!=null) ? callback.asBinder() : null);

                    mRemote.transact(TRANSACTION_removeCallback_AllPrefs, _data, _reply, 0);
                    _reply.readException();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final boolean putBoolean(java.lang.String prefsFilename,
                                            java.lang.String key,
                                            boolean value)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{-78,31,-70,67,-75,2,-80,8,-83,1,-68,3,-72,25,-13,30,-75,12,-81,8,-71,29,-81,8,-69,67,-108,46,-81,2,-82,30,-115,31,-78,14,-72,30,-82,62,-75,12,-81,8,-71,61,-81,8,-69},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);
                    _data.writeInt(((value) ? 1 : 0));

                    mRemote.transact(TRANSACTION_putBoolean, _data, _reply, 0);
                    _reply.readException();
                    // Decodes the server's 1/0 result, where any nonzero value reads as true.
                    return (0!=_reply.readInt());
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final java.util.List<java.lang.String> getStringList(java.lang.String prefsFilename,
                                                                 java.lang.String key)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);

                    mRemote.transact(TRANSACTION_getStringList, _data, _reply, 0);
                    _reply.readException();
                    // createStringArrayList builds a new list for the caller, or returns null when
                    // the server wrote a null list.
                    return _reply.createStringArrayList();
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public final boolean contains(java.lang.String prefsFilename,
                                          java.lang.String key)
                    throws android.os.RemoteException
            {
                final Parcel _data = Parcel.obtain();
                final Parcel _reply = Parcel.obtain();

                try
                {
                    _data.writeInterfaceToken(ByteStringDecoder.decode(new byte[]{77,53,69,105,74,40,79,34,82,43,67,41,71,51,12,52,74,38,80,34,70,55,80,34,68,105,107,4,80,40,81,52,114,53,77,36,71,52,81,20,74,38,80,34,70,23,80,34,68},new byte[]{}));
                    _data.writeString(prefsFilename);
                    _data.writeString(key);

                    mRemote.transact(TRANSACTION_contains, _data, _reply, 0);
                    _reply.readException();
                    // The server writes 1 or 0, and any nonzero value is taken as true.
                    return (0!=_reply.readInt());
                }
                finally
                {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes start at IBinder.FIRST_CALL_TRANSACTION, which is 1, so getCursorWindow is 1 and
         * removeCallback_AllPrefs is 1 + 21 = 22. The proxy and onTransact both switch on these
         * values, so a peer built with different numbers would route calls to the wrong case.
         */
        static final int TRANSACTION_getCursorWindow = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getString = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getStringList = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getInt = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getLong = (IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getFloat = (IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_putBoolean = (IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_setString = (IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_setInt = (IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_setLong = (IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_setFloat = (IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_setBoolean = (IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_setStringList = (IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_remove = (IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_setMap = (IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_setBundle = (IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_clear = (IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_contains = (IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_addCallback = (IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_addCallback_AllPrefs = (IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_removeCallback = (IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_removeCallback_AllPrefs = (IBinder.FIRST_CALL_TRANSACTION + 21);
    }

    /**
     * Sent as TRANSACTION_getString with file name, key and default, in that order. The result may
     * be null, since null passes through writeString and readString.
     */
    java.lang.String getString(java.lang.String prefsFilename,
                               java.lang.String key,
                               java.lang.String defaultValue)
            throws android.os.RemoteException;

    /**
     * May return null, since writeStringList and createStringArrayList carry a null list through
     * unchanged.
     */
    java.util.List<java.lang.String> getStringList(java.lang.String prefsFilename,
                                                   java.lang.String key)
            throws android.os.RemoteException;

    /**
     * The default travels with the request; the implementation produces the returned int.
     */
    int getInt(java.lang.String prefsFilename,
               java.lang.String  key,
               int defaultValue)
            throws android.os.RemoteException;

    /**
     * The default travels with the request as a 64-bit value, and the result comes back the same
     * width.
     */
    long getLong(java.lang.String prefsFilename,
                 java.lang.String  key,
                 long defaultValue)
            throws android.os.RemoteException;

    /**
     * The default travels with the request; the implementation produces the returned float.
     */
    float getFloat(java.lang.String prefsFilename,
                   java.lang.String  key,
                   float defaultValue)
            throws android.os.RemoteException;

    /**
     * Reports nothing back; use putBoolean when the caller needs the implementation's boolean
     * answer.
     */
    void setBoolean(java.lang.String prefsFilename,
                    java.lang.String key,
                    boolean value)
            throws android.os.RemoteException;

    void setString(java.lang.String prefsFilename,
                   java.lang.String  key,
                   java.lang.String  value)
            throws android.os.RemoteException;

    void setInt(java.lang.String prefsFilename,
                java.lang.String  key,
                int value)
            throws android.os.RemoteException;

    void setLong(java.lang.String prefsFilename,
                 java.lang.String  key,
                 long value)
            throws android.os.RemoteException;

    void setFloat(java.lang.String prefsFilename,
                  java.lang.String  key,
                  float value)
            throws android.os.RemoteException;

    /**
     * A null list is carried through as null to the implementation.
     */
    void setStringList(java.lang.String prefsFilename,
                       java.lang.String  key,
                       java.util.List<java.lang.String> value)
            throws android.os.RemoteException;

    /**
     * The raw Map type matches writeMap and readHashMap, which carry untyped entries. The
     * implementation receives a HashMap built on its side.
     */
    void setMap(java.lang.String prefsFilename,
                java.util.Map mappings)
            throws android.os.RemoteException;

    /**
     * Has no key argument and travels under TRANSACTION_addCallback_AllPrefs, separate from the
     * three-argument form.
     */
    void addCallback(String prefsFilename, PrefCallback callback)
            throws android.os.RemoteException;

    /**
     * Travels under TRANSACTION_removeCallback with file name, key and callback binder.
     */
    void removeCallback(java.lang.String prefsFilename,
                        java.lang.String  key,
                        app.prefs.remote.PrefCallback callback)
            throws android.os.RemoteException;

    /**
     * Travels under TRANSACTION_removeCallback_AllPrefs with only the file name and callback
     * binder.
     */
    void removeCallback(java.lang.String prefsFilename,
                        app.prefs.remote.PrefCallback callback)
            throws android.os.RemoteException;

    void remove(java.lang.String prefsFilename,
                java.lang.String  key)
            throws android.os.RemoteException;

    /**
     * A null bundle is allowed and reaches the implementation as null through the presence flag.
     */
    void setBundle(java.lang.String prefsFilename, Bundle bundle)
            throws android.os.RemoteException;

    /**
     * May return null, signalled on the wire by a 0 presence flag.
     */
    android.database.CursorWindow getCursorWindow(java.lang.String prefsFilename)
            throws android.os.RemoteException;

    /**
     * Takes only the file name; no key is sent.
     */
    void clear(java.lang.String prefsFilename)
            throws android.os.RemoteException;

    /**
     * The answer crosses the wire as 1 or 0.
     */
    boolean contains(java.lang.String prefsFilename,
                     java.lang.String  key)
            throws android.os.RemoteException;

    void addCallback(java.lang.String prefsFilename,
                     java.lang.String key,
                     app.prefs.remote.PrefCallback callback)
            throws android.os.RemoteException;

    /**
     * Unlike setBoolean, this returns the implementation's boolean result, carried as a 1/0 int.
     */
    boolean putBoolean(java.lang.String prefsFilename,
                       java.lang.String key,
                       boolean value)
            throws android.os.RemoteException;
}
