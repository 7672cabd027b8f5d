package app.logging.sdk.file.remote;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import app.util.codec.ByteStringDecoder;

/**
 * 描述: 绑定远程服务，传入包名与签名摘要进行查询
 */
public class RemoteServiceClient {
    public static class Holder
    {
        public static final RemoteServiceClient INSTANCE = new RemoteServiceClient();
    }

    public CrashReporter service = null;
    public String packageName = null;
    public String signature = null;

    public final Object lock = new Object();
    public ServiceConnection connection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder boundService)
        {
            service = CrashReporter.CacheStore.asInterface(boundService);
            synchronized (lock) {
                lock.notify();
            }
        }
        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            service = null;
        }
    };

    public synchronized String request(Context context, String crash) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (this.service == null) {
            Intent intent = new Intent();
            ComponentName componentName = new ComponentName(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setComponent(componentName);
            intent.setAction(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean success = context.bindService(intent, this.connection, 1);
            if (success) {
                synchronized (lock) {
                    try {
                        lock.wait(3000L);
                    }
                    catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (this.service == null) {
                return "";
            }
            try {
                return queryService(context, crash);
            } catch (RemoteException e) {
                e.printStackTrace();
                return "";
            }
        }
        try {
            return queryService(context, crash);
        } catch (RemoteException e) {
            e.printStackTrace();
            return "";
        }
    }

    public boolean isInstalled(Context context) {
        PackageInfo pi;
        PackageManager pm;
        try {
            pm = context.getPackageManager();
            pi = pm.getPackageInfo(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            if (Build.VERSION.SDK_INT >= 28) {
                return pi != null && pi.getLongVersionCode() >= 1;
            }
            return pi != null && pi.versionCode >= 1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    public final String queryService(Context context, String crashReportData) throws RemoteException {
        String appPkgName;
        String appSigData;
        if (TextUtils.isEmpty(this.packageName)) {
            appPkgName = context.getPackageName();
            this.packageName = appPkgName;
        }
        if (TextUtils.isEmpty(this.signature)) {
            appPkgName = this.packageName;
            appSigData = null;
            Signature[] sigArrs = null;
            PackageManager pm;
            try {
                pm = context.getPackageManager();
                PackageInfo pi = pm.getPackageInfo(appPkgName, PackageManager.GET_SIGNATURES);
                sigArrs = pi.signatures;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            if (sigArrs != null && sigArrs.length > 0) {
                Signature sig = sigArrs[0];
                String instanceName = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
                byte[] sigData = sig.toByteArray();
                try {
                    MessageDigest messageDigest = MessageDigest.getInstance(instanceName);
                    if (messageDigest != null) {
                        byte[] digestedData = messageDigest.digest(sigData);
                        // 摘要转为小写十六进制串
                        StringBuilder sigDigestionHexStringBuilder = new StringBuilder();
                        byte[] digestBytes = digestedData;
                        int length = digestBytes.length;
                        for (int i=0; i<length; i++) {
                            byte digestedDatum = digestBytes[i];
                            int receiver = digestedDatum & 255;
                            String radix = Integer.toHexString(receiver | 256);
                            String substring = radix.substring(1, 3);
                            sigDigestionHexStringBuilder.append(substring);
                        }
                        appSigData = sigDigestionHexStringBuilder.toString();
                    }
                } catch (NoSuchAlgorithmException e2) {
                    e2.printStackTrace();
                }
            }
            this.signature = appSigData;
        }
        crashReportData = ((CrashReporter.CacheStore.CacheMap) this.service).fetch(this.packageName, this.signature, crashReportData);
        return TextUtils.isEmpty(crashReportData) ? "" : crashReportData;
    }


    private RemoteServiceClient() {
    }
}
