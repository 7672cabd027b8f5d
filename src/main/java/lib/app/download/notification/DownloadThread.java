/*
 * Runs one download request on its own thread. It first picks the request URL from the task: a URL
 * resolved from the archive source, the first archive part's URL, or the task URI. It then opens
 * up to seven connections in a loop, following redirects by hand and retrying after a refused
 * credential. On a 200 response, the headers are parsed into the task's MIME type, size, file URI,
 * resumability and file path, and an archive without parts has its whole body written to disk.
 * Failures end in task.onError with a status code and the last HTTP code seen.
 */
package app.download.notification;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;

import app.util.codec.ByteStringDecoder;

import com.syrenor.downloadlibrary.DownloadInfo;
import com.syrenor.downloadlibrary.StopRequestException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

public class DownloadThread extends Thread {

    /**
     * Download task this thread works on; run() rewrites its uri and redirectUrl, and the header
     * parsing fills its size, etag, file fields and MIME type.
     */
    public DownloadInfo task;

    public Context context;

    /**
     * 分块描述类
     */
    public ScannerOptions threadBean;

    /**
     * 当前分配到的content-type header
     */
    public String mimeType;

    /**
     * 当前线程连接尝试次数
     */
    public int retryCount;


    /**
     * Last HTTP response code seen, passed to task.onError next to the failure status; it stays 0
     * if no response arrived, as when the URL is malformed.
     */
    public int statusCode;


    /**
     * @param context    上下文
     * @param task       下载任务
     * @param threadBean 文件分区信息配置类
     */
    public DownloadThread(Context context, DownloadInfo task,
                          ScannerOptions threadBean) {
        super();
        this.task = task;
        this.context = context;
        this.threadBean = threadBean;
    }

    @Override
    public void run() {
        URL url;
        try {
            try {
                // Archive tasks prefer a URL resolved from archiveSource, else the first archive
                // part's URL; if neither yields a non-empty string, the task URI is used.
                String requestUrl = "";
                if (LyricsCodec.JsonCodec.INSTANCE.isArchive(task.mimeType, task.fileName)) {
                    if (!TextUtils.isEmpty(task.archiveSource)) {
                        String fileName = LyricsCodec.JsonCodec.INSTANCE.resolveUrl(task.archiveSource);
                        if (!TextUtils.isEmpty(fileName)) {
                            requestUrl = fileName;
                        }
                    } else if (task.archiveParts != null
                            && task.archiveParts.size() > 0) {
                        requestUrl = task.archiveParts.get(0).getUrl();
                    }
                }
                if (TextUtils.isEmpty(requestUrl)) {
                    requestUrl = task.uri.toString();
                }
                // The normalized string is written back to task.uri, so later reports and file
                // naming use the same URL that is requested.
                task.uri = requestUrl.replace(" ",
                        ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                url = new URL(task.uri);
            } catch (MalformedURLException e) {
                // A malformed URL maps to status 400 and ends the thread before any connection is
                // opened.
                throw new StopRequestException(400, e);
            }
        } catch (StopRequestException e) {
            task.onError(e.getStatus(), statusCode, e.getMessage());
            return;
        } catch (Throwable e) {
            // Any other failure while building the URL maps to 491.
            task.onError(491, statusCode, e.getMessage());
            return;
        }

        try {
            // The post-increment allows exactly seven passes: retryCount is 1 during the first and
            // 7 during the last. Redirects and credential retries each use up a pass, and running
            // out of passes falls through to status 497.
            while (retryCount++ < 7) {
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) url.openConnection();
                    // Redirects are handled in the switch below, so each hop is counted against
                    // the pass limit and updates the task's redirect fields.
                    conn.setInstanceFollowRedirects(false);
                    conn.setConnectTimeout(SyncConfig.getConnectTimeout(context));
                    conn.setReadTimeout(SyncConfig.getReadTimeout(context));
                    applyHeaders(conn);
                    int responseCode = conn.getResponseCode();
                    // Recorded before branching so that any later error report carries this code.
                    statusCode = responseCode;
                    switch (responseCode) {
                        case 200:
                            if (task.totalBytes >= -1) {
                                AgreementHelper.reportIdSet(context,
                                        task.id, task.uri, task.title);
                            }
                            // An archive with parts is neither resolved nor written here, and an
                            // archive without parts is downloaded whole in this pass. A
                            // non-archive only has its headers and path resolved, and its body is
                            // left unread by this method.
                            boolean isZip = LyricsCodec.JsonCodec.INSTANCE.isArchive(task.mimeType, task.fileName);
                            if (isZip) {
                                if (task.archiveParts == null
                                        || task.archiveParts.size() <= 0) {
                                    resolveFile(conn);
                                    writeToFile(conn);
                                    task.onArchiveWritten();
                                }
                            } else {
                                resolveFile(conn);
                            }
                            // Reached for every 200 response, after any file work above, and ends
                            // the thread.
                            task.onHeadersReady();
                            return;
                        case 403:
                            // If either of two request properties is set, the task is told the
                            // credentials were refused and the loop tries again. Otherwise the
                            // retry delay is read and the response is reported as 503.
                            if (!TextUtils.isEmpty(conn.getRequestProperty(
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})))
                                    || !TextUtils.isEmpty(conn.getRequestProperty(
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{})))) {
                                task.onAuthRejected();
                                continue;
                            }
                            readStartOffset(conn);
                            throw new StopRequestException(503, conn.getResponseMessage());
                        case 301:
                        case 302:
                        case 303:
                        case 307:
                            String replaceLocation = conn.getHeaderField(
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            String redirectUrl =
                                    new URL(url, replaceLocation).toString();
                            redirectUrl = redirectUrl.replace(" ",
                                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
                            url = new URL(redirectUrl);
                            task.redirectUrl = redirectUrl;
                            // Only a 301 changes task.uri; 302, 303 and 307 change the URL for
                            // this thread alone, while redirectUrl records every hop.
                            if (responseCode == 301) {
                                task.uri = url.toString();
                            }
                            continue;
                        case 500:
                            throw new StopRequestException(500, conn.getResponseMessage());
                        case 503:
                            // The retry delay is stored on the task before failing, so the caller
                            // can wait before a new attempt.
                            readStartOffset(conn);
                            throw new StopRequestException(503, conn.getResponseMessage());
                        default:
                            StopRequestException.throwUnhandledHttpError(responseCode, conn.getResponseMessage());
                    }
                } catch (IOException e) {
                    // Network failures are reported through AgreementHelper and end the loop with
                    // 495; they are not retried.
                    AgreementHelper.sendMessage(e.getMessage());
                    throw new StopRequestException(495, e);
                } finally {
                    if (conn != null) {
                        // Each pass disconnects its own connection, including passes that continue
                        // to the next attempt.
                        conn.disconnect();
                    }
                }
            }
            throw new StopRequestException(497, ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (StopRequestException e) {
            task.onError(e.getStatus(), statusCode, e.getMessage());
        } catch (Throwable e) {
            task.onError(491, statusCode, e.getMessage());
        }

    }

