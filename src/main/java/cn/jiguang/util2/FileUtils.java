/*
 * Reads, writes, lists and deletes files, and stores text in a reversible scrambled form: a marker
 * constant is put in front and every character is XORed with 2000. encodeString produces that
 * form, isEncodedString detects it by unscrambling the first characters, and decodeWithPrefix
 * strips the marker and unscrambles the rest, so readers get plain text whether or not a file was
 * encoded. appendStringToFile keeps a file in the encoded form. Errors are logged or swallowed and
 * reported as null or false instead of being thrown.
 */
package cn.jiguang.util2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import cn.jiguang.filelog.Logger2;

import app.util.codec.ByteStringDecoder;

public class FileUtils {
	/**
	 * Resolves the name inside the app's private files directory; returns null, with a warning,
	 * when the context or its files directory is null.
	 */
	public static File getFileInDir(Context context, String fileName) {
		if (context != null) {
			File dir = context.getFilesDir();
			if (dir != null) {
				return new File(dir, fileName);
			}
		}
		Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + fileName);
		return null;
	}

	/**
	 * Picks the entry with the newest lastModified. The comparison is strict, so the first of
	 * equal timestamps wins, and entries reporting 0 (as missing files do) are never chosen; gives
	 * null for a null or empty array or when all entries report 0.
	 */
	public static File getLatestFile(File[] files) {
		File latestFile = null;
		if (files != null && files.length != 0) {
			for (File f : files) {
				long latestTimeStamp = latestFile != null ? latestFile.lastModified() : 0;
				if (f.lastModified() > latestTimeStamp) {
					latestFile = f;
				}
			}
		}
		return latestFile;
	}

	/**
	 * Reads the whole stream, builds a String using the decoded charset name, then removes the
	 * encoding if present; gives null for a null stream, a read error or an unknown charset.
	 */
	public static String readDecodedString(InputStream in) {
		byte[] data = readStreamBytes(in);
		if (data == null) {
			return null;
		}
		try {
			return decodeWithPrefix(new String(data, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
		} catch (Throwable e) {
			Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
		}
		return null;
	}

	/**
	 * The result of delete is not checked before the log line, and any exception is swallowed.
	 */
	public static void deleteFile(File file) {
		try {
			if (file != null && file.exists()) {
				file.delete();
				Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + file.getPath());
			}
		} catch (Throwable e) {
		}
	}

	/**
	 * Appends through appendStringToFile instead of overwriting, so the file stays encoded; a null
	 * context gives a null file and so false.
	 */
	public static boolean writeToDirFile(Context context, String targetFileName, String str) {
		File targetFile = getFileInDir(context, targetFileName);
		return appendStringToFile(targetFile, str);
	}

	/**
	 * Replaces the whole file with plain text in the platform default charset; null or empty text
	 * is refused, which leaves the file untouched.
	 */
	public static boolean writeStringToFile(File targetFile, String str) {
		if (targetFile == null || targetFile.isDirectory()) {
			Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			return false;
		}
		if (TextUtils.isEmpty(str)) {
			Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			return false;
		}

		FileWriter writer = null;
		try {
			// Creating missing parent directories first lets FileWriter open a path whose folders
			// do not exist yet.
			ensureFileExists(targetFile);
			writer = new FileWriter(targetFile);
			writer.write(str);
		} catch (Throwable e) {
			Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + targetFile.getAbsolutePath());
			return false;
		} finally {
			CommonUtils.closeQuietly(writer);
		}
		return true;
	}

	/**
	 * Unlike writeStringToFile, null data is accepted and leaves an empty file.
	 */
	public static boolean writeBytesToFile(File targetFile, byte[] data) {
		if (targetFile == null || targetFile.isDirectory()) {
			Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			return false;
		}

		FileOutputStream out = null;
		try {
			byte[] bytes = data == null ? new byte[0] : data;
			ensureFileExists(targetFile);
			out = new FileOutputStream(targetFile);
			out.write(bytes);
		} catch (Throwable e) {
			Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + targetFile.getAbsolutePath());
			return false;
		} finally {
			CommonUtils.closeQuietly(out);
		}
		return true;
	}

	/**
	 * Unscrambles the first k characters, where k is the marker's length, and compares them with
	 * the marker. The text must be strictly longer than the marker, so text that is only the
	 * marker counts as plain.
	 */
	public static boolean isEncodedString(String str) {
		try {
			if (TextUtils.isEmpty(str)) {
				return false;
			}
			char[] s_array = str.toCharArray();
			char[] key_array = new char[ByteStringDecoder.decode(new byte[]{}, new byte[]{}).length()];
			if (s_array.length <= ByteStringDecoder.decode(new byte[]{}, new byte[]{}).length()) {
				return false;
			}
			for (int i = 0; i < ByteStringDecoder.decode(new byte[]{}, new byte[]{}).length(); i++) {
				// Example: 'a' (97) is stored as 1969, because 97 ^ 2000 = 1969 and 1969 ^ 2000 =
				// 97.
				key_array[i] = (char) (s_array[i] ^ 2000);
			}
			String key = new String(key_array);
			return ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(key);
		} catch (Throwable e) {

		}
		return false;
	}

	/**
	 * Walks down one directory level per filter: the first filter selects children of parent, the
	 * next selects children of those, and so on, and the last level is returned. A null, missing
	 * or non-directory parent gives null.
	 */
	public static File[] listFilesByFilters(final File parent, final FileFilter... filters) {
		if (parent == null || !parent.exists() || !parent.isDirectory()) {
			return null;
		}

		// No filters, or a single null filter, means every direct child is returned.
		if (filters == null || filters.length == 0 || (filters.length == 1 && filters[0] == null)) {
			return parent.listFiles();
		}

		if (filters.length == 1) {
			return parent.listFiles(filters[0]);
		}

		List<File> searchList = new LinkedList<File>();
		searchList.add(parent);
		for (FileFilter filter : filters) {
			final List<File> nextCompareList = new LinkedList<File>();
			for (final File search_file : searchList) {
				final File[] files;
				// A null filter inside a longer chain takes every child at that level.
				if (filter != null) {
					files = search_file.listFiles(filter);
				} else {
					files = search_file.listFiles();
				}
				if (files == null || files.length <= 0) {
					continue;
				}
				Collections.addAll(nextCompareList, files);
			}

			// A level that matches nothing ends the walk with null, not an empty array. Example:
			// DIR_FILTER then ofExactName("x") returns each directory named x found inside the
			// parent's subdirectories.
			if (nextCompareList.isEmpty()) {
				return null;
			}
			searchList = nextCompareList;
		}

		return searchList.toArray(new File[0]);
	}

	/**
	 * Any exception, such as a null path making the File constructor throw, gives null.
	 */
	public static File[] listFilesByPath(final String folderPath, final FileFilter... filters) {
		try {
			return listFilesByFilters(new File(folderPath), filters);
		} catch (Throwable e) {

		}
		return null;
	}

	// XORs every character with 2000; applying it twice gives the original text
	public static String decodeString(String str) {
		try {
			// Null and empty input come back unchanged.
			if (TextUtils.isEmpty(str)) {
				return str;
			}
			char[] array = str.toCharArray();
			for (int i = 0; i < array.length; i++) {
				array[i] = (char) (array[i] ^ 2000);
			}
			return new String(array);
		} catch (Throwable e) {

		}
		return str;
	}

	/**
	 * Creates missing parent directories and then an empty file. Failures to create are swallowed,
	 * so callers only notice them when opening the file fails later.
	 */
	public static void ensureFileExists(File targetFile) {
		if (targetFile != null && !targetFile.exists()) {
			File parent = targetFile.getParentFile();
			if (parent != null && !parent.exists()) {
				parent.mkdirs();
			}

			try {
				targetFile.createNewFile();
			} catch (Throwable e) {
			}
		}
	}

	/**
	 * Adds str while keeping the file encoded. Null targets, directories and null or empty text
	 * are refused with false. Any exception, including a null byte array from a failed read
	 * reaching the String constructor, is reported as false.
	 */
	@SuppressWarnings("ResultOfMethodCallIgnored")
	public static boolean appendStringToFile(File targetFile, String str) {
		if (targetFile == null || targetFile.isDirectory()) {
			Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			return false;
		}
		if (TextUtils.isEmpty(str)) {
			Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			return false;
		}

		FileWriter writer = null;
		File tempFile = targetFile;
		try {
			ensureFileExists(targetFile);
			byte[] bytes = readFileBytes(targetFile);
			// The bytes are decoded with the platform default charset here.
			String tempStr = new String(bytes);
			// For an encoded file, str is scrambled without a marker and appended. This still
			// decodes correctly, because decodeWithPrefix removes the marker once and unscrambles
			// everything after it.
			if (isEncodedString(tempStr)) {
				writer = new FileWriter(targetFile, true);
				writer.write(decodeString(str));
			} else {
				// For a plain or newly created empty file, the old content plus str is rewritten
				// whole with the marker. Example: a file holding "ab" with "c" appended becomes
				// the scrambled marker followed by scrambled "abc".
				String path = targetFile.getPath();
				targetFile.delete();
				tempFile = new File(path);
				ensureFileExists(tempFile);
				StringBuilder builder = new StringBuilder(tempStr);
				builder.append(str);
				writeEncodedToFile(tempFile, builder.toString());
			}
		} catch (Throwable e) {
			Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e + ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + tempFile.getAbsolutePath());
			return false;
		} finally {
			CommonUtils.closeQuietly(writer);
		}
		return true;
	}

	public static byte[] readStreamBytes(InputStream in) {
		// Returns null for a null stream or for any read error, which is logged.
		if (in == null) {
			return null;
		}
		try {
			return CommonUtils.readStreamBytes(in);
		} catch (Throwable e) {
			Log.d(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
			return null;
		}
	}

	public static String encodeString(String str) {
		// Puts the marker in front and then scrambles the whole string, marker included, so
		// isEncodedString recognizes the result. A null str makes the StringBuilder throw, and
		// null comes back as it was given.
		String content = str;
		try {
			StringBuilder builder = new StringBuilder(str);
			builder.insert(0, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
			content = decodeString(builder.toString());
		} catch (Throwable e) {

		}
		return content;
	}

	public static boolean writeEncodedToFile(File targetFile, String str) {
		try {
			// A null str passes null data on, which writeBytesToFile turns into an empty file.
			byte[] data = str != null ? encodeString(str).getBytes(ByteStringDecoder.decode(new byte[]{}, new byte[]{})) : null;
			return writeBytesToFile(targetFile, data);
		} catch (Throwable e) {
			Logger2.warnConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
			return false;
		}
	}

	public static byte[] readFileBytes(File targetFile) {
		byte[] bytes;
		// Reads the entire file into memory; gives null for missing files, directories or read
		// errors.
		if (targetFile == null || !targetFile.exists() || targetFile.isDirectory()) {
			return null;
		}

		FileInputStream in = null;
		try {
			in = new FileInputStream(targetFile);
			bytes = CommonUtils.readStreamBytes(in);
		} catch (Throwable e) {
			Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
			return null;
		} finally {
			CommonUtils.closeQuietly(in);
		}
		return bytes;
	}

	public static String readFileAsString(File targetFile) {
		byte[] bytes = readFileBytes(targetFile);
		if (bytes == null) {
			return null;
		}
		try {
			return decodeWithPrefix(new String(bytes, ByteStringDecoder.decode(new byte[]{}, new byte[]{})));
		} catch (UnsupportedEncodingException e) {
			Logger2.debugConsole(ByteStringDecoder.decode(new byte[]{}, new byte[]{}), ByteStringDecoder.decode(new byte[]{}, new byte[]{}) + e);
			return null;
		}
	}

	/**
	 * Plain text comes back unchanged; encoded text loses its marker-length prefix and the
	 * remainder is unscrambled. Null or empty input is returned as given.
	 */
	public static String decodeWithPrefix(String content) {
		try {
			if (!TextUtils.isEmpty(content)) {
				if (isEncodedString(content)) {
					int keyLength = ByteStringDecoder.decode(new byte[]{}, new byte[]{}).length();
					content = content.substring(keyLength);
					return decodeString(content);
				} else {
					return content;
				}
			}
		} catch (Throwable e) {

		}
		return content;
	}

	/**
	 * Depth-first: children are deleted before their directory, because File.delete only removes
	 * an empty directory. Delete results are ignored.
	 */
	public static void deleteRecursively(final File targetFile) {
		if (targetFile == null || !targetFile.exists()) {
			return;
		}
		if (targetFile.isDirectory()) {
			File[] children = targetFile.listFiles();
			if (children != null) {
				for (File child : children) {
					deleteRecursively(child);
					child.delete();
				}
			}
		}
		targetFile.delete();
	}

	/**
	 * Accepts entries by type and, optionally, by name. The type checks run first, then nameMatch
	 * is tested according to matchMode. Setting both type flags rejects everything, an empty
	 * nameMatch accepts anything that passes the type checks, and an unknown mode rejects.
	 */
	public static class FileFilterRule implements FileFilter {
		public static final FileFilterRule FILE_FILTER = new FileFilterRule(true, false);
		public static final FileFilterRule DIR_FILTER = new FileFilterRule(false, true);
		public static final int START_WITH = 1;
		public static final int END_WITH = 2;
		public static final int EQUAL = 3;
		public static final int CONTAIN = 4;

		public final String nameMatch;
		public final int matchMode;
		public final boolean requireFile;
		public final boolean requireDirectory;

		public FileFilterRule(boolean requireFile, boolean requireDirectory) {
			this.requireFile = requireFile;
			this.requireDirectory = requireDirectory;
			this.nameMatch = null;
			this.matchMode = 0;
		}

		public FileFilterRule(boolean requireFile, boolean requireDirectory, String nameMatch, int matchMode) {
			this.nameMatch = nameMatch;
			this.matchMode = matchMode;
			this.requireFile = requireFile;
			this.requireDirectory = requireDirectory;
		}

		/**
		 * Accepts only directories whose name equals name exactly; plain files with that name are
		 * rejected.
		 */
		public static FileFilterRule ofExactName(final String name) {
			return new FileFilterRule(false, true, name, EQUAL);
		}

		@Override
		public boolean accept(File pathname) {
			if (requireFile && !pathname.isFile()) {
				return false;
			}
			if (requireDirectory && !pathname.isDirectory()) {
				return false;
			}

			if (TextUtils.isEmpty(nameMatch)) {
				return true;
			}

			switch (matchMode) {
				case START_WITH:
					return pathname.getName().startsWith(nameMatch);
				case END_WITH:
					return pathname.getName().endsWith(nameMatch);
				case EQUAL:
					return pathname.getName().equals(nameMatch);
				case CONTAIN:
					return pathname.getName().contains(nameMatch);
				default:
					return false;
			}
		}
	}
}
