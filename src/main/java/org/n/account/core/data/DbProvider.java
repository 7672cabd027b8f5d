/*
 * Serves one SQLite database through a ContentProvider, with three URI paths under an authority
 * built from the package name. Each URI is mapped to a table name, and the database helper is
 * created on first use. Every operation swallows exceptions and returns null or -1 in their place.
 * For one table the provider also keeps an in-memory key/value map. Query reads that map, and
 * insert, delete and update keep it in step. onCreate must register the paths before any URI can
 * match.
 */
package org.n.account.core.data;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.text.TextUtils;

import java.util.HashMap;

import app.util.codec.ByteStringDecoder;

import app.cache.store3.DatabaseHelper;
import app.net.util.RequestUtils;

public class DbProvider extends ContentProvider {
	public static volatile Boolean enabled;
	/**
	 * Created lazily by ensureDbHelper, which every operation calls before it touches the
	 * database.
	 */
	public SQLiteOpenHelper dbHelper = null;
	/**
	 * In-memory copy of key/value rows; loadCache refills it only when it is empty, so clearing it
	 * is how the other methods force a reload.
	 */
	public HashMap<String, String> cache = new HashMap<String, String>();

	/**
	 * Static, and empty until onCreate adds the three paths; before that, every match returns
	 * NO_MATCH.
	 */
	public static final UriMatcher uriMatcher = new UriMatcher(
			UriMatcher.NO_MATCH);
	private static final int URI_BASE = 0;
	private static final int URI_TABLE = 1;
	private static final int URI_CACHE = 2;

	public final void ensureDbHelper() {
		if (dbHelper == null) {
			dbHelper = new DatabaseHelper(getContext());
		}
	}

	public final String getTableName(Uri uri) {
		String table = null;
		// transform uri to table name

		switch (uriMatcher.match(uri)) {
		case URI_TABLE:
			table = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			break;
		case URI_CACHE:
			table = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			break;
		default:
			table = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			break;
		}
		return table;
	}

