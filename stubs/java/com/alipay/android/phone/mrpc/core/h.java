// Stand-in for Alipay's mobile RPC factory (com.alipay.android.phone.mrpc.core.h): each call of a service method
// is encoded as a form (operation type = the method name, request = the first argument) by the request encoder,
// posted to the config's gateway url, and the reply is decoded by the response parser into the method's type.
package com.alipay.android.phone.mrpc.core;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.a.d;
import com.alipay.android.phone.mrpc.core.a.e;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;

public class h implements w {
    private final Context context;

    public h(Context context) {
        this.context = context;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> T a(final Class<T> service, final aa config) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                e request = new e(1, method.getName(), args == null || args.length == 0 ? null : args[0]);
                byte[] reply = post(config.a(), request.a());
                return new d(method.getGenericReturnType(), reply).a();
            }
        });
    }

    private static byte[] post(String url, byte[] body) {
        if (url == null || url.length() == 0) {
            throw new RpcException(1, "no gateway url");
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new RpcException(code, "http status " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            in.close();
            return buf.toByteArray();
        } catch (RpcException ex) {
            throw ex;
        } catch (Exception ex) {
            throw new RpcException(2, ex.getMessage(), ex);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