    /**
     * Copies the whole response body into task.fileName in 1024-byte chunks, replacing any
     * existing file. Failing to get the input stream maps to 495, and open or write errors map to
     * 492; all three streams are closed quietly in every case.
     */
    public final void writeToFile(HttpURLConnection conn) throws StopRequestException {
        InputStream in = null;
        try {
            in = conn.getInputStream();
        } catch (IOException e) {
            throw new StopRequestException(495, e);
        }
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(in);
            bos = new BufferedOutputStream(new FileOutputStream(task.fileName));
            byte buf[] = new byte[1024];
            int byteRead;
            while ((byteRead = bis.read(buf)) != -1) {
                bos.write(buf, 0, byteRead);
            }
        } catch (FileNotFoundException e) {
            throw new StopRequestException(492, e);
        } catch (IOException e) {
            throw new StopRequestException(492, e);
        } finally {
            ObjectUtils.closeQuietly(in);
            ObjectUtils.closeQuietly(bis);
            ObjectUtils.closeQuietly(bos);
        }
    }

    /**
     * 获取UA
     */
    public final String getUserAgent() {
        // Only a null userAgent falls back to the default; an empty one is returned as it is.
        String userAgent = task.userAgent;
        if (userAgent == null) {
            userAgent = ByteStringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return userAgent;
    }

    /**
     * 读取response的header返回的数据
     */
    public final void processHeaders(HttpURLConnection conn) {
        // Stays -1 when the header checked below is present, and totalBytes is then left
        // unchanged; only a positive value read from the response overwrites it.
        long mercy = -1L;
        mimeType =
                ListSorter.parseMimeType(conn.getContentType());
        task.etag = conn.getHeaderField(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (conn.getHeaderField(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
            mercy = ListSorter.getHeaderFieldLong(conn,
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1L);
        }
        if (mercy > 0) {
            task.totalBytes = mercy;
        }
        String contentDisposition = conn.getHeaderField(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        // A file URI is built only when the task has none: the guessed name is appended under the
        // download directory, which is created first if it is missing.
        if (TextUtils.isEmpty(task.fileUri)) {
            String fileName = StorageFileUtils.guessFileName(
                    task.uri, contentDisposition, mimeType);
            File parent = new File(ObjectUtils.getDownloadDir(context));
            if (!parent.exists()) {
                parent.mkdirs();
            }
            task.fileUri =
                    Uri.withAppendedPath(Uri.fromFile(parent), fileName).toString();
        }

        String transferEncoding = conn.getHeaderField(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(transferEncoding)) {
            task.resumable = true;
        } else {
            task.resumable = false;
            // A response that cannot be resumed restarts from byte 0, so any partial file left by
            // an earlier attempt is deleted.
            task.currentBytes = 0;
            if (!TextUtils.isEmpty(task.fileName)) {
                new File(task.fileName).delete();
            }
        }
        // An event is reported when the size is still unknown (-1) after header parsing.
        if (!(task.totalBytes != -1)) {
            AgreementHelper.reportNamedEvent(context, task.id, task.uri, task.title);
        }
    }

    /**
     * Parses the headers, then, for non-archives, may correct the file extension and always
     * recomputes task.fileName from the task fields and threadBean. Archives return right after
     * header parsing, so their fileName is kept.
     */
    public final void resolveFile(HttpURLConnection conn) throws StopRequestException {
        processHeaders(conn);
        boolean isZip = LyricsCodec.JsonCodec.INSTANCE.isArchive(task.mimeType, task.fileName);
        if (isZip) {
            return;
        }
        CachePrefix config =
                CachePrefix.getInstance(context.getApplicationContext());
        if (config.fixExtension) {
            // Nothing changes when the file URI is absent or lacks the checked suffix, and either
            // this is the first pass (retryCount is 1) or the MIME type is unchanged. Otherwise a
            // non-empty server MIME type is mapped to an extension.
            if ((retryCount <= 1 ||
                    TextUtils.equals(task.mimeType, mimeType))
                    && (task.fileUri == null ||
                    !task.fileUri.endsWith(ByteStringDecoder.decode(
                            new byte[]{}, new byte[]{})))) {
            } else if (!TextUtils.isEmpty(mimeType)) {
                String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                // Empty extensions and two excluded values are skipped. A usable extension
                // replaces everything after the last separator, and the server MIME type is stored
                // on the task.
                if (extension != null && extension.length() != 0
                        && !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(extension)
                        && !ByteStringDecoder.decode(new byte[]{}, new byte[]{}).equals(extension)) {
                    int position = task.fileUri.lastIndexOf(ByteStringDecoder.decode(
                            new byte[]{}, new byte[]{}
                    ));
                    task.fileUri = task.fileUri.substring(0, position + 1) + extension;
                    task.mimeType = mimeType;
                }
            }
        }
        // Fills a missing task MIME type from the response without overwriting an existing one.
        if (TextUtils.isEmpty(task.mimeType) && !TextUtils.isEmpty(mimeType)) {
            task.mimeType = mimeType;
        }
        task.fileName = AppVersions.createFilePath(
                context, task.uri,
                task.fileUri, null, null,
                task.mimeType, task.destination,
                task.totalBytes, threadBean);
    }

    /**
     * Stores a retry delay read from an integer response header; a missing header (-1) or any
     * negative value becomes 0.
     */
    public final void readStartOffset(HttpURLConnection conn) {
        task.retryAfter = conn.getHeaderFieldInt(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}), -1);
        if (task.retryAfter < 0) {
            task.retryAfter = 0;
        }
    }

    /**
     * Task headers with an empty name or value are skipped. The user-agent default is added only
     * when no task header set it, so a value supplied by the task wins.
     */
    public final void applyHeaders(HttpURLConnection conn) {
        Iterator<Pair<String, String>> it = task.getRequestHeaders().iterator();
        while (it.hasNext()) {
            Pair<String, String> header = it.next();
            if (TextUtils.isEmpty(header.second)
                    || TextUtils.isEmpty(header.first)) {
                continue;
            }
            conn.addRequestProperty(header.first, header.second);
        }
        String userAgent = conn.getRequestProperty(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
        if (userAgent == null) {
            userAgent = getUserAgent();
            conn.addRequestProperty(
                    ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                    userAgent);
        }
        // setRequestProperty replaces any value added earlier, so this header always ends up with
        // the fixed value, even if the task supplied one.
        conn.setRequestProperty(
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}),
                ByteStringDecoder.decode(new byte[]{}, new byte[]{}));
    }


}
