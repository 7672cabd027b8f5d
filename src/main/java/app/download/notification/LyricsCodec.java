package app.download.notification;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Archive downloads: which downloads are archives, and where an archive's parts come from.
 */
public class LyricsCodec {

    public static final class JsonCodec {

        public static final JsonCodec INSTANCE = new JsonCodec();

        private JsonCodec() {
        }

        /** An archive is a zip download, told by its MIME type or by its file name. */
        public boolean isArchive(String mimeType, String fileName) {
            if (mimeType != null && mimeType.toLowerCase().contains("zip")) {
                return true;
            }
            return fileName != null && fileName.toLowerCase().endsWith(".zip");
        }

        /** The archive source is a JSON array of part URLs (or one plain URL): the first URL. */
        public String resolveUrl(String archiveSource) {
            if (TextUtils.isEmpty(archiveSource)) {
                return null;
            }
            String source = archiveSource.trim();
            if (!source.startsWith("[")) {
                return source;
            }
            try {
                JSONArray parts = new JSONArray(source);
                return parts.length() > 0 ? parts.optString(0, null) : null;
            } catch (JSONException e) {
                return null;
            }
        }
    }
}
