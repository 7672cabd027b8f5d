/*
 * Asks a remote service, over a raw binder, for one string tied to the calling app, identified by
 * its package name, a hex digest of its first signing certificate, and a key string. The
 * constructor stores the binder and derives four strings through d.g; c is sent as the key and f
 * as the interface token. a(Context) gathers the package name and digest, then the private
 * a(String, String, String) sends transaction 1 and reads back a single string. Any failure is
 * logged and turned into "", so an empty result can mean either an error or an empty reply.
 */
package cn.jiguang.o;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.text.TextUtils;

import cn.jiguang.action2.d;

import java.security.MessageDigest;

import lib.app.util.codec.StringDecoder;

public class a implements IInterface {
    public IBinder a_4;
    public String c;
    public String d_3;
    public String e;
    public String f;
    public String b;

    public a(IBinder remote) {
        this.a_4 = remote;
        c = d.g(StringDecoder.decode(new byte[]{}, new byte[]{}));
        d_3 = d.g(StringDecoder.decode(new byte[]{}, new byte[]{}));
        e = d.g(StringDecoder.decode(new byte[]{}, new byte[]{}));
        f = d.g(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public IBinder asBinder() {
        return null;
    }

    public String a(Context context) {
        if (context == null) {
            return "";
        }
        // The package name and the certificate digest together identify the caller to the remote
        // side.
        String pkgName = context.getPackageName();
        String sigHash = b(context);
        return a(pkgName, sigHash, c);
    }

    private String a(String pkgName, String sigHash, String key) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        try {
            // The write order, token then package, digest and key, must match the order in which
            // the remote side reads the parcel.
            data.writeInterfaceToken(f);
            data.writeString(pkgName);
            data.writeString(sigHash);
            data.writeString(key);
            // Flag 0 makes this a synchronous call, so the thread blocks until the reply parcel is
            // filled.
            a_4.transact(1, data, reply, 0);
            // readException rethrows any exception the remote side wrote into the reply; the catch
            // below turns it into "".
            reply.readException();
            return reply.readString();
        } catch (Throwable ex) {
            cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
            return "";
        } finally {
            // Both parcels are recycled on every path, including the early return from the catch.
            reply.recycle();
            data.recycle();
        }
    }

    // Lazily computes and caches the hex digest of the app's first signing certificate.
    private String b(Context context) {
        // A null or empty b means no digest yet; when hashing fails b stays unset, so the next
        // call tries again.
        if (TextUtils.isEmpty(b)) {
            PackageInfo packageInfo = cn.jiguang.util.DeviceInfo.getPackageInfo(context, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                // b is still null or empty here, so the request carries no usable digest.
                return b;
            }
            Signature[] signatures = packageInfo.signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first certificate is hashed, even when the package has several.
                byte[] signatureBytes = signatures[0].toByteArray();
                try {
                    MessageDigest digest = MessageDigest.getInstance(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if (digest != null) {
                        byte[] hashBytes = digest.digest(signatureBytes);
                        StringBuilder builder = new StringBuilder();
                        for (byte value : hashBytes) {
                            // Masking with 0xFF stops sign extension, and OR-ing 0x100 forces
                            // three hex digits so the substring keeps a leading zero: 0x0A gives
                            // "10a" then "0a", and -1 gives "1ff" then "ff".
                            String hex = Integer.toHexString((value & 0xFF) | 0x100).substring(1, 3);
                            builder.append(hex);
                        }
                        b = builder.toString();
                    }
                } catch (Throwable ex) {
                    cn.jiguang.filelog.Logger2.warn(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ex.getMessage());
                }
            }
        }
        return b;
    }
}
