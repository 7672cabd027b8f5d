/*
 * Sends one file plus string attributes to a URL in a single HTTP request body that is built fully
 * in memory, and reports whether the server accepted it. The body holds one chunk per attribute, a
 * header chunk for the file, the raw file bytes and a closing boundary. Its length is sent as a
 * header together with a token built from the shared DeviceInfo singleton and appKey. A 200 reply
 * is parsed as JSON and success depends on one field, while other replies are read from the error
 * stream and passed to Reporter. Failures inside the request are caught and give false, and every
 * stream is closed in finally.
 */
package cn.jiguang.crypto3;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.filelog.Logger2;
import cn.jiguang.filelog.Reporter;
import cn.jiguang.report6.ByteDecoder;
import cn.jiguang.util2.CommonUtils;
import cn.jiguang.util2.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import org.json.JSONObject;

import app.util.codec.StringDecoder;

public class FileUploader {

	/**
	 * This key is passed to buildToken on every upload.
	 */
	public static final String appKey = ByteDecoder.decode(new byte[]{});
	public static final String appSecret = ByteDecoder.decode(new byte[]{});

	/**
	 * fileToUpload and attributes must be non-null, because the first log call dereferences them
	 * outside the try, so a null argument throws instead of returning false.
	 */
	public static boolean upload(Context context, String uploadUrl, File fileToUpload, Map<String, String> attributes) {
		Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + uploadUrl + StringDecoder.decode(new byte[]{}, new byte[]{}) + fileToUpload.getName() + StringDecoder.decode(new byte[]{}, new byte[]{}) + attributes.toString());

		// The result stays false unless a 200 reply carries a non-empty value for the field
		// checked below.
		boolean log2XApi = false;
		HttpURLConnection connection = null;
		DataOutputStream outputStream = null;
		InputStream inputStream = null;
		RandomAccessFile randomAccessFile = null;

		try {
			// The same boundary separates every attribute chunk and the file chunk.
			String boundary = StringDecoder.decode(new byte[]{45, -105, 0, -116, 11, -106, 26, -43, 42, -111, 29, -120, 1, -117, 7, -116, 7, -105, 0, -62, 78, -98, 1, -118, 3, -43, 10, -103, 26, -103}, new byte[]{});
			StringBuilder requestBuilder = new StringBuilder();
			// Chunks follow the map's iteration order, with a header chunk holding the boundary
			// and key followed by a chunk holding the value.
			for (String key : attributes.keySet()) {
				String value = attributes.get(key);
				requestBuilder.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), boundary, key));
				requestBuilder.append(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), value));
			}
			// The file name goes through normalizeSeparators before it is placed in the file's
			// header chunk.
			String normalizedFileName = StringUtils.normalizeSeparators(fileToUpload.getName());
			String content = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), boundary, StringDecoder.decode(new byte[]{}, new byte[]{}), normalizedFileName, StringDecoder.decode(new byte[]{}, new byte[]{}));
			String endBoundary = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

			// The whole file is held in one array, so its length must fit in an int and in memory.
			int fileSize = (int) fileToUpload.length();
			byte[] fileBytes = new byte[fileSize];
			randomAccessFile = new RandomAccessFile(fileToUpload, StringDecoder.decode(new byte[]{}, new byte[]{}));
			randomAccessFile.read(fileBytes);
			// These getBytes calls use the platform default charset.
			byte[] requestBytes = requestBuilder.toString().getBytes();
			byte[] contentBytes = content.getBytes();
			byte[] endBoundaryBytes = endBoundary.getBytes();

			// With 120 attribute bytes, a 90-byte file header, a 1000-byte file and a 40-byte end
			// marker, the total is 1250, the file starts at offset 210 and the end marker starts
			// at offset 1210.
			int totalSize = requestBytes.length + contentBytes.length + fileSize + endBoundaryBytes.length;
			byte[] fullRequest = new byte[totalSize];
			System.arraycopy(requestBytes, 0, fullRequest, 0, requestBytes.length);
			System.arraycopy(contentBytes, 0, fullRequest, requestBytes.length, contentBytes.length);
			System.arraycopy(fileBytes, 0, fullRequest, requestBytes.length + contentBytes.length, fileSize);
			System.arraycopy(endBoundaryBytes, 0, fullRequest, requestBytes.length + contentBytes.length + fileSize, endBoundaryBytes.length);

			URL url = new URL(uploadUrl);
			connection = (HttpURLConnection) url.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.setUseCaches(false);
			connection.setRequestMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
			connection.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
			connection.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
			// This length header is the same totalSize as the array written below, so the two must
			// stay in step.
			connection.setRequestProperty(StringDecoder.decode(new byte[]{62, 18, 19, 9, 24, 19, 9, 80, 49, 24, 19, 26, 9, 21}, new byte[]{}), String.valueOf(totalSize));
			// The token comes from the shared singleton, so every upload in the process carries
			// the same id.
			String tokenValue = DeviceInfo.getInstance().buildToken(appKey);
			connection.setRequestProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), tokenValue);

			// getOutputStream opens the connection, so every request property has to be set before
			// this line.
			outputStream = new DataOutputStream(connection.getOutputStream());
			outputStream.write(fullRequest);
			outputStream.flush();

			int responseCode = connection.getResponseCode();
			Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + responseCode + StringDecoder.decode(new byte[]{}, new byte[]{}) + connection.getResponseMessage());

			byte[] buffer = new byte[2048];
			int bytesRead = -1;

			// Only an exact 200 counts as success, and every other code, including other 2xx
			// codes, takes the error branch.
			if (responseCode == 200) {
				inputStream = connection.getInputStream();
				ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
				while ((bytesRead = inputStream.read(buffer)) != -1) {
					responseStream.write(buffer, 0, bytesRead);
				}
				String response = new String(responseStream.toByteArray());
				Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
				// A body that is not JSON throws a JSONException, which is caught below and leaves
				// the result false.
				JSONObject json = new JSONObject(response);
				String responseValue = json.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
				// Succeeds only when the response carries a non-empty value for the field
				log2XApi = !TextUtils.isEmpty(responseValue);
			} else {
				inputStream = connection.getErrorStream();
				ByteArrayOutputStream responseStream = new ByteArrayOutputStream();
				while ((bytesRead = inputStream.read(buffer)) != -1) {
					responseStream.write(buffer, 0, bytesRead);
				}
				String response = new String(responseStream.toByteArray());
				// The error body is handed to Reporter.launchApp with false and an empty string
				// before it is logged.
				Reporter.launchApp(context, false, "", response);
				Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + response);
			}

		} catch (Throwable e) {
			// Throwable also covers errors such as running out of memory on a large file, and the
			// method still returns false.
			Logger2.debugConsole(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + e.getMessage());
		} finally {
			CommonUtils.closeQuietly(outputStream);
			CommonUtils.closeQuietly((Closeable) inputStream);
			CommonUtils.closeQuietly(randomAccessFile);
			// The connection is released only after all three streams have been closed.
			if (connection != null) {
				connection.disconnect();
			}
		}
		return log2XApi;
	}

}
