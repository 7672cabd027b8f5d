package app.cache.store;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

import app.util.codec.ByteStringDecoder;

public class DownloadTask implements Callback
{
    public interface DownloadListener
    {
        int getLength();
        boolean isValid(String url, File file);
        void onDownloaded(String key, File file);
    }

    public static OkHttpClient client;

    public final File target;
    public final String url;
    public final DownloadListener listener;

    public DownloadTask(String url, File target, DownloadListener listener)
    {
        this.url = url;
        this.target = target;
        this.listener = listener;
    }


    public static void download(Context context, String url, File target, DownloadListener listener)
    {
        Request request = new Request.Builder().url(url).build();
        getClient().newCall(request).enqueue(new DownloadTask(url, target, listener));
    }

    public static OkHttpClient getClient()
    {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(10L, TimeUnit.SECONDS)
                    .writeTimeout(20L, TimeUnit.SECONDS)
                    .readTimeout(30L, TimeUnit.SECONDS)
                    .followRedirects(true)
                    .retryOnConnectionFailure(true)
                    .build();
        }
        return client;
    }

    @Override public void onFailure(Call call, IOException e)
    {

    }

    @Override public void onResponse(Call call, Response response) throws IOException
    {
        boolean successful = response.isSuccessful();
        if (!successful) {
            return;
        }
        
        final File temp = File.createTempFile(target.getName(),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), target.getParentFile());
        
        // A positive expected length limits the copy and must match the written size.
        final int length;
        DownloadListener listener = this.listener;
        if (listener != null) {
            length = listener.getLength();
        } else {
            length = 0;
        }
        Response out = response;
        ResponseBody body = out.body();
        
        BufferedSink sink = Okio.buffer(Okio.sink(temp));
        BufferedSource source = body.source();
        
        if (length > 0) {
            sink.write(source, length);
        } else {
            sink.writeAll(source);
        }
        sink.close();
        out.close();
        
        long length2 = temp.length();
        
        if (length > 0 && length != length2) {
            temp.delete();
            return;
        }
        
        if (this.listener != null && this.listener.isValid(url, temp)) {
            target.delete();
            temp.renameTo(target);
            this.listener.onDownloaded(url, target);
        }
    
        temp.delete();
    }
}
