package app.download.notification;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;

import app.service.ServiceRegistry;

import com.syrenor.downloadlibrary.DownloadTask;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/**
 * The app's own download service: started by the intent CachePrefix sends, it runs a queued
 * download from a local server into its file and shows it; failures and the queue's bound.
 * (The downloads provider's URI and the system service names are hidden, here empty, strings:
 * the rows are fed to the scheduler's reader directly, and only the service's own foreground
 * notification can show.)
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {
    private final byte[] apk = new byte[50_000];
    private ServerSocket server;
    private Application app;
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) (i * 7);
        }
        TaskQueue.getInstance().pending.clear();
        TaskQueue.getInstance().active.clear();
        SyncConfig.maxConcurrent = 3;
        server = new ServerSocket(0, 10, InetAddress.getByName("127.0.0.1"));
        Thread serve = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket socket = server.accept();
                    new Thread(() -> answer(socket)).start();
                } catch (Exception e) {
                    return;
                }
            }
        });
        serve.setDaemon(true);
        serve.start();
    }

    private void answer(Socket socket) {
        try (Socket s = socket) {
            BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String requestLine = in.readLine();
            String line;
            while ((line = in.readLine()) != null && !line.isEmpty()) {
                // headers are not needed
            }
            OutputStream out = s.getOutputStream();
            if (requestLine != null && requestLine.contains("/slow.apk")) {
                release.await(10, TimeUnit.SECONDS);
            }
            if (requestLine != null && requestLine.contains(".apk")) {
                out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/vnd.android.package-archive\r\nContent-Length: "
                        + apk.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
                out.write(apk);
            } else {
                out.write("HTTP/1.1 500 Server Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.ISO_8859_1));
            }
            out.flush();
        } catch (Exception ignored) {
        }
    }

    @After
    public void tearDown() throws Exception {
        release.countDown();
        server.close();
        if (DownloadScheduler.instance != null) {
            DownloadScheduler.instance.stop();
        }
    }

    private DownloadTask row(DownloadScheduler scheduler, long id, String path, File file) throws Exception {
        MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "uri", "_data", "title", "status", "visibility"});
        cursor.addRow(new Object[]{id, "http://127.0.0.1:" + server.getLocalPort() + path, file.getAbsolutePath(), "Sample", 190, 1});
        cursor.moveToFirst();
        return scheduler.createTask(new DownloadTask.Reader(app.getContentResolver(), cursor), System.currentTimeMillis());
    }

    private static void awaitStatus(DownloadTask task, int status) throws InterruptedException {
        for (int i = 0; i < 500 && task.status != status; i++) {
            Thread.sleep(10);
        }
        assertEquals(task.errorMsg, status, task.status);
    }

    @Test
    public void queuedDownloadRunsInTheForegroundService() throws Exception {
        // the intent CachePrefix.startService sends (its JobScheduler branch needs a system
        // service named by a hidden, here empty, string)
        Intent start = new Intent().setClassName(app.getPackageName(), ServiceRegistry.downloadService().getName());
        assertNotNull(app.getPackageManager().resolveService(start, 0));
        StepCountService service = Robolectric.buildService(StepCountService.class, start)
                .create().startCommand(0, 1).get();
        assertNotNull(Shadows.shadowOf(service).getLastForegroundNotification());
        DownloadScheduler scheduler = DownloadScheduler.instance;
        assertNotNull(scheduler);

        File file = new File(app.getCacheDir(), "sample.apk");
        DownloadTask task = row(scheduler, 11, "/sample.apk", file);
        assertTrue(task.startDownloadIfReady(scheduler.executor, false));
        awaitStatus(task, 200);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertEquals(apk.length, task.currentBytes);
        assertEquals(apk.length, task.totalBytes);
        assertFalse(TaskQueue.getInstance().contains(11));

    }

    @Test
    public void failuresEndTheTaskOrWaitToRetry() throws Exception {
        StepCountService service = Robolectric.buildService(StepCountService.class).create().startCommand(0, 1).get();
        DownloadScheduler scheduler = DownloadScheduler.getInstance(service);

        DownloadTask broken = row(scheduler, 21, "/broken", new File(app.getCacheDir(), "broken.bin"));
        broken.startDownloadIfReady(scheduler.executor, false);
        awaitStatus(broken, 500);
        assertEquals(Long.MAX_VALUE, broken.nextActionMillis(System.currentTimeMillis()));

        int port = server.getLocalPort();
        server.close();
        DownloadTask offline = row(scheduler, 22, "/gone.apk", new File(app.getCacheDir(), "gone.apk"));
        offline.url = "http://127.0.0.1:" + port + "/gone.apk";
        offline.startDownloadIfReady(scheduler.executor, false);
        awaitStatus(offline, DownloadTask.STATUS_WAITING_TO_RETRY);
        long wait = offline.nextActionMillis(System.currentTimeMillis());
        assertTrue(String.valueOf(wait), wait > 25_000 && wait <= DownloadTask.RETRY_FIRST_DELAY_MS);
        assertFalse(offline.startDownloadIfReady(scheduler.executor, false));
    }

    @Test
    public void queueRunsNoMoreThanItsBoundAtOnce() throws Exception {
        SyncConfig.maxConcurrent = 1;
        ExecutorService executor = Executors.newCachedThreadPool();
        StepCountService service = Robolectric.buildService(StepCountService.class).create().get();
        DownloadScheduler scheduler = DownloadScheduler.getInstance(service);
        DownloadTask first = row(scheduler, 31, "/slow.apk", new File(app.getCacheDir(), "first.apk"));
        DownloadTask second = row(scheduler, 32, "/second.apk", new File(app.getCacheDir(), "second.apk"));

        first.startDownloadIfReady(executor, false);
        second.startDownloadIfReady(executor, false);
        Thread.sleep(200);
        assertTrue(TaskQueue.getInstance().pending.containsKey(32L));
        assertEquals(DownloadTask.STATUS_RUNNING, second.status);

        release.countDown();
        awaitStatus(first, 200);
        awaitStatus(second, 200);
        assertTrue(TaskQueue.getInstance().pending.isEmpty());
        executor.shutdown();
    }
}
