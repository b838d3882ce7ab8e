/*
 * Runs downloads for pages. startDownload resolves a target file, adds a DownloadRecord, builds a
 * PuffinDownloadRequest aimed at the proxy URL when BrowserClient offers one, enqueues it with the
 * download service and posts START. handleDataUrl writes data: URLs straight to a file and posts
 * COMPLETE, and saveWithPermission hands page content to a DownloadFileTask. activeDownloads maps
 * service request ids to their records: resumeDownload and startDownload fill it, stopDownload
 * drops entries, and writes and iterations lock on the map itself. Service broadcasts reach
 * onDownloadUpdate through the receiver registered in the constructor and are queued on
 * mScheduler.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Base64;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.fenvoro.lemonade.BrowserClient;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffin.pro.R;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

public class DownloadManager implements DownloadReceiver.DownloadUpdateListener {

    public static final String LOGTAG = "DownloadManager";

    public final Context mContext;
    /**
     * Key is the request id returned by enqueue or given to resumeDownload; removeDownload finds
     * entries by scanning for a record id.
     */
    public final Map<Long, DownloadEntry> activeDownloads = new SafeHashMap<>();
    public final DownloadEventBus eventBus;
    /**
     * new Handler() binds to the Looper of the constructing thread, so the manager must be built
     * on a thread that has one.
     */
    public final Handler mHandler = new Handler();
    public final DownloadScheduler mScheduler = new DownloadScheduler(this);

    public DownloadManager(Context context, DownloadEventBus eventBus) {
        mContext = context;
        this.eventBus = eventBus;

        // Broadcasts with the PuffinDownloadServiceUpdate action go to this receiver, which is
        // built with this manager as its listener.
        DownloadReceiver downloadReceiver = new DownloadReceiver(this);
        IntentFilter filter = new IntentFilter("PuffinDownloadServiceUpdate");
        context.registerReceiver(downloadReceiver, filter);
    }

    /**
     * Takes a service update from DownloadReceiver as pending work, which the scheduler's posted
     * DownloadRunnable applies.
     */
    @Override
    public void onDownloadUpdate(Intent update) {
        mScheduler.schedule(update);
    }

    /**
     * Returns the target file in either the SD card or the shared Downloads directory,
     * depending on what {@link DownloadInfo.StorageType} was requested
     * and on whether an SD card path is available.
     *
     * @param downloadInfo The {@link DownloadInfo} object containing information relating
     *                     to the download parameters
     * @param mimeType     The MIME type used to guess a file name when none is given
     * @return The target file
     */
    public final File resolveTargetFile(DownloadInfo downloadInfo, String mimeType) {
        // Stays null, and so falls back to public Downloads, when SD_CARD wasn't requested or
        // getSdCardPath returns null.
        String dir = null;
        if (downloadInfo.storageType == DownloadInfo.StorageType.SD_CARD) {
            dir = LemonUtilities.getSdCardPath();
        }
        if (dir == null) {
            dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    .getAbsolutePath();
        }

        String filename = downloadInfo.filename;
        // Only an empty name is guessed from the URL and MIME type; either way the name then goes
        // through getUniqueFileName for dir.
        if (downloadInfo.filename.isEmpty()) {
            filename = URLUtil.guessFileName(downloadInfo.url, null, mimeType);
        }
        filename = LemonUtilities.getUniqueFileName(dir, filename);

        return new File(dir, filename);
    }

    /**
     * Adopts a request the download service already holds: it is tracked again if its destination
     * file and source URI match a stored record, and removed from the service otherwise.
     */
    public void resumeDownload(long requestId, PuffinDownloadRequest request) {
        // A request already tracked is left alone.
        if (activeDownloads.containsKey(requestId)) {
            return;
        }

        // The destination URI's path is the file compared against stored records.
        File targetFile = new File(request.destinationUri.getPath());
        // Looks in the non-private record store first and then in the private one
        // (getInstance(true)). isPrivate marks a match found only in the private store.
        DownloadRecord record = DownloadRecords.getInstance(false)
                .findRecord(targetFile, request.sourceUri);

        boolean isPrivate = false;
        if (record == null) {
            record = DownloadRecords.getInstance(true)
                    .findRecord(targetFile, request.sourceUri);
            isPrivate = true;
        }

        // With no record in either store the service request is removed; the handle's client is
        // closed even if remove throws.
        if (record == null) {
            DownloadManagerHandle dmh = new DownloadManagerHandle(mContext);
            try {
                dmh.remove(requestId);
            } finally {
                dmh.client.close();
            }
            return;
        }

        DownloadEntry downloadEntry = new DownloadEntry(isPrivate, record);
        synchronized (activeDownloads) {
            activeDownloads.put(requestId, downloadEntry);
        }
    }

    /**
     * Requests the storage permission and, once it has been granted, saves the download
     * to the requested storage. If the SD card was requested but is not available,
     * a dialog tells the user that the download cannot be started.
     *
     * @param activity    The current Activity from which this method is called
     * @param page        The current PuffinPage object
     * @param fileName    The requested file name of the download
     * @param mimeType    The MIME type of the download
     * @param requestId   The requestId which together with page uniquely identifies the download
     * @param storageType The storage type to perform asset download to
     */
    public void saveWithPermission(final Activity activity, final PuffinPage page,
                                   final String fileName, final String mimeType,
                                   final long requestId, final DownloadInfo.StorageType storageType) {
        PermissionHelper.requestPermissions(
                activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onResult(int[] grantResults) {
                        // Denial, or an empty result, ends here with no dialog and no page
                        // response.
                        if (grantResults.length < 1 ||
                                grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            return;
                        }

                        String dir;
                        // An SD card request without an SD path shows a dialog and starts no task.
                        if (storageType == DownloadInfo.StorageType.SD_CARD
                                && LemonUtilities.getSdCardPath() == null) {
                            String errorMessage = activity
                                    .getString(R.string.cannot_start_downloading)
                                    + " " + fileName;
                            new AlertDialog.Builder(activity)
                                    .setTitle(activity
                                            .getString(R.string.no_sd_card))
                                    .setMessage(errorMessage)
                                    .setPositiveButton(R.string.alert_dialog_ok,
                                            null)
                                    .show();
                        } else {
                            // SHARED_STORAGE saves to public Downloads; any other type reaching
                            // here, SD_CARD included, saves to the SD path.
                            if (storageType == DownloadInfo.StorageType.SHARED_STORAGE) {
                                dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                                        .getAbsolutePath();
                            } else {
                                dir = LemonUtilities.getSdCardPath();
                            }
                            // The unique name is used both for the File and as an argument to the
                            // task.
                            String targetName = LemonUtilities.getUniqueFileName(dir, fileName);
                            File file = new File(dir, targetName);

                            new DownloadFileTask(DownloadManager.this, requestId, file, page, targetName, mimeType, activity)
                                    .execute(page);
                        }
                    }
                });
    }

    /**
     * Saves a data: URL to storage once the storage permission has been granted;
     * any other URL is handed to {@link #startDownload}.
     *
     * @param downloadInfo {@link DownloadInfo} object containing information relating
     *                    to the download parameters
     * @param page        The currently loaded PuffinPage
     * @param activity    The current Activity
     */
    public void handleDataUrl(final DownloadInfo downloadInfo, final PuffinPage page, final Activity activity) {
        PermissionHelper.requestPermissions(
                activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new PermissionHelper.PermissionCallback() {
                    @Override
                    public void onResult(int[] grantResults) {
                        // Denial answers the page with CANCEL; every other path that returns
                        // normally ends with a "direct" response.
                        if (grantResults.length < 1 ||
                                grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                            page.respondDownload(downloadInfo.callbackId, "CANCEL");
                            return;
                        }

                        boolean isDataScheme = false;
                        Uri uri = Uri.parse(downloadInfo.url);
                        DebugLog.newBuilder("processDataScheme scheme=").append(uri.getScheme()).toString();
                        // Any other scheme skips the block, leaving isDataScheme false so the URL
                        // goes to startDownload below.
                        if (uri.getScheme().equals("data")) {
                            isDataScheme = true;
                            String schemeSpecific = uri.getEncodedSchemeSpecificPart();
                            // Limit 2 splits at the first comma only, so commas in the payload
                            // stay in content: "text/plain,a,b" gives header "text/plain" and
                            // content "a,b".
                            String [] tokens = schemeSpecific.split(",", 2);
                            // Without a comma nothing is written; isDataScheme is already true, so
                            // the page just gets "direct".
                            if (tokens.length != 2) {
                                DebugLog.newBuilder("data scheme format error: length=").append(tokens.length).toString();
                            } else {
                                String header = tokens[0];
                                String content = tokens[1];
                                byte [] imageData = null;
                                boolean isBase64 = false;
                                // Base64 is used only when everything after the first ';' equals
                                // "base64" in any case: "image/png;base64" matches, while
                                // "text/plain;charset=utf-8;base64" doesn't and is written as
                                // text.
                                String [] headerTokens = header.split(";", 2);
                                if (headerTokens.length == 2) {
                                    if (headerTokens[1].toLowerCase().equals("base64")) {
                                        isBase64 = true;
                                    }
                                }
                                if (isBase64) {
                                    try {
                                        // A bad payload shows a failure toast, answers "direct"
                                        // and stops before any file or record exists.
                                        imageData = Base64.decode(content, Base64.DEFAULT);
                                    } catch (IllegalArgumentException e) {
                                        e.printStackTrace();
                                        Toast.makeText(mContext, mContext.getString(R.string.download_unsuccessful),
                                                Toast.LENGTH_SHORT).show();
                                        page.respondDownload(downloadInfo.callbackId, "direct");
                                        return;
                                    }
                                } else {
                                    // Non-base64 content comes from the encoded scheme-specific
                                    // part, so percent escapes are written as they are, using the
                                    // platform's default charset.
                                    imageData = content.getBytes();
                                }
                                long imageSize = imageData.length;
                                long startTime = System.currentTimeMillis();

                                // An empty name becomes "unknown", so resolveTargetFile never
                                // guesses one here.
                                if (downloadInfo.filename.isEmpty()) {
                                    downloadInfo.filename = "unknown";
                                }

                                File resolvedFile = resolveTargetFile(downloadInfo, downloadInfo.mimeType);
                                FileOutputStream output = null;
                                // A write failure shows a toast, answers "direct" and returns
                                // without a record; the stream is closed in either case.
                                try {
                                    output = new FileOutputStream(resolvedFile);
                                    output.write(imageData);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(mContext, mContext.getString(R.string.download_unsuccessful),
                                            Toast.LENGTH_SHORT).show();
                                    page.respondDownload(downloadInfo.callbackId, "direct");
                                    return;
                                } finally {
                                    LemonUtilities.closeQuietly(output);
                                }

                                DownloadRecords records = DownloadRecords.getInstance(downloadInfo.isPrivate);

                                // The record is added and at once marked COMPLETE at full size,
                                // since the bytes are already on disk.
                                DownloadRecord record = records.addRecord(
                                        downloadInfo,
                                        resolvedFile,
                                        imageSize,
                                        startTime,
                                        "");
                                records.updateRecord(record.id, imageSize, null, DownloadStatus.COMPLETE, null);

                                // Private downloads stay out of the media store.
                                if (!downloadInfo.isPrivate) {
                                    new MediaScanner(mContext, resolvedFile.getPath(), downloadInfo.mimeType);
                                }
                                // COMPLETE carries the record id as a string; the numeric fields
                                // are 0 and the rest null.
                                eventBus.post(new DownloadUpdate(
                                        DownloadStatus.COMPLETE,
                                        String.valueOf(record.id),
                                        0,
                                        0,
                                        0,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        null,
                                        downloadInfo.isPrivate
                                ));

                                // The notification id is the start time cast to int, i.e. its low
                                // 32 bits.
                                DownloadNotifier.showDownloadComplete(
                                        mContext,
                                        (int) startTime,
                                        resolvedFile,
                                        downloadInfo.isPrivate,
                                        startTime);

                                Toast.makeText(
                                        mContext,
                                        mContext.getString(
                                                R.string.download_complete),
                                        Toast.LENGTH_SHORT).show();
                            }

                        }
                        // Non-data URLs go to startDownload, and the page still receives "direct"
                        // afterwards.
                        if (!isDataScheme) {
                            startDownload(downloadInfo, page, activity);
                        }
                        // report the result back to the page
                        page.respondDownload(downloadInfo.callbackId, "direct");
                    }
                });
    }

    /**
     * Starts a download through the download service, which is not to be confused
     * with {@link PuffinDownloadRequest}.
     *
     * @param downloadInfo The parameters of the download
     * @param page         The currently loaded PuffinPage
     * @param activity     The currently active Activity
     */
    public final void startDownload(final DownloadInfo downloadInfo, final PuffinPage page, final Activity activity) {
        DebugLog.newBuilder("onDownloadFileStart url=").append(downloadInfo.url).
                append(" referrer=").append(downloadInfo.referrer).
                append(" filename=").append(downloadInfo.filename).toString();
        DebugLog.newBuilder("                    mimetype=").append(downloadInfo.mimeType).
                append(" cookie=").append(downloadInfo.cookie).toString();
        Uri proxyUri = null;

        // The SD check runs before any record exists, so a missing SD card leaves nothing behind
        // but the dialog.
        if (downloadInfo.storageType == DownloadInfo.StorageType.SD_CARD
                && LemonUtilities.getSdCardPath() == null) {
            String errorMessage = activity.getString(R.string.cannot_start_downloading) +
                    " " + downloadInfo.filename;
            new AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.no_sd_card))
                    .setMessage(errorMessage)
                    .setPositiveButton(R.string.alert_dialog_ok, null)
                    .show();
            return;
        }

        // proxyUri becomes the proxy URL when BrowserClient exists and returns a non-empty one;
        // otherwise it is the download URL itself.
        BrowserClient browserClient = BrowserClient.instance;
        if (browserClient != null) {
            String proxyUrlString = browserClient.getDownloadProxy()
                    .getProxyUrl(downloadInfo.profileId, downloadInfo.port, downloadInfo.url, false);
            DebugLog.concat("proxyUrl: ", proxyUrlString);
            if (!proxyUrlString.isEmpty()) {
                proxyUri = Uri.parse(proxyUrlString);
            }
        }
        if (proxyUri == null) {
            proxyUri = Uri.parse(downloadInfo.url);
        }

        String mimeType = downloadInfo.mimeType;
        // An empty MIME type is looked up from the text after the last '.': "report.pdf" gives
        // "pdf"; with no '.', lastIndexOf is -1 and the whole name is used. The lookup may return
        // null.
        if (mimeType.isEmpty()) {
            mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    downloadInfo.filename.substring(downloadInfo.filename.lastIndexOf(".") + 1));
        }

        File file = resolveTargetFile(downloadInfo, mimeType);
        String userAgent = page.getUserAgent();
        // updatedDownload carries the resolved file name and MIME type into the record and
        // request; downloadInfo itself isn't modified here.
        DownloadInfo updatedDownload = new DownloadInfo(downloadInfo);
        updatedDownload.filename = file.getName();
        updatedDownload.mimeType = mimeType;

        long startTime = System.currentTimeMillis();
        DownloadRecords records =
                DownloadRecords.getInstance(updatedDownload.isPrivate);

        // The record is added with size 0 before the request is built, so its id can go into the
        // request tag.
        DownloadRecord downloadRecord =
                records.addRecord(
                        updatedDownload,
                        file,
                        0,
                        startTime,
                        userAgent);

        PuffinDownloadRequest puffinDownloadRequest = null;
        // Any exception while building leaves the request null, which ends in a failure toast
        // below.
        try {
            Uri localUri = Uri.fromFile(file);
            Uri originUri = Uri.parse(updatedDownload.url);
            Map<String, String> header = new SafeHashMap<>();
            // Cookie and Referer come from the download info, User-Agent from the page.
            header.put("Cookie", updatedDownload.cookie);
            header.put("Referer", updatedDownload.referrer);
            header.put("User-Agent", userAgent);
            puffinDownloadRequest = new PuffinDownloadRequest(
                    proxyUri,
                    localUri,
                    originUri,
                    updatedDownload.mimeType,
                    file.getName(),
                    true,
                    header,
                    updatedDownload.isPrivate,
                    getDownloadTag(downloadRecord.id),
                    null
            );
        } catch (Exception ignored) {}
        if (puffinDownloadRequest == null) {
            Toast.makeText(activity,
                    activity.getString(R.string.download_unsuccessful),
                    Toast.LENGTH_SHORT).show();
            return;
        }

        Toast.makeText(activity,
                activity.getString(R.string.start_downloading),
                Toast.LENGTH_SHORT).show();

        // enqueue returns the service request id used as the activeDownloads key; the client is
        // closed even if enqueue throws.
        long requestID;
        DownloadManagerHandle dmh = new DownloadManagerHandle(mContext);
        try {
            requestID = dmh.enqueue(puffinDownloadRequest);
        } finally {
            dmh.client.close();
        }

        // START is posted only after enqueue returns, with the record id as a string.
        eventBus.post(new DownloadUpdate(
                DownloadStatus.START,
                String.valueOf(downloadRecord.id),
                0,
                0,
                0,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                updatedDownload.isPrivate
        ));

        synchronized (activeDownloads) {
            activeDownloads.put(requestID, new DownloadEntry(updatedDownload.isPrivate, downloadRecord));
        }
    }

    public void openDownloadedFile(DownloadRecord record) {

        Context context = LemonUtilities.appContext;

        // Only the name after the last '/' is encoded: "my file.pdf" becomes "my+file.pdf" and
        // then "my file.pdf", while "a+b.txt" becomes "a%2Bb.txt", so a real plus survives as %2B.
        String url = "file://" + record.path;
        try {
            // URLEncoder doesn't encode space to %20, but to +
            url = url.substring(0, url.lastIndexOf('/') + 1)
                    + URLEncoder.encode(record.filename, "UTF-8").replace("+", " ");
        } catch (UnsupportedEncodingException ignored) {}

        // The FileProvider authority is the package name plus ".fileprovider"; this URI is used
        // only from API 24 on.
        Uri uri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".fileprovider",
                new File(record.path)
        );
        // The type guessed from the URL's name may be null; a failed start is retried below with
        // record.mimeType.
        String contentType = URLConnection.guessContentTypeFromName(url);

        // Before API level 24 a file uri is passed to the intent,
        // from API level 24 on a content uri
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (!LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.N)) {
            intent.setDataAndType(Uri.parse(url), contentType);
        } else {
            intent.setDataAndType(uri, contentType);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (Exception ex) { // retry with the MIME type stored in the record
            if (!LemonUtilities.isSdkAtLeast(Build.VERSION_CODES.N)) {
                intent.setDataAndType(Uri.parse(url), record.mimeType);
            } else {
                intent.setDataAndType(uri, record.mimeType);
            }
            try {
                context.startActivity(intent);
            } catch (Exception ex2) {
                // no application found for the file type
                String message = context.getString(R.string.cannot_open_file) + " " + record.filename;
                // If the retry fails too, an error toast is posted to the main looper through
                // ErrorToastRunnable.
                new Handler(LemonUtilities.appContext.getMainLooper()).post(new ErrorToastRunnable(this, message));
            }
        }
    }

    public void removeDownload(long recordID) {
        DownloadManagerHandle dmh = new DownloadManagerHandle(mContext);
        try {
            synchronized (activeDownloads) {
                // Every tracked request with this record id is removed from the service; the
                // entries stay in activeDownloads.
                for (Map.Entry<Long, DownloadEntry> entry : activeDownloads.entrySet()) {
                    if (entry.getValue().record.id == recordID) {
                        long requestID = entry.getKey();
                        dmh.remove(requestID);
                    }
                }
            }

            // Removing by tag also reaches requests startDownload enqueued under this record's
            // tag; the client is closed even on failure.
            dmh.removeByTag(getDownloadTag(recordID));
        } finally {
            dmh.client.close();
        }
    }

    /**
     * Record 42 gives "DownloadManager#42"; startDownload puts this tag on its request and
     * removeDownload removes by it.
     */
    public final String getDownloadTag(long recordID) {
        return DownloadManager.class.getSimpleName() + "#" + recordID;
    }

    /**
     * Interrupts the proxied download of the request and forgets it.
     *
     * @param requestID Original downloading request id
     */
    public void stopDownload(long requestID) {
        synchronized (activeDownloads) {
            DownloadEntry downloadEntry = activeDownloads.get(requestID);
            // The proxy is interrupted only for a tracked entry while BrowserClient exists, using
            // the record's profile id and its port cast to int; the entry is removed in any case.
            if (downloadEntry != null && BrowserClient.instance != null) {
                BrowserClient.instance.getDownloadProxy()
                        .interruptDownload(downloadEntry.record.profileId,
                                (int) downloadEntry.record.port);
            }
            activeDownloads.remove(requestID);
        }
    }

    /**
     * isPrivate is the private-store flag. resumeDownload sets it from its lookup, and
     * startDownload sets it from the download's isPrivate.
     */
    static class DownloadEntry {
        public DownloadRecord record;
        public final boolean isPrivate;

        public DownloadEntry(boolean isPrivate, DownloadRecord record) {
            this.isPrivate = isPrivate;
            this.record = record;
        }
    }

    /**
     * Adds a saved file to the media store
     */
    static class MediaScanner implements MediaScannerConnection.MediaScannerConnectionClient {
        public final MediaScannerConnection scanner;
        public final String mFilename;
        public final String mMimeType;

        /**
         * Connects at once; onMediaScannerConnected starts the scan and onScanCompleted
         * disconnects, so handleDataUrl can create it without keeping a reference.
         */
        public MediaScanner(Context context, String filename, String mimeType) {
            mFilename = filename;
            mMimeType = mimeType;
            scanner = new MediaScannerConnection(context, this);
            scanner.connect();
        }

        @Override
        public void onMediaScannerConnected() {
            scanner.scanFile(mFilename, mMimeType);
        }

        @Override
        public void onScanCompleted(String path, Uri uri) {
            scanner.disconnect();
        }
    }
}