	public static String getAuthority(Context context) {
		return context.getPackageName() + ByteStringDecoder.decode(new byte[]{}, new byte[]{});
	}
	public static Uri getAuthorityUri(Context context) {
		String authority = getAuthority(context);
		return Uri.parse(ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + authority);
	}
	public static Uri getUri(Context context, int uritype) {
		String uripath = null;
		switch (uritype) {
		case URI_BASE:
			uripath = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			break;
		case URI_TABLE:
			uripath = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			break;
		case URI_CACHE:
			uripath = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			break;
		default:
			uripath = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
			break;
		}
		return Uri.withAppendedPath(getAuthorityUri(context), uripath);
	}
	public static Uri getBaseUri(Context context) {
		return getUri(context, URI_BASE);
	}
	public static Uri getTableUri(Context context) {
		return getUri(context, URI_TABLE);
	}
	public static Uri getCacheUri(Context context) {
		return getUri(context, URI_CACHE);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int deletecount = -1;

		String table = getTableName(uri);
		try {
			ensureDbHelper();
			SQLiteDatabase sqldb = dbHelper.getWritableDatabase();
			deletecount = sqldb
					.delete(table, selection, selectionArgs);
			if (TextUtils.equals(table, ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
				if (null != selectionArgs && selectionArgs.length >= 1) {
					if (cache != null) {
						// Only the key in selectionArgs[0] is dropped, and loadCache reloads only
						// if the map is now empty: with map {a, b} and args ["a"], {b} is left and
						// nothing is reloaded.
						cache.remove(selectionArgs[0]);
					}
					loadCache(sqldb, uri);
				} else {
					if (cache != null) {
						// Without arguments any row may have gone, so the whole map is cleared and
						// the next query reloads it from the table.
						cache.clear();
					}
				}
			}
		} catch (Exception e) {
			// Failures, such as a missing table or a bad selection, come back as -1 and are not
			// thrown.
			deletecount = -1;
		}

		return deletecount;
	}
	@Override
	public String getType(Uri uri) {
		return ByteStringDecoder.decode(new byte[]{}, new byte[]{});
	}
	@Override
	public Uri insert(Uri uri, ContentValues contentvalues) {
		Uri finaluri = null;

		String table = getTableName(uri);
		try {
			ensureDbHelper();
			SQLiteDatabase sqldb = dbHelper.getWritableDatabase();
			if (uriMatcher.match(uri) == URI_CACHE) {
				// String.valueOf turns a missing value into the text "null", so neither key nor
				// value is ever a Java null.
				String key = String.valueOf(contentvalues.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
				String value = String.valueOf(contentvalues.get(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
				// The map is loaded before the put because loadCache skips a map that is not
				// empty; putting first would leave the existing rows out.
				if (cache == null || cache.isEmpty()) {
					loadCache(sqldb, uri);
				}
				cache.put(key, value);
			}
			// replaceOrThrow deletes any row that conflicts on a unique constraint and then
			// inserts; the new row id is appended to the base URI.
			long _id = sqldb.replaceOrThrow(table, null,
					contentvalues);
			if (_id < 0) {
				return null;
			}
			finaluri = Uri.withAppendedPath(getBaseUri(getContext()),
					String.valueOf(_id));
		} catch (Exception e) {
		}
		return finaluri;
	}

	@Override
	public boolean onCreate() {
		String authority = getAuthority(getContext());
		uriMatcher.addURI(authority, ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
				URI_BASE);
		uriMatcher.addURI(authority,
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), URI_TABLE);
		uriMatcher.addURI(authority,
				ByteStringDecoder.decode(new byte[]{}, new byte[]{}), URI_CACHE);
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projeciton, String selection,
			String[] selectionArgs, String sortOrder) {
		Cursor cursor = null;

		String table = getTableName(uri);
		// This branch answers from the map, not from SQL; it takes selectionArgs[0] as the key and
		// ignores projection, selection and sortOrder.
		if (table.equals(ByteStringDecoder.decode(new byte[]{}, new byte[]{}))) {
			try {
				ensureDbHelper();
				SQLiteDatabase sqldb = dbHelper.getWritableDatabase();
				loadCache(sqldb, uri);
				if (null != selectionArgs
						&& selectionArgs.length >= 1) {
					MatrixCursor mc = new MatrixCursor(new String[] { ByteStringDecoder.decode(new byte[]{}, new byte[]{}) });
					// A missing key gives one row holding null; with no selectionArgs the cursor
					// stays null.
					mc.addRow(new Object[] { cache.get(selectionArgs[0]) });
					cursor = mc;
				}
			} catch (Exception e) {
			}
		} else {
			try {
				ensureDbHelper();
				SQLiteDatabase sqldb = dbHelper.getWritableDatabase();
				cursor = sqldb.query(table, projeciton, selection,
						selectionArgs, null, null, sortOrder);
			} catch (Exception e) {
			}
		}

		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues contentvalues, String selection,
			String[] selectionArgs) {
		int updatecount = -1;

		String table = getTableName(uri);
		try {
			ensureDbHelper();
			SQLiteDatabase sqldb = dbHelper.getWritableDatabase();
			updatecount = sqldb.update(table,
					contentvalues, selection, selectionArgs);
			// The whole map is cleared because selection may have touched any rows; the next query
			// reloads it.
			if (uriMatcher.match(uri) == URI_CACHE && cache != null) {
				cache.clear();
			}
		} catch (Exception e) {
		}

		return updatecount;
	}

	public final void loadCache(SQLiteDatabase sqldb, Uri uri) {
		if (cache == null) {
			cache = new HashMap<String, String>();
		}
		if (cache.isEmpty()) {
			Cursor query = sqldb.query(getTableName(uri), null, null, null, null, null, null);
			if (null != query) {
				try {
					if (query.moveToFirst()) {
						do {
							// getColumnIndex gives -1 for an absent column, so getString throws;
							// the catch keeps the rows already read, and finally still closes the
							// cursor.
							String key = query
									.getString(query.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
							String value = query
									.getString(query.getColumnIndex(ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
							cache.put(key, value);
						} while (query.moveToNext());
					}
				} catch (Exception e) {
				} finally {
					RequestUtils.closeCursor(query);
				}
			}
		}
	}

}
