package app.stats;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Objects;

import app.device.util.HashUtils;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches one file: downloads it to a temporary file beside it, checks the checksum and only then
 * moves it in place.
 */
public final class PermissionChecker2 {
    public static final OkHttpClient client = new OkHttpClient();

    public final ConfigWrapper item;
    public final File tempFile;

    public PermissionChecker2(ConfigWrapper item) {
        this.item = item;
        this.tempFile = new File(item.path + ".tmp");
    }

    /** True when the file was fetched, matched its checksum and is in place. */
    public boolean fetch() {
        File file = item.getFile();
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try (Response response = client.newCall(new Request.Builder().url(item.url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                return false;
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(tempFile)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (Exception e) {
            tempFile.delete();
            return false;
        }
        if (!Objects.equals(item.checksum, HashUtils.hashFile(tempFile))) {
            tempFile.delete();
            return false;
        }
        file.delete();
        return tempFile.renameTo(file);
    }
}
