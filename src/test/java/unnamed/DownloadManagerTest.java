/*
 * Tests the download manager inside a launched main activity: saving data URLs, passing other URLs
 * to the download service, fetching through a browser client's proxy, choosing target files,
 * resuming, stopping and removing downloads, saving a page's bytes and opening finished files. The
 * test subscribes itself to the manager's event bus and records every update, while a page stub
 * records each answer as callback id and result. A local HTTP server whose body stalls halfway on
 * a latch keeps a download running for as long as a test needs.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;

import com.fenvoro.app.MainActivity;
import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {
    MainActivity activity;
    DownloadManager manager;
    File downloads;
    /**
     * Every update posted on the manager's bus, in order.
     */
    final List<DownloadUpdate> updates = new ArrayList<>();
    /**
     * Each answer the manager gives the page, as callback id, colon and result.
     */
    final List<String> answers = new ArrayList<>();
    final PuffinPage page = new PuffinPage() {
        @Override
        public void respondDownload(int callbackId, String result) {
            answers.add(callbackId + ":" + result);
        }
    };
    HttpServer server;
    /** What the present browser client's proxy gives, and the downloads it interrupted. */
    String proxyUrl = "";
    final List<Integer> interrupted = new ArrayList<>();
    /** The test server sends the second half of its body once this opens. */
    final CountDownLatch gate = new CountDownLatch(1);

    /**
     * The bus calls this for each update posted after setUp registers the test.
     */
    @Subscribe
    public void onUpdate(DownloadUpdate update) {
        updates.add(update);
    }

    @Before
    public void setUp() {
        // The record stores are static, so they are cleared to keep records from carrying over
        // between tests.
        DownloadRecords.sRecords = null;
        DownloadRecords.sPrivateRecords = null;
        // FileProvider's external-path finds the Downloads folder under external storage.
        ShadowEnvironment.setExternalStoragePublicDirectory(
                Environment.getExternalStorageDirectory().toPath());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        manager = activity.mDownloadManager;
        // Registered after launch so only this test's updates are caught.
        manager.eventBus.register(this);
        // Granted up front so saves go ahead without the permission dialog; one test denies it
        // again.
        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // The folder must exist before files can be written into it.
        downloads.mkdirs();
    }

    @After
    public void tearDown() {
        // Clears the static client so one test's proxy does not reach the next.
        BrowserClient.instance = null;
        // Opening the gate lets any handler still blocked on it finish instead of waiting forever.
        gate.countDown();
        if (server != null) {
            server.stop(0);
        }
    }

    /**
     * Sets only a URL and a name; every other field keeps the value DownloadInfo gives it.
     */
    static DownloadInfo info(String url, String filename) {
        DownloadInfo info = new DownloadInfo();
        info.url = url;
        info.filename = filename;
        return info;
    }

    static String read(File file) throws Exception {
        // The bodies here are ASCII, so the platform charset reads them as written.
        return new String(Files.readAllBytes(file.toPath()));
    }

    static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, about five seconds, idling the main looper so work
        // posted there is delivered.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the condition still does not hold after the last try.
        assertTrue(condition.getAsBoolean());
    }

    boolean updated(DownloadStatus status) {
        return updates.stream().anyMatch(update -> update.status == status);
    }

    void presentBrowserClient() {
        // Installs a client whose proxy returns proxyUrl for every request and records each
        // interrupt as profile id then port.
        BrowserClient.instance = new BrowserClient() {
            @Override
            public DownloadProxy getDownloadProxy() {
                return new DownloadProxy() {
                    @Override
                    public String getProxyUrl(int profileId, int port, String url, boolean isPost) {
                        return proxyUrl;
                    }

                    @Override
                    public void interruptDownload(int profileId, int port) {
                        interrupted.addAll(Arrays.asList(profileId, port));
                    }
                };
            }
        };
    }

    int notifications() {
        return shadowOf(activity.getSystemService(NotificationManager.class)).size();
    }

    /** Serves "served" at /file on loopback, its end once the gate opens; returns its URL. */
    String serve(List<String> requestHeaders) throws Exception {
        // Port 0 lets the system pick a free port on the loopback address.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // A thread pool keeps a handler blocked on the gate from stalling other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/file", exchange -> {
            // Records the cookie then the user agent, each null when not sent.
            requestHeaders.add(exchange.getRequestHeaders().getFirst("Cookie"));
            requestHeaders.add(exchange.getRequestHeaders().getFirst("User-Agent"));
            // Declares 6 bytes: the two 3-byte halves written below.
            exchange.sendResponseHeaders(200, 6);
            try (OutputStream body = exchange.getResponseBody()) {
                body.write("ser".getBytes());
                // Flushing sends the first half so the client sees progress while the handler
                // waits.
                body.flush();
                gate.await();
                body.write("ved".getBytes());
            } catch (InterruptedException e) {
                // Restores the interrupt flag once the wait is broken off.
                Thread.currentThread().interrupt();
            }
        });
        server.start();
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":"
                + server.getAddress().getPort() + "/file";
    }

    @Test
    public void aBase64DataUrlIsSavedAsACompleteDownload() throws Exception {
        DownloadInfo info = info("data:text/plain;base64,aGVsbG8=", "note.txt");
        info.callbackId = 7;
        // The data is written before the call returns, so the checks need no waiting.
        manager.handleDataUrl(info, page, activity);

        File file = new File(downloads, "note.txt");
        assertEquals("hello", read(file));
        DownloadRecord record =
                DownloadRecords.getInstance(false).findRecord(file, Uri.parse(info.url));
        assertEquals(DownloadStatus.COMPLETE, record.status);
        assertEquals(5, record.downloaded);
        assertEquals(String.valueOf(record.id), updates.get(0).id);
        assertEquals(Arrays.asList("7:direct"), answers);
        // A completed save posts one notification and a completion toast.
        assertEquals(1, notifications());
        assertEquals("Download complete", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void plainDataUrlsKeepTheirCommasAndGetUniqueNames() throws Exception {
        // An empty name falls back to a default name, and the second save under that name gets -1
        // appended.
        manager.handleDataUrl(info("data:text/plain,a,b", ""), page, activity);
        DownloadInfo secret = info("data:text/plain,c", "");
        secret.isPrivate = true;
        manager.handleDataUrl(secret, page, activity);

        // Only the first comma ends the header; later ones stay in the data.
        assertEquals("a,b", read(new File(downloads, "unknown")));
        File second = new File(downloads, "unknown-1");
        assertEquals("c", read(second));
        Uri url = Uri.parse(secret.url);
        // The private save is found in the private store only.
        assertNotNull(DownloadRecords.getInstance(true).findRecord(second, url));
        assertNull(DownloadRecords.getInstance(false).findRecord(second, url));
    }

    @Test
    public void aDataUrlThatCannotBeSavedIsReportedUnsuccessful() {
        // This base64 body fails to decode, so no file is made.
        manager.handleDataUrl(info("data:text/plain;base64,a", "bad.txt"), page, activity);
        assertFalse(new File(downloads, "bad.txt").exists());
        // A name longer than the file system takes makes the write fail.
        manager.handleDataUrl(info("data:text/plain,x", "x".repeat(300)), page, activity);

        // Both failures still answer direct with the default callback id 0, post no update or
        // notification, and toast once each.
        assertEquals(Arrays.asList("0:direct", "0:direct"), answers);
        assertTrue(updates.isEmpty());
        assertEquals(0, notifications());
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Download unsuccessful", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedPermissionAnswersCancel() {
        shadowOf(activity.getApplication()).denyPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        manager.handleDataUrl(info("data:text/plain,x", "x.txt"), page, activity);
        // Nothing is answered until the permission result comes back.
        assertTrue(answers.isEmpty());

        // Taken from the shadow so the result can be routed to the waiting callback.
        int requestCode = shadowOf(activity).getLastRequestedPermission().requestCode;
        activity.onRequestPermissionsResult(requestCode,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        // A denial answers CANCEL and writes nothing.
        assertEquals(Arrays.asList("0:CANCEL"), answers);
        assertFalse(new File(downloads, "x.txt").exists());
    }

    @Test
    public void anotherUrlIsDownloadedByTheServiceAndReportedBack() throws Exception {
        File source = File.createTempFile("source", ".txt");
        Files.write(source.toPath(), "payload".getBytes());
        // A file URL is not a data URL, so it goes to the download service.
        manager.handleDataUrl(info(Uri.fromFile(source).toString(), "copy.txt"), page, activity);

        // START is posted at once; COMPLETE comes later from the service, hence the wait.
        assertEquals(DownloadStatus.START, updates.get(0).status);
        await(() -> updated(DownloadStatus.COMPLETE));
        File file = new File(downloads, "copy.txt");
        assertEquals("payload", read(file));
        DownloadRecord record = DownloadRecords.getInstance(false)
                .findRecord(file, Uri.fromFile(source));
        assertEquals(DownloadStatus.COMPLETE, record.status);
        assertEquals(7, record.size);
        // A finished download leaves the active map.
        assertTrue(manager.activeDownloads.isEmpty());
        assertEquals(1, notifications());
        assertEquals(Arrays.asList("0:direct"), answers);
    }

    @Test
    public void aBrowserClientsProxyFetchesWithThePagesHeaders() throws Exception {
        List<String> headers = new ArrayList<>();
        // Opened first so the server sends the whole body without stalling.
        gate.countDown();
        proxyUrl = serve(headers);
        presentBrowserClient();
        DownloadInfo info = info("http://download.invalid/page.bin", "");
        info.cookie = "session=1";
        page.mUserAgent = "agent";
        // The content can only come from the local server the proxy URL points at.
        manager.startDownload(info, page, activity);

        await(() -> updated(DownloadStatus.COMPLETE));
        assertEquals("served", read(new File(downloads, "page.bin")));
        // The server saw the info's cookie and the page's user agent, in that order.
        assertEquals(Arrays.asList("session=1", "agent"), headers);
    }

    @Test
    public void aMissingSdCardStopsTheDownloadWithADialog() {
        DownloadInfo info = info("http://download.invalid/a.bin", "a.bin");
        info.storageType = DownloadInfo.StorageType.SD_CARD;
        manager.startDownload(info, page, activity);

        // The alert is showing and nothing started: no updates and no active entries.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertTrue(updates.isEmpty());
        assertTrue(manager.activeDownloads.isEmpty());
    }

    @Test
    public void theTargetFallsBackToDownloadsAndAGuessedName() {
        DownloadInfo info = info("http://download.invalid/report.pdf", "");
        info.storageType = DownloadInfo.StorageType.SD_CARD;
        // The SD card choice falls back to Downloads, and the empty name is taken from the URL's
        // last path segment.
        assertEquals(new File(downloads, "report.pdf"),
                manager.resolveTargetFile(info, "application/pdf"));
    }

    @Test
    public void removingAndResumingUnknownDownloadsCancelThemInTheService() throws Exception {
        // The gate stays closed, so this download stalls after its first half and stays running.
        String url = serve(new ArrayList<>());
        manager.startDownload(info(url, "slow.bin"), page, activity);
        await(() -> updated(DownloadStatus.RUNNING));
        File file = new File(downloads, "slow.bin");
        assertTrue(file.exists());

        // Removal by record id also deletes the partial file.
        manager.removeDownload(Long.parseLong(updates.get(0).id));
        assertFalse(file.exists());

        manager.startDownload(info(url, "other.bin"), page, activity);
        // The largest key is taken as this download's request id.
        long requestId = manager.activeDownloads.keySet().stream().max(Long::compare).get();
        // Clearing the map makes the request unknown to the manager.
        manager.activeDownloads.clear();
        File other = new File(downloads, "other.bin");
        PuffinDownloadRequest unknown = new PuffinDownloadRequest(Uri.parse("http://unknown.invalid/"),
                Uri.fromFile(other), null, "", "other.bin", true, null, false, "", null);
        // Waits for the service to create the file so resume has something to remove.
        await(other::exists);
        manager.resumeDownload(requestId, unknown);
        // Resuming an unknown request cancels it in the service and removes its file.
        assertFalse(other.exists());
        assertTrue(manager.activeDownloads.isEmpty());
    }

    @Test
    public void aKnownRequestIsTrackedAgainAndStoppedThroughTheProxy() {
        File file = new File(downloads, "known.bin");
        DownloadInfo info = info("http://download.invalid/known.bin", "known.bin");
        info.profileId = 2;
        info.port = 9000;
        // A record for this file and URL exists before resume, so the request is tied to it.
        DownloadRecord record = DownloadRecords.getInstance(false).addRecord(info, file, 0, 1, "");
        manager.resumeDownload(5, new PuffinDownloadRequest(Uri.parse(info.url),
                Uri.fromFile(file), null, "", "known.bin", true, null, false, "", null));
        // The entry under request id 5 now points at that record.
        assertEquals(record.id, manager.activeDownloads.get(5L).record.id);

        presentBrowserClient();
        manager.stopDownload(5);
        // Stopping goes through the proxy, which gets the record's profile id and port.
        assertEquals(Arrays.asList(2, 9000), interrupted);
        assertTrue(manager.activeDownloads.isEmpty());
    }

    @Test
    public void aPagesDownloadIsSavedWithPermission() throws Exception {
        // The page stub holds the bytes under id 11, which the save reads.
        page.mDownloads.put(11L, "saved".getBytes());
        manager.saveWithPermission(activity, page, "page.html", "text/html", 11L,
                DownloadInfo.StorageType.SHARED_STORAGE);

        File file = new File(downloads, "page.html");
        // The save completes asynchronously, so the test waits for its toast.
        await(() -> "Download complete".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("saved", read(file));
        assertEquals(DownloadStatus.COMPLETE,
                DownloadRecords.getInstance(false).findRecord(file, Uri.parse("")).status);
        assertEquals(1, notifications());
    }

    @Test
    public void aDownloadedFileOpensThroughTheFileProviderOrToastsWhenNothingCan() {
        DownloadRecord record = new DownloadRecord();
        record.filename = "a b.pdf";
        record.path = new File(downloads, record.filename).getPath();
        record.mimeType = "application/pdf";
        manager.openDownloadedFile(record);

        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The file is shared as a content URI through the app's file provider, typed with the
        // record's mime type.
        assertEquals("com.fenvoro.puffin.pro.fileprovider", intent.getData().getAuthority());
        assertEquals("application/pdf", intent.getType());

        // Checking activities makes the start fail when no activity handles the intent.
        shadowOf(activity.getApplication()).checkActivities(true);
        manager.openDownloadedFile(record);
        // The failure toast is posted, so the looper is idled before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Cannot open file a b.pdf", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theRunnableAppliesThePendingUpdatesInTurn() {
        File file = new File(downloads, "pending.bin");
        DownloadRecord record = DownloadRecords.getInstance(false)
                .addRecord(info("http://download.invalid/p", "pending.bin"), file, 0, 1, "");
        // Request 9 maps to the record, so the intents below apply to it.
        manager.activeDownloads.put(9L, new DownloadManager.DownloadEntry(false, record));
        manager.onDownloadUpdate(new Intent().putExtra("id", 9L).putExtra("status", "RUNNING")
                .putExtra("downloaded", 3L).putExtra("total", 10L));
        manager.onDownloadUpdate(new Intent().putExtra("id", 9L).putExtra("status", "FAILED")
                .putExtra("error", "reset"));
        // Intents are queued, not applied: two are pending and no update is posted yet.
        assertEquals(2, manager.mScheduler.mPending.size());
        assertTrue(updates.isEmpty());

        // Running the scheduler's runnable applies the queue in arrival order.
        new DownloadRunnable(manager.mScheduler).run();
        assertTrue(manager.mScheduler.mPending.isEmpty());
        assertEquals(Arrays.asList(DownloadStatus.RUNNING, DownloadStatus.FAILED),
                Arrays.asList(updates.get(0).status, updates.get(1).status));
        DownloadRecord failed =
                DownloadRecords.getInstance(false).findRecord(file, Uri.parse("http://download.invalid/p"));
        assertEquals(DownloadStatus.FAILED, failed.status);
        // The failed record keeps the total of 10 from the earlier running update, along with the
        // error.
        assertEquals(10, failed.size);
        assertEquals("reset", failed.error);
        assertTrue(manager.activeDownloads.isEmpty());
        // A failure ends the active entry and posts no notification.
        assertEquals(0, notifications());
    }
}
