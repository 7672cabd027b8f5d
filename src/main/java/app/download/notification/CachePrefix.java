/*
 * Keeps download rows in a content provider and gives the app one shared handle to them. The
 * handle builds insert values from a Request2, a File or a TaskInfo, reads rows through a
 * DownloadCursor that maps raw status codes to coarse categories and reasons, and updates or flags
 * rows by id. getInstance creates one process-wide object that holds the resolver, the provider
 * URI, the listener collections and the hooks the app sets. Adding a listener registers the
 * StateReceiver once. startService chooses between a direct service start, a foreground start and
 * a scheduled job, based on the platform level, whether the service already runs, and the rows'
 * statuses.
 */
package app.download.notification;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Notification;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.os.Build;
import android.os.PersistableBundle;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import app.net.sync.util.UrlUtils;
import app.network.codec.StringUtils;
import app.info.TaskInfo;
import app.service.ServiceRegistry;
import app.util.codec.ByteStringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CachePrefix {
    public static final String COLUMN_ID;
    public static final String COLUMN_TITLE;
    public static final String COLUMN_STATUS;
    public static final String[] PROJECTION;
    /**
     * Created lazily by getInstance under the class lock. It is public, so code that assigns it
     * directly bypasses that lock.
     */
    public static CachePrefix sInstance = null;

    static {
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // COLUMN_ID is used by buildIdSelection. COLUMN_TITLE and COLUMN_STATUS are used by the
        // buildValues methods, and COLUMN_STATUS also by hasCompleted and hasRunningTasks.
        COLUMN_ID = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        COLUMN_TITLE = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        COLUMN_STATUS = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        // Eighteen decoded column names. query(Query2) passes them as the projection of every
        // cursor it returns.
        PROJECTION = new String[]{
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{})};
    }

    /**
     * Wraps a provider cursor so that two numeric columns report derived values and one string
     * column reports a URI instead of its stored text. uri is the table URI that getFileUri
     * appends row ids to.
     */
    public static class DownloadCursor extends CursorWrapper {
        public Uri uri;

        public DownloadCursor(Cursor cursor, Uri uri) {
            super(cursor);
            this.uri = uri;
        }

        @Override
        public long getLong(int columnIndex) {
            // When the requested column has one of two decoded names, the value is derived from
            // the int in another decoded column. super.getInt is used because this class's getInt
            // calls back into getLong, so calling it here would recurse.
            if (getColumnName(columnIndex).equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return mapReason(super.getInt(getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))));
            } else if (getColumnName(columnIndex).equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
                return mapCategory(super.getInt(getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))));
            } else {
                return super.getLong(columnIndex);
            }
        }

        @Override
        public int getInt(int columnIndex) {
            // Int reads go through getLong as well, so they get the same mapping. Every mapped
            // value fits in an int.
            return (int) getLong(columnIndex);
        }

        /**
         * Turns a raw status into a reason through its category from mapCategory. Category 4 goes
         * to mapNetworkError, 16 to mapHttpError, 32 to 1, 64 to 2, 1006 to 1006, and categories
         * 1, 2 and 8 to 0. Examples: 194 gives category 32 and then 1; 195 gives 64 and then 2;
         * 404 gives 16 and then 404; 200 gives 8 and then 0. Because 499 maps to category 64, it
         * yields 2 rather than mapHttpError's 1012.
         */
        public final long mapReason(int i) {
            int categoryForStatus = mapCategory(i);
            if (categoryForStatus != 4) {
                if (categoryForStatus != 16) {
                    if (categoryForStatus != 32) {
                        if (categoryForStatus != 64) {
                            if (categoryForStatus != 1006) {
                                return 0;
                            }
                            return 1006;
                        } else {
                            return 2;
                        }
                    }
                    return 1;
                }
                return mapHttpError(i);
            }
            return mapNetworkError(i);
        }

        /**
         * Through mapReason this is reached only when the category is 4, which means status 193,
         * so it yields 4. A direct call with 198 yields 1006.
         */
        public final long mapNetworkError(int i) {
            return i != 198 ? 4 : 1006;
        }

        /**
         * Codes in 400–487 and 500–599 are returned unchanged. Otherwise 199 gives 1007, 488 gives
         * 1009, 489 gives 1008, 492 gives 1001, 493–495 give 1011, 497 gives 1005, 498 gives 1010
         * and 499 gives 1012. Every other code, for example 490, 496 or 700, gives 1000.
         */
        public final long mapHttpError(int i) {
            if (400 <= i && i < 488 || 500 <= i && i < 600) {
                return i;
            } else if (i == 199) {
                return 1007;
            } else if (i != 404 && i != 503) {
                if (i == 488) {
                    return 1009;
                } else if (i == 489) {
                    return 1008;
                } else {
                    switch (i) {
                        case 492:
                            return 1001;
                        case 493:
                        case 494:
                        case 495:
                            break;
                        default:
                            switch (i) {
                                case 497:
                                    return 1005;
                                case 498:
                                    return 1010;
                                case 499:
                                    return 1012;
                                case 500:
                                    break;
                                default:
                                    return 1000;
                            }
                    }
                }
            }
            return 1011;
        }

        /**
         * Maps raw codes to one category each: 190→1, 192→2, 193→4, 194→32, 195/196/499→64,
         * 198→1006, 200→8. Any other code maps to 16. Java assertions are off unless enabled, so
         * with them off an unlisted code such as 300 also lands on 16 without error.
         */
        public final int mapCategory(int i) {
            switch (i) {
                case 190:
                    return 1;
                case 198:
                    return 1006;
                case 200:
                    return 8;
                case 192:
                    return 2;
                case 193:
                    return 4;
                case 194:
                    return 32;
                case 195:
                case 196:
                case 499:
                    return 64;
                default:
                    assert ProviderContract.isClientOrServerError(i);
                    return 16;
            }
        }

        /**
         * Reads one decoded column through the overridden getLong. When it holds 4, 5 or 6, the
         * result is a file URI built from the path stored in another decoded column, or null if
         * that path is null. Otherwise the result is a content URI made of uri plus the row id.
         * toContentValues writes 4 or 5 and the buildValues methods write 6 under decoded keys.
         */
        public final String getFileUri() {
            if (getLong(getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) == 4 ||
                    getLong(getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) == 5 ||
                    getLong(getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) == 6) {
                String fileName = getString(getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
                if (fileName == null) {
                    return null;
                }
                return Uri.fromFile(new File(fileName)).toString();
            }
            long id = getLong(getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
            return ContentUris.withAppendedId(uri, id).toString();
        }

        @Override
        public String getString(int columnIndex) {
            // Only the one decoded column name is redirected to getFileUri. Every other string
            // column comes straight from the wrapped cursor.
            return ((getColumnName(columnIndex).equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))))
                    ? getFileUri() : super.getString(columnIndex);
        }
    }

    /**
     * A mutable download request. toContentValues reads its public fields when the row is
     * inserted. The defaults are media type 1, destination type 2, metered networks allowed,
     * notification shown, unknown size -1 and enabled.
     */
    public static class Request2 {
        public Uri source;
        public Uri destination;

        public List<Pair<String, String>> headers = new ArrayList<Pair<String, String>>();
        public String title;
        public CharSequence description;
        public CharSequence subtitle;
        public String mime;
        public String filePath;
        public int mediaType = 1;
        public int destinationType = 2;
        public boolean allowMetered = true;
        public boolean showNotification = true;
        public long totalSize = -1;
        public boolean enabled = true;
        public TaskListener2 listener;

        public String category = "";
        public String ownerPackage = "";

        public boolean isPublic = false;
        public int flags = 0;
        public boolean hidden = false;

        /**
         * Written to the row only when it is above zero.
         */
        public int statusCode;

        public String referrer = "";

        /**
         * Accepts only a non-null URI whose scheme equals one of two decoded strings. A URI with
         * no scheme fails with IllegalArgumentException, and the message is a decoded prefix
         * followed by the URI.
         */
        public Request2(Uri uri) {
            if (uri == null) {
                throw new NullPointerException();
            }
            String scheme = uri.getScheme();
            if (scheme == null || (!scheme.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))
                    && !scheme.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{})))) {
                throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + uri);
            }
            this.source = uri;
        }

        public static TaskListener2 getListener(Request2 request2) {
            return request2.listener;
        }

        /**
         * Builds the row for an insert. Apart from the optional fields, it writes source, a true
         * flag, the caller's package name, and 5 or 4 depending on isPublic. It may rewrite
         * filePath and create a directory on disk as a side effect, so calling it twice on the
         * same request can move the file path twice.
         */
        public ContentValues toContentValues(String packageName) {
            ContentValues contentValues = new ContentValues();
            assert source != null;
            contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), source.toString());
            contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
            contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), packageName);

            if (isPublic) {
                contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 5);
            } else {
                contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 4);
            }

            if (destination != null) {
                contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), destination.toString());
            }
            // The path is rewritten only when filePath is non-empty and either mime is exactly an
            // empty string (a null mime does not match) or UrlUtils.containsMarker accepts the
            // source or destination URI.
            if ((TextUtils.equals(mime, "") || UrlUtils.containsMarker(source.toString())
                    || (destination != null && UrlUtils.containsMarker(destination.toString()))) && !TextUtils.isEmpty(filePath)) {
                int folder = filePath.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                // The last separator must be neither the first nor the last character, so there is
                // a parent part and a non-empty name part. fileName keeps the separator at its
                // start.
                if (folder > 0 && folder < filePath.length() - 1) {
                    String path = filePath.substring(0, folder);
                    String fileName = filePath.substring(folder);
                    int point = fileName.lastIndexOf(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                    // point > 0 rules out a match at index 0, which is the separator. String.split
                    // takes a regular expression, so the decoded delimiter is read as a pattern,
                    // and its first piece becomes the new directory name.
                    if (point > 0 && point < fileName.length()) {
                        path += fileName.split(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))[0];
                        File dir = new File(path);
                        if (dir.exists()) {
                            // If that directory already exists, the current time in milliseconds
                            // is appended to its name, so a repeated request gets its own
                            // directory. The result of mkdir is not checked, and mkdir creates one
                            // level only.
                            path += System.currentTimeMillis();
                            dir = new File(path);
                        }
                        dir.mkdir();

                        filePath = path + fileName;
                    }
                }
            }
            // Written after any rewrite above. A null filePath leaves the key absent.
            putIfNotNull(contentValues, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), filePath);
            contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), title);
            // A hidden request stores 0 and a visible one stores 2.
            contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), hidden ? 0 : 2);

            // Header keys are numbered only when the list is non-empty. See putHeaders.
            if (!headers.isEmpty()) {
                putHeaders(contentValues);
            }

            putIfNotNull(contentValues, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), description);
            putIfNotNull(contentValues, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), subtitle);
            putIfNotNull(contentValues, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), mime);
            putIfNotNull(contentValues, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), category);
            putIfNotNull(contentValues, ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ownerPackage);

            contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), mediaType);
            contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), destinationType);
            contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), allowMetered);
            contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), showNotification);
            contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), totalSize);

            contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 190);
            if (statusCode > 0) {
                contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), statusCode);
            }

            contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), flags);
            contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);

            // A null or empty referrer leaves the key out.
            if (!TextUtils.isEmpty(referrer)) {
                contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), referrer);
            }

            return contentValues;
        }

        public Request2 setDestinationType(int type) {
            destinationType = type;
            return this;
        }

        public Request2 setDescription(CharSequence description) {
            this.description = description;
            return this;
        }

        /**
         * Makes sure path is a directory before it is used as the destination. If path exists but
         * is not a directory, or if mkdirs fails to create it, an IllegalStateException is thrown
         * that includes the absolute path.
         */
        public Request2 setDestinationDir(String path, String fileName) {
            File file = new File(path);
            if (file.exists()) {
                if (!file.isDirectory()) {
                    throw new IllegalStateException(
                            file.getAbsolutePath() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else if (!file.mkdirs()) {
                throw new IllegalStateException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) +
                        file.getAbsolutePath());
            }
            setDestinationUri(file, fileName);
            return this;
        }

        public Request2 setShowNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        /**
         * Stores each header as first, decoded separator, second, under a decoded prefix followed
         * by its list index. Three headers give suffixes 0, 1 and 2 in list order.
         */
        public final void putHeaders(ContentValues contentValues) {
            int i = 0;
            for (Pair<String, String> header : headers) {
                String headerString = header.first + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + header.second;
                contentValues.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + i, headerString);
                i++;
            }
        }

        /**
         * Stores value.toString(), so CharSequence fields go in as plain strings. A null value
         * leaves the key absent rather than storing null.
         */
        public final void putIfNotNull(ContentValues contentValues, String key, Object value) {
            if (value != null) {
                contentValues.put(key, value.toString());
            }
        }

        /**
         * A null fileName clears destination but leaves any earlier filePath in place. Otherwise
         * destination becomes the directory's file URI with the name appended, and filePath
         * becomes the absolute path, a decoded separator and the name.
         */
        public final void setDestinationUri(File file, String fileName) {
            if (fileName == null) {
                destination = null;
            } else {
                destination = Uri.withAppendedPath(Uri.fromFile(file), fileName);
                filePath = file.getAbsolutePath() + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fileName;
            }
        }

        public boolean isEnabled() {
            return enabled;
        }

        public Request2 setMediaType(int type) {
            mediaType = type;
            return this;
        }

        public Request2 setMime(String str) {
            mime = str;
            return this;
        }
    }

    /**
     * Collects filter settings and turns them into a selection, its arguments and an order for
     * ContentResolver.query.
     */
    public static class Query2 {

        /**
         * Query by row ID. Multiple IDs may be specified at once.
         *
         * @param ids row IDs of the download
         * @return this object
         */
        public Query2 setIds(long... ids) {
            this.ids = ids;
            return this;
        }

        public long[] ids = null;
        /**
         * Bit mask of statuses to match. 1→190, 2→192, 4→193, 8→200, 0x10→the 400–600 range,
         * 0x20→194, 0x40→195 and 196. For example, 0x18 produces the 200 clause followed by the
         * range clause. A null value adds no status filter.
         */
        public Integer statusFlags = null;
        public String orderBy = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        /**
         * 1 selects one decoded direction. Any other value, including the default 2, selects the
         * other.
         */
        public int sortDirection = 2;
        public boolean includeHidden = false;

        public Cursor query(ContentResolver resolver, String[] projection, Uri uri) {
            List<String> selection = new ArrayList<>();
            String[] selectionArgs = null;

            // The placeholders from buildIdSelection are bound in order to the strings from
            // toStringArray. selectionArgs stays null when ids is null.
            if (ids != null) {
                selection.add(buildIdSelection(ids));
                selectionArgs = toStringArray(ids);
            }

            if (statusFlags != null) {
                List<String> statusClauses = new ArrayList<>();
                if ((statusFlags & 1) != 0) {
                    statusClauses.add(clause(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 190));
                }
                if ((statusFlags & 2) != 0) {
                    statusClauses.add(clause(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 192));
                }
                if ((statusFlags & 4) != 0) {
                    statusClauses.add(clause(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 193));
                }
                if ((statusFlags & 0x40) != 0) {
                    statusClauses.add(clause(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 195));
                    statusClauses.add(clause(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 196));
                }
                if ((statusFlags & 0x20) != 0) {
                    statusClauses.add(clause(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 194));
                }
                if ((statusFlags & 8) != 0) {
                    statusClauses.add(clause(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 200));
                }
                if ((statusFlags & 0x10) != 0) {
                    // The range clause places the clauses for 400 and 600 between three decoded
                    // fragments. The statuses from the other bits are then joined with a decoded
                    // delimiter into one entry of the selection list.
                    statusClauses.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                            + clause(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 400)
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{})
                            + clause(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 600)
                            + ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                }
                selection.add(join(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), statusClauses));
            }

            if (includeHidden) {
                selection.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            // This decoded clause is always added, and the includeHidden clause is added only when
            // that flag is true. All entries are then joined with another decoded delimiter.
            selection.add(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));

            String selectionClause = join(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), selection);

            String direction;
            if (sortDirection == 1) {
                direction = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            } else {
                direction = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
            }

            // orderBy and the direction are joined with one space.
            String orderByClause = orderBy + " " + direction;
            return resolver.query(uri, projection, selectionClause,
                    selectionArgs, orderByClause);
        }

        /**
         * Places the integer directly into the SQL text between decoded fragments. It is not bound
         * as a selection argument.
         */
        public final String clause(String column, int value) {
            return ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + column
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + value
                    + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }

        /**
         * Puts the delimiter only between items, so one item gives itself and an empty iterable
         * gives an empty string.
         */
        public final String join(String delimiter, Iterable<String> clauses) {
            StringBuilder sb = new StringBuilder();
            boolean firstClause = true;
            for (String clause : clauses) {
                if (!firstClause) {
                    sb.append(delimiter);
                }
                firstClause = false;
                sb.append(clause);
            }
            return sb.toString();
        }
    }

    /**
     * Returns the fixed value 4294967296, that is 2^32, whatever context is passed.
     */
    public static Long getMaxSize(Context context) {
        return 4294967296L;
    }

    /**
     * Scans every row in a decoded sort order and returns true at the first status that
     * ProviderContract.isHandledCode accepts. A null cursor, or no matching row, gives false. The
     * cursor is closed on both return paths.
     */
    public boolean hasCompleted() {
        Cursor cursor = mResolver.query(uri, null, null, null,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (cursor == null) return false;
        while (cursor.moveToNext()) {
            int status = cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS));
            if (ProviderContract.isHandledCode(status)) {
                cursor.close();
                return true;
            }
        }
        cursor.close();
        return false;
    }

    /**
     * The method is synchronized, so only one instance is made. Its package name comes from the
     * first caller's context, and later contexts are ignored.
     */
    public static synchronized CachePrefix getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new CachePrefix(context, context.getPackageName());
        }
        return sInstance;
    }

    /**
     * @param parts   the ID parts to select against
     * @return a WHERE clause that limits the results to the IDs listed in parts
     */
    public static String buildIdSelection(long[] parts) {
        // For n ids this writes COLUMN_ID and a decoded fragment n times with decoded separators
        // between them, inside a decoded prefix and suffix. The placeholder order must match
        // toStringArray(parts). An empty array gives only the prefix and the suffix.
        StringBuilder selection = new StringBuilder();
        selection.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        for (int i = 0; i < parts.length; ++i) {
            if (i > 0) {
                selection.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            selection.append(COLUMN_ID);
            selection.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        selection.append(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        return selection.toString();
    }

    /**
     * @param parts   the IDs to put into an array of strings for selection args
     * @return an array, each entry is one of the elements of parts, in string form
     */
    public static String[] toStringArray(long[] parts) {
        String[] result = new String[parts.length];
        for (int i = 0; i < parts.length; ++i) {
            result[i] = Long.toString(parts[i]);
        }
        return result;
    }

    public boolean hasRunningTasks() {
        ContextProvider provider = contextProvider;
        // An app-set foreground notification with an id other than -1 counts as running work
        // without querying the provider. Otherwise rows are filtered by a decoded selection with
        // one decoded argument.
        if (provider != null && provider.notification != null && provider.notificationId != -1) return true;
        Cursor cursor = mResolver.query(uri, null,
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                new String[]{ByteStringDecoder.decode(new byte[]{}, new byte[]{})},
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (cursor == null) return false;
        boolean found = false;
        // true on the first row whose status passes neither check
        while (cursor.moveToNext()) {
            int status = cursor.getInt(cursor.getColumnIndex(COLUMN_STATUS));
            if (!ProviderContract.isClientOrServerError(status) && !ProviderContract.isSuccess(status)) {
                found = true;
                break;
            }
        }
        cursor.close();
        return found;
    }

    public void startService(boolean fromIntent, boolean showMsg) {
        // Delegates with a code of 0.
        startService(fromIntent, showMsg, 0);
    }

    public void startService(final boolean fromIntent, final boolean showMsg, final int code) {
        // A call made for an incoming intent does nothing unless hasCompleted finds a handled row.
        if (fromIntent && !hasCompleted()) return;
        // Below Android O a plain startService is used. It carries showMsg and code as extras, and
        // any failure is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                Intent intent = new Intent();
                intent.setClassName(mContext.getPackageName(), ServiceRegistry.downloadService().getName());
                intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), showMsg);
                intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), code);
                intent.setPackage(mContext.getPackageName());
                mContext.startService(intent);
            } catch (Exception ignore) {
            }
        } else {
            // If the service is already running, the intent is delivered through
            // startForegroundService and failures are ignored.
            if (isServiceRunning(ServiceRegistry.downloadService().getName(), mContext)) {
                try {
                    Intent intent = new Intent();
                    intent.setClassName(mContext.getPackageName(), ServiceRegistry.downloadService().getName());
                    intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), showMsg);
                    intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), code);
                    intent.setPackage(mContext.getPackageName());
                    mContext.startForegroundService(intent);
                } catch (Exception ignore) {
                }
            } else if (hasRunningTasks()) {
                Intent intent = new Intent();
                intent.setClassName(mContext.getPackageName(), ServiceRegistry.downloadService().getName());
                intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), showMsg);
                intent.putExtra(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), code);
                intent.setPackage(mContext.getPackageName());
                mContext.startForegroundService(intent);

                JobScheduler js = (JobScheduler) mContext.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                if (js.getPendingJob(2097187) != null) {
                    js.cancel(2097187);
                }
            } else {
                // Nothing is running and no row needs work, so the start is deferred to a job.
                scheduleJob(mContext, showMsg, code);
            }
        }
    }

    @TargetApi(24)
    public final void scheduleJob(Context context, boolean showMsg, int code) {
        JobScheduler js = (JobScheduler) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (js.getPendingJob(2097187) != null) {
            return;
        }
        try {
            PersistableBundle extras = new PersistableBundle();
            extras.putBoolean(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), showMsg);
            extras.putInt(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), code);
            js.schedule(new JobInfo.Builder(2097187,
                    new ComponentName(context.getPackageName(), ServiceRegistry.jobService().getName()))
                    .setMinimumLatency(0L).setOverrideDeadline(30000L).setRequiredNetworkType(0)
                    .setRequiresCharging(false).setRequiresDeviceIdle(false).setExtras(extras).build());
        } catch (Exception ignore) {
        }
    }

    /**
     * Compares exact class names against at most 100 entries from getRunningServices. A null
     * ActivityManager or any exception gives false.
     */
    public static boolean isServiceRunning(String serviceName, Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
            if (am == null) return false;
            List<ActivityManager.RunningServiceInfo> infos = am.getRunningServices(100);
            for (ActivityManager.RunningServiceInfo info : infos) {
                if (info.service.getClassName().equals(serviceName)) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    /**
     * Set to the application context in the constructor.
     */
    public Context mContext;
    public String mPackageName;
    public UrlHelper urlHelper;

    public StringDecoder decoder;
    /**
     * The provider table URI from ProviderContract. It is used by the query, update, flag and
     * status methods, while the insert methods look the URI up again on each call.
     */
    public Uri uri = null;
    /**
     * Listeners not tied to a row. addListener skips duplicates, using equals.
     */
    public List<TaskListener2> mPending = new ArrayList<>();
    /**
     * Per-row listener lists keyed by download id. registerListener creates each list on first
     * use.
     */
    public Map<Long, List<TaskListener2>> mListeners = new HashMap<>();
    public ConfigWrapper configWrapper;
    public ContentResolver mResolver;

    /**
     * Keeps the application context rather than the caller's, so the shared instance does not hold
     * on to a shorter-lived context. It captures the resolver and the provider URI once and then
     * calls SelectParams.init().
     */
    public CachePrefix(Context context, String packageName) {
        // created but never registered
        new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                String action = intent.getAction();
                if (action == null) {
                    return;
                }
                // A matching action calls startService(true, true), which returns early unless
                // hasCompleted finds a handled row.
                if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(action)) {
                    CachePrefix.this.startService(true, true);
                }
            }
        };
        mPackageName = packageName;
        mContext = context.getApplicationContext();
        mResolver = mContext.getContentResolver();
        uri = ProviderContract.getContentUri(mContext);
        SelectParams.init();
    }

    /**
     * Sets two decoded columns to empty strings on the single row with this id, using the same id
     * selection as the multi-id updates.
     */
    public void clearFields(long id) {
        ContentValues values = new ContentValues();
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), "");
        mResolver.update(uri, values, buildIdSelection(new long[]{id}), toStringArray(new long[]{id}));
    }

    /**
     * Overwritten by each insert(Request2) with that request's isEnabled value.
     */
    public boolean mEnabled = true;
    public StateReceiver receiver = new StateReceiver();
    /**
     * Set to true before the registration attempt, so a registration that throws is not retried.
     */
    public boolean mReceiverRegistered = false;

    /**
     * Set by the app. See ContextProvider for how a notification id of -1 is treated.
     */
    public CachePrefix.ContextProvider contextProvider;
    /** Whether a download's file extension is corrected to the MIME type the server sent. */
    public boolean fixExtension;
    /** Download counts the service compares a job's count against. */
    public TaskCounts taskCounts = new TaskCounts();
    /** Listener of the download service's task changes (set by the app, if any). */
    public TaskListener taskListener;
    /** Makes the notification builder of a task (set by the app, if any). */
    public TaskCreator taskCreator;

    public TaskCounts getTaskCounts() {
        return taskCounts;
    }

    public TaskListener getTaskListener() {
        return taskListener;
    }

    public TaskCreator getTaskCreator() {
        return taskCreator;
    }

    /** The id of the app's own foreground notification, or null when it set none. */
    public static Long getForegroundId(Context context) {
        ContextProvider provider = getInstance(context).contextProvider;
        // A notificationId of -1 also counts as none.
        return provider == null || provider.notificationId == -1 ? null : Long.valueOf(provider.notificationId);
    }

    /**
     * Holds the app's foreground notification settings. notificationId is an int that defaults to
     * 0, so only an explicit -1 marks it as unset in getForegroundId and hasRunningTasks.
     */
    public static class ContextProvider {
        public Class activityClass;
        public Notification notification;
        public int notificationId;
        public int type;
    }

    /**
     * Adds a pending listener.
     *
     * @param listener listener to add
     * @throws IllegalArgumentException if listener is null
     */
    public synchronized void addListener(TaskListener2 listener) {
        if (listener == null) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The receiver is registered even when the listener turns out to be a duplicate.
        registerReceiver();

        if (!mPending.contains(listener)) {
            mPending.add(listener);
        }
    }

    /**
     * Registers a listener for the row with the given id.
     *
     * @param downloadId ID of the row (as returned by {@link #insert(Request2)})
     * @param listener   listener to register
     */
    public synchronized void registerListener(long downloadId, TaskListener2 listener) {
        // Negative ids are rejected, and id 0 is accepted. The same listener is not added twice
        // for one id.
        if (downloadId < 0) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        registerReceiver();

        if (!mListeners.containsKey(downloadId)) {
            mListeners.put(downloadId, new ArrayList<TaskListener2>());
        }

        if (!mListeners.get(downloadId).contains(listener)) {
            mListeners.get(downloadId).add(listener);
        }
    }

    /**
     * Locks the class rather than the instance. addListener and registerListener already hold the
     * instance lock when they call this, so locks are taken in the order instance then class.
     */
    public final void registerReceiver() {
        synchronized (CachePrefix.class) {
            if (!mReceiverRegistered) {
                mReceiverRegistered = true;
                try {
                    mContext.registerReceiver(receiver, receiver.createFilter());
                } catch (Exception ignore) {
                }
            }
        }
    }

    /**
     * mEnabled is updated before the values are built. toContentValues may create a directory even
     * if the insert later fails. The row id is parsed from the last path segment of the returned
     * URI. Any exception, including a non-numeric segment, gives -1, and so does a null result. A
     * listener on the request is registered under the new id.
     */
    public long insert(Request2 request) {
        try {
            mEnabled = request.isEnabled();
            ContentValues values = request.toContentValues(mPackageName);
            Uri downloadUri = mResolver.insert(ProviderContract.getContentUri(mContext), values);
            if (downloadUri == null) return -1;
            long id = Long.parseLong(downloadUri.getLastPathSegment());
            if (Request2.getListener(request) != null) {
                registerListener(id, Request2.getListener(request));
            }
            return id;
        } catch (Exception ignore) {
            return -1L;
        }
    }

    /**
     * Builds a row describing a file that is already on disk. The status is 200, a decoded column
     * is set to 6 (a value that getFileUri handles as a file path), file.length() goes into two
     * decoded columns, and a StringUtils.hash of the absolute path is stored. For a missing file,
     * length and lastModified are 0.
     */
    public final ContentValues buildValues(File file, String url, int len, boolean check) {
        ContentValues values = new ContentValues();
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), mPackageName);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 6);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), file.getParent());
        values.put(COLUMN_TITLE, file.getName());
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), file.getAbsolutePath());
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
        values.put(COLUMN_STATUS, 200);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), file.length());
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), file.length());
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), file.lastModified());
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), StringUtils.hash(file.getAbsolutePath()));
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), len);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), url);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), check);
        return values;
    }

    /**
     * Without a resolver every insert overload returns -1. This overload uses an empty url, a len
     * of 0 and check false.
     */
    public long insert(File file) {
        if (mResolver != null) {
            Uri uri = mResolver.insert(ProviderContract.getContentUri(mContext), buildValues(file, "", 0, false));
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } else return -1;
    }

    /**
     * Same as insert(File) but with the caller's url and len. check is false.
     */
    public long insert(File file, String url, int len) {
        if (mResolver != null) {
            Uri uri = mResolver.insert(ProviderContract.getContentUri(mContext), buildValues(file, url, len, false));
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } else return -1;
    }

    public long insert(File file, String url, int len, boolean check) {
        if (mResolver != null) {
            Uri uri = mResolver.insert(ProviderContract.getContentUri(mContext), buildValues(file, url, len, check));
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } else return -1;
    }

    /**
     * Same as insert(File) but with the caller's check flag.
     */
    public long insert(File file, boolean check) {
        if (mResolver != null) {
            Uri uri = mResolver.insert(ProviderContract.getContentUri(mContext), buildValues(file, "", 0, check));
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } else return -1;
    }

    /**
     * Inserts a TaskInfo row with check false. A null result URI gives -1.
     */
    public long insert(TaskInfo info) {
        if (mResolver != null) {
            Uri uri = mResolver.insert(ProviderContract.getContentUri(mContext), buildValues(info, false));
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } else return -1;
    }

    public long insert(TaskInfo info, boolean check) {
        if (mResolver != null) {
            Uri uri = mResolver.insert(ProviderContract.getContentUri(mContext), buildValues(info, check));
            return uri == null ? -1 : Long.parseLong(uri.getLastPathSegment());
        } else return -1;
    }

    /**
     * The title falls back to fileName when info.title is null or empty. The description is
     * written only when non-empty. Like the File variant, the row is stored with status 200 and
     * the value 6.
     */
    public final ContentValues buildValues(TaskInfo info, boolean check) {
        ContentValues values = new ContentValues();
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 6);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.fileName);
        if (TextUtils.isEmpty(info.title)) values.put(COLUMN_TITLE, info.fileName);
        else values.put(COLUMN_TITLE, info.title);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.filePath);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.url);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        values.put(COLUMN_STATUS, 200);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), false);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), true);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(info.size));
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(info.lastModified));
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.tag);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.cookie);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(info.priority));
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.category);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), Boolean.valueOf(info.hidden));
        if (!TextUtils.isEmpty(info.description)) {
            values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), info.description);
        }
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), check);
        return values;
    }

    /**
     * Applies the Query2 filters with PROJECTION. A null cursor is returned as null, and any other
     * cursor is wrapped so that status and file columns are mapped.
     */
    public Cursor query(Query2 query) {
        Cursor underlyingCursor = query.query(mResolver, PROJECTION, uri);
        if (underlyingCursor == null) {
            return null;
        }
        return new DownloadCursor(underlyingCursor, uri);
    }

    @VisibleForTesting
    public int update(long id, ContentValues values) {
        // Targets the row through its item URI, so no selection is needed.
        return mResolver.update(ContentUris.withAppendedId(uri, id), values, null, null);
    }

    /**
     * A null or empty id array throws IllegalArgumentException. The method writes 1 to one decoded
     * column and the hidden flag to another. A single id updates through the item URI, and several
     * ids update through the id selection on the table URI. It returns the provider's count of
     * updated rows.
     */
    public int setFlag(boolean hidden, long... ids) {
        if (ids == null || ids.length == 0) {
            throw new IllegalArgumentException(ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        ContentValues values = new ContentValues();
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        values.put(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), hidden);
        if (ids.length == 1) {
            return mResolver.update(ContentUris.withAppendedId(uri, ids[0]), values, null, null);
        } else {
            return mResolver.update(uri, values, buildIdSelection(ids), toStringArray(ids));
        }
    }

    public int setFlag(long... ids) {
        // Same as setFlag(false, ids).
        return setFlag(false, ids);
    }

    /**
     * Returns the live map itself, so changes made by callers affect the registered listeners.
     */
    public Map<Long, List<TaskListener2>> getListeners() {
        return mListeners;
    }

    public ConfigWrapper getConfigWrapper() { return configWrapper; }

    public CachePrefix.ContextProvider getContextProvider() {
        return contextProvider;
    }

    public StringDecoder getDecoder() {
        return decoder;
    }

    public UrlHelper getUrlHelper() {
        return urlHelper;
    }

    /**
     * Returns the live list itself, not a copy.
     */
    public List<TaskListener2> getPending() {
        return mPending;
    }
}
