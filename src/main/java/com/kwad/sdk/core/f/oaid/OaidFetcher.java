/*
 * Reads an OAID string from a service in another process. getOAID builds an explicit intent and
 * binds with BIND_AUTO_CREATE, then blocks on a one-slot queue that the connection callback fills
 * with the service's binder. The binder is wrapped in an IOaidInfo proxy, whose getOAID call does
 * the actual transaction. After a successful bind the service is always unbound, and any failure,
 * including a timeout, leaves the result empty.
 */
package com.kwad.sdk.core.f.oaid;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import app.util.codec.strings.StringDecoder;
import com.kwad.sdk.core.f.oaid.aidl.IOaidInfo;

// Binds to a remote identifier service and reads the OAID through its binder.
public final class OaidFetcher {
   public Context mContext;
   public ServiceConnection serviceConnection;
   /**
    * Capacity one: it hands the single binder from the callback thread to the thread waiting in
    * getOAID.
    */
   public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

   public OaidFetcher(Context context) {
      this.mContext = context;
      this.serviceConnection = new ServiceConnection() {
         @Override
         public final void onServiceConnected(ComponentName name, IBinder binder) {
            try {
               // put waits for free space instead of dropping the binder; an interrupt while
               // waiting is swallowed.
               binderQueue.put(binder);
            } catch (Exception ignored) {
            }
         }

         @Override
         public final void onServiceDisconnected(ComponentName name) {
         }
      };
   }

   public final String getOAID() {
      // Stays empty unless the remote call returns a value.
      String oaid = "";
      try {
         Intent intent = new Intent();
         intent.setClassName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
         intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
         intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), this.mContext.getPackageName());
         // When this returns false, no wait and no unbind take place.
         boolean bindResult = this.mContext.bindService(intent, this.serviceConnection, Context.BIND_AUTO_CREATE);
         StringBuilder sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
         sb.append(bindResult);
         if (bindResult) {
            try {
               // Waits at most 2 s for the service connection to hand over its binder.
               IBinder binder = this.binderQueue.poll(2L, TimeUnit.SECONDS);
               // If poll timed out, the binder is null and this call throws; the catch below keeps
               // oaid as it was.
               IOaidInfo proxy = new IOaidInfo.Proxy(binder);
               oaid = proxy.getOAID();
               sb = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}));
               sb.append(oaid);
            } catch (Exception ignored) {
            } finally {
               // Reached only after a successful bind, so each bind gets exactly one unbind.
               this.mContext.unbindService(this.serviceConnection);
            }
         }
      } catch (Exception ignored) {
      }

      return oaid;
   }
}
