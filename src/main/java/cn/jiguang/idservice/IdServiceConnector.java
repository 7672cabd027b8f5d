/*
 * Reads an identifier from a service in another package: it first sends a start request, then
 * binds, waits up to two seconds for the binder handed to the ServiceConnection callback, and
 * queries it through IdServiceProxy. The callback and queryIdentifier pass the binder through a
 * one-slot blocking queue. ServiceConnection callbacks arrive on the main thread, so calling
 * queryIdentifier there would hold up the callback until the poll times out. Once bound, the
 * binding is released in finally, and failures at any step give an empty string.
 */
package cn.jiguang.idservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import cn.jiguang.action2.CoreHelper;
import cn.jiguang.logger.Logger2;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import lib.app.util.codec.StringDecoder;

/**
 * 绑定外部标识服务并读取其标识
 */
public class IdServiceConnector {
    public Context context;
    public String servicePackage = CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{}));
    /**
     * Capacity one: holds at most one pending binder between the callback and the waiting query.
     */
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                // put blocks while the queue is full, so a second connection arriving before the
                // first binder is taken waits here.
                binderQueue.put(iBinder);
            } catch (Throwable e) {
                Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public IdServiceConnector(Context context) {
        this.context = context;
    }

    /**
     * Sends a start request carrying the caller's package name and a boolean extra before binding;
     * any failure is only logged, so binding still goes ahead.
     */
    private void startIdService(String packageName) {
        Intent intent = new Intent();
        intent.setClassName(servicePackage, CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{})));
        intent.setAction(CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{})));
        intent.putExtra(CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{})), packageName);
        try {
            intent.putExtra(CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{})), true);
            if (context.startService(intent) != null) {
            }
        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
    }

    public String queryIdentifier() {
        try {
            String packageName = context.getPackageName();
            startIdService(packageName);
            Intent intent = new Intent();
            intent.setClassName(this.servicePackage, CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{})));
            intent.setAction(CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{})));
            intent.putExtra(CoreHelper.decodeBase64(StringDecoder.decode(new byte[]{}, new byte[]{})), packageName);
            // BIND_AUTO_CREATE lets the system create the service if it is not running; a false
            // return skips straight to the empty result.
            if (context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
                try {
                    // Waits at most 2 seconds; on timeout poll returns null, and getIdentifier
                    // then returns null.
                    IBinder binder = binderQueue.poll(2L, TimeUnit.SECONDS);
                    IdService idService = new IdService.IdServiceStub.IdServiceProxy(binder);
                    String identifier = idService.getIdentifier();
                    idService.isTrackingLimited();
                    return identifier;
                } catch (Throwable e) {
                    Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
                } finally {
                    // Runs only when bindService returned true, so each unbind matches an earlier
                    // bind.
                    context.unbindService(connection);
                }
            }
        } catch (Throwable e) {
            Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
        }
        return "";
    }
}
