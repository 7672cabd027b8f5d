/*
 * Blocking HTTP helpers built on HttpURLConnection. postRequest and downloadFile both open a
 * connection through openConnection, apply one timeout to both connect and read, and treat any
 * status other than 200 as failure. postRequest then reads the whole body with readAllBytes and
 * decodes it, while downloadFile streams the body to disk with saveStreamToFile. Both catch every
 * Throwable, log it with the URL, and return null.
 */
package cn.jiguang.crypto2;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Locale;

import cn.jiguang.log.Logger2;
import app.util.codec.u936u930u924_2;

public class HttpUtil {
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), Locale.ENGLISH);

    /**
     * Takes ownership of the input stream: it is closed on success and on failure. On failure the
     * error is rethrown after both streams are closed.
     */
    public static File saveStreamToFile(String filePath, InputStream in) throws IOException {
        File file = new File(filePath);
        if (!file.getParentFile().exists()) {
            file.mkdirs();
        }
        // An existing file is deleted and recreated, so no bytes from an older, longer file remain
        // after a shorter copy.
        if (file.exists()) {
            file.delete();
        }
        file.createNewFile();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            while (true) {
                int byteRead = in.read(buffer);
                // A read of 0 bytes also ends the copy, not only end of stream (-1).
                if (byteRead <= 0) {
                    break;
                }
                out.write(buffer, 0, byteRead);
            }
            out.flush();
        } catch (Throwable tr) {
            if (in != null) {
                in.close();
            }
            if (out != null) {
                out.close();
            }
            throw tr;
        }
        if (in != null) {
            in.close();
        }
        out.close();
        return file;
    }

    public static String postRequest(String urlString, int timeout, String data) {
        try {
            HttpURLConnection conn = openConnection(urlString);
            conn.setRequestProperty(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            // The timeout is in milliseconds, and 0 means wait without limit.
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            conn.setDoOutput(true);
            conn.setDoInput(true);
            // The body bytes use the platform default charset, while the response is decoded with
            // the named charset below.
            byte[] bytes = data.getBytes();
            conn.getOutputStream().write(bytes);
            int responseCode = conn.getResponseCode();
            Logger2.logWarn(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + urlString + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + responseCode);
            // Any code other than 200, including other 2xx codes such as 204, gives null without
            // reading the body.
            if (200 != responseCode) {
                return null;
            }
            byte[] resp = readAllBytes(conn.getInputStream());
            if (resp != null) {
                return new String(resp, u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}));
            }
            return null;
        } catch (Throwable tr) {
            Logger2.logError(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + urlString + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), tr);
            return null;
        }
    }

    /**
     * A URL whose connection is not an HttpURLConnection makes this cast throw ClassCastException,
     * which both callers catch as a Throwable.
     */
    public static HttpURLConnection openConnection(String url) throws IOException {
        URL connectUrl = new URL(url);
        return (HttpURLConnection) connectUrl.openConnection();
    }

    /**
     * Collects the whole stream into memory 1024 bytes at a time and closes the input afterwards.
     * A read failure is logged and, once both streams are closed, yields null rather than a
     * partial array.
     */
    public static byte[] readAllBytes(InputStream in) throws IOException {
        ByteArrayOutputStream outputStream = null;
        byte[] byteArray2;
        try {
            outputStream = new ByteArrayOutputStream();
            byte[] byteArray = new byte[1024];
            while (true) {
                int i = in.read(byteArray);
                if (i == -1) {
                    break;
                }
                outputStream.write(byteArray, 0, i);
            }
            outputStream.flush();
            byteArray2 = outputStream.toByteArray();
        } catch (Throwable tr) {
            try {
                Logger2.logVerbose(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + tr.getMessage());
            } finally {
                if (in != null) {
                    in.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
            return null;
        }
        if (in != null) {
            in.close();
        }
        outputStream.close();
        return byteArray2;
    }

    /**
     * Uses the default GET method. getResponseCode sends the request, so the timeouts must be set
     * before it is called.
     */
    public static File downloadFile(String urlString, int timeout, String targetFile) {
        try {
            HttpURLConnection conn = openConnection(urlString);
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            int responseCode = conn.getResponseCode();
            Logger2.logWarn(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + urlString + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + responseCode);
            if (200 != responseCode) {
                return null;
            }
            return saveStreamToFile(targetFile, conn.getInputStream());
        } catch (Throwable tr) {
            Logger2.logError(u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}) + urlString + u936u930u924_2.शरे्त(new byte[]{}, new byte[]{}), tr);
            return null;
        }
    }
}
