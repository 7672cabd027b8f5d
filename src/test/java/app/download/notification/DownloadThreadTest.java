package app.download.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.net.Uri;

import com.syrenor.downloadlibrary.DownloadInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A download thread fetches an archive from a local server into its file; server errors end the task.
 * The thread's request carries headers whose (hidden) names are empty, which
 * com.sun.net.httpserver answers with 400, so the local server here is a plain socket server.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadThreadTest {
    private final byte[] body = "PK-archive-bytes-0123456789".getBytes();
    private ServerSocket server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread serve = new Thread(() -> {
            while (!server.isClosed()) {
                try (Socket socket = server.accept()) {
                    BufferedReader in = new BufferedReader(
                            new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
                    String requestLine = in.readLine();
                    String line;
                    while ((line = in.readLine()) != null && !line.isEmpty()) {
                        // headers are not needed
                    }
                    OutputStream out = socket.getOutputStream();
                    if (requestLine != null && requestLine.contains("/a.zip")) {
                        out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/zip\r\nContent-Length: "
                                + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                        out.write(body);
                    } else {
                        out.write("HTTP/1.1 500 Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                                .getBytes(StandardCharsets.ISO_8859_1));
                    }
                    out.flush();
                } catch (Exception e) {
                    return;
                }
            }
        });
        serve.setDaemon(true);
        serve.start();
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    private DownloadInfo task(String path, File file) {
        DownloadInfo info = new DownloadInfo();
        info.id = 7;
        info.uri = "http://127.0.0.1:" + server.getLocalPort() + path;
        info.mimeType = "application/zip";
        info.fileName = file.getAbsolutePath();
        info.fileUri = Uri.fromFile(file).toString();
        return info;
    }

    @Test
    public void archiveIsDownloadedIntoItsFile() throws Exception {
        File file = new File(app.getCacheDir(), "a.zip");
        DownloadInfo info = task("/a.zip", file);

        new DownloadThread(app, info, new ScannerOptions()).run();

        assertEquals(info.errorMsg, 200, info.status);
        assertArrayEquals(body, Files.readAllBytes(file.toPath()));
        assertEquals(body.length, info.currentBytes);
    }

    @Test
    public void serverErrorEndsTheTaskWithItsStatus() {
        File file = new File(app.getCacheDir(), "broken.zip");
        DownloadInfo info = task("/broken.zip", file);

        new DownloadThread(app, info, new ScannerOptions()).run();

        assertEquals(500, info.status);
        assertEquals(500, info.httpCode);
        assertFalse(file.exists());
    }
}
