/*
 * Binds to a remote service through an explicit Intent and forwards two queries to its binder
 * interface. connect must run first. It stores the Context and callback and builds a
 * ServiceConnection whose onServiceConnected sets remote and invokes the callback if one was
 * given. It returns 1 if bindService accepted the request and -1 otherwise. read and isActive use
 * remote only while it is non-null, so before the connection arrives or after a disconnect they
 * return null and false. Logging goes through the static tag and logEnabled fields.
 */
package app.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import app.net.ipc.RemoteService;
import app.util.codec.ByteStringDecoder;

public class CrashReporter
{
	public RemoteService remote;

	public ContextProvider<String> callback = null;

	public ServiceConnection connection;

	public Context context = null;

	public interface ContextProvider<T>
	{
		public void onResult(T result, CrashReporter sender);
	}

	public static String tag;
	public static boolean logEnabled;

	public int connect(final Context activity, ContextProvider<String> cb)
	{
		if (activity == null)
			throw new NullPointerException(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		this.context = activity;
		this.callback = cb;

		connection = new ServiceConnection()
		{
			@Override
			public synchronized void onServiceConnected(ComponentName className, IBinder remoteService)
			{
				remote = (RemoteService.Stub.asInterface(remoteService));
				if (callback != null)
					callback.onResult(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), CrashReporter.this);
				logInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
			}

			@Override
			public void onServiceDisconnected(ComponentName className)
			{
				remote = null;
				logInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
			}
		};

		Intent intent = new Intent();
		intent.setClassName(ByteStringDecoder.decode(new byte[] {}, new byte[] {}), ByteStringDecoder.decode(new byte[] {}, new byte[] {}));

		// actual binding to a service
		if (this.context.bindService(intent, connection, Context.BIND_AUTO_CREATE))
		{
			logInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
			// A result of 1 means only that binding was requested; remote stays null until
			// onServiceConnected runs in a later callback.
			return 1;
		}

		logInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		return -1;
	}

	public String read()
	{
		// Without a prior connect, read throws IllegalArgumentException instead of returning null.
		if (this.context == null)
		{
			logError(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
			throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		try
		{
			if (remote != null) return remote.getName();
		}
		catch (RemoteException e)
		{
			logError(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
			e.printStackTrace();
		}
		return null;
	}

	public final void logError(String msg)
	{
		if (logEnabled) Log.e(tag, msg);
	}

	public final void logInfo(String msg)
	{
		if (logEnabled) Log.i(tag, msg);
	}

	public boolean isActive()
	{
		try
		{
			if (remote != null)
			{
				logInfo(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
				// A RemoteException from this call is logged and reported as false.
				return remote.isActive();
			}
		}
		catch (RemoteException e)
		{
			logError(ByteStringDecoder.decode(new byte[] {}, new byte[] {}));
		}
		return false;
	}
}
