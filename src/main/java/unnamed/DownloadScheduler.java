/*
 * Collects download service updates under a lock and applies them in batches on the manager's
 * handler. schedule queues an update and posts a DownloadRunnable only when the queue was empty,
 * and runPending drains the queue. apply matches each update to an active download, updates its
 * record and posts a DownloadUpdate on the manager's event bus; on completion it also scans and
 * notifies.
 */
package unnamed;

import android.content.Intent;

import java.io.File;
import java.util.ArrayList;

/**
 * The download side's pending work: the service's updates wait here until one posted
 * {@link DownloadRunnable} applies them to their downloads.
 */
public class DownloadScheduler {
    public final DownloadManager mManager;
    public final ArrayList<Intent> mPending = new ArrayList<>();

    public DownloadScheduler(DownloadManager manager) {
        mManager = manager;
    }

    public void schedule(Intent update) {
        synchronized (mPending) {
            mPending.add(update);
            // One runnable serves every update that arrives before it runs.
            if (mPending.size() == 1) {
                mManager.mHandler.post(new DownloadRunnable(this));
            }
        }
    }

    public static void runPending(DownloadScheduler scheduler) {
        ArrayList<Intent> updates;
        synchronized (scheduler.mPending) {
            // Copied and cleared under the lock, then applied outside it, so an update that
            // arrives during apply starts a new batch and posts a new runnable.
            updates = new ArrayList<>(scheduler.mPending);
            scheduler.mPending.clear();
        }
        for (Intent update : updates) {
            scheduler.apply(update);
        }
    }

    /**
     * Brings the update to the download's record and its listeners; a finished download leaves
     * the active ones, and a complete one is scanned (unless private) and notified.
     */
    void apply(Intent update) {
        long requestId = update.getLongExtra("id", -1);
        // The status extra must name a DownloadStatus constant; valueOf throws on an unknown or
        // missing one.
        DownloadStatus status = DownloadStatus.valueOf(update.getStringExtra("status"));
        long downloaded = update.getLongExtra("downloaded", 0);
        long total = update.getLongExtra("total", -1);
        String error = update.getStringExtra("error");

        DownloadManager.DownloadEntry entry;
        synchronized (mManager.activeDownloads) {
            entry = mManager.activeDownloads.get(requestId);
            // Any status other than RUNNING ends tracking, so later updates for this id find no
            // entry.
            if (status != DownloadStatus.RUNNING) {
                mManager.activeDownloads.remove(requestId);
            }
        }
        // Stopped downloads, and requests no record tracks, are not followed.
        if (entry == null) {
            return;
        }
        DownloadRecord record = entry.record;
        boolean isPrivate = entry.isPrivate;
        DownloadRecords.getInstance(isPrivate).updateRecord(
                record.id, downloaded, total < 0 ? null : total, status, error);
        mManager.eventBus.post(new DownloadUpdate(status, String.valueOf(record.id), downloaded,
                total, record.startTime, record.filename, record.path, record.url,
                record.mimeType, null, null, error, record.profileId, (int) record.port,
                isPrivate));
        if (status == DownloadStatus.COMPLETE) {
            if (!isPrivate) {
                new DownloadManager.MediaScanner(mManager.mContext, record.path, record.mimeType);
            }
            // The id is the start time cut to an int, matching DownloadFileTask.
            DownloadNotifier.showDownloadComplete(mManager.mContext, (int) record.startTime,
                    new File(record.path), isPrivate, record.startTime);
        }
    }
}
