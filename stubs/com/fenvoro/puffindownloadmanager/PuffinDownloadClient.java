// Stand-in for the download service library: a small working download service and the client
// that talks to it. Each enqueued request's source (an http or file URL, fetched with the
// request's headers) is copied to its destination file on a background thread; progress,
// completion and failure are reported by request id as the "PuffinDownloadServiceUpdate"
// broadcast, with the extras "id", "status" (RUNNING, COMPLETE or FAILED), "downloaded", "total"
// and "error".
package com.fenvoro.puffindownloadmanager;

import android.content.Context;
import android.content.Intent;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicLong;

public class PuffinDownloadClient implements Closeable {

    public static final String ACTION_UPDATE = "PuffinDownloadServiceUpdate";

    static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    static final AtomicLong sNextId = new AtomicLong(1);
    /** The downloads not yet finished, by request id. */
    static final Map<Long, Download> sDownloads = new ConcurrentHashMap<>();

    public final Context mContext;

    public PuffinDownloadClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public long enqueue(PuffinDownloadRequest request) {
        Download download = new Download(sNextId.getAndIncrement(), request, mContext);
        sDownloads.put(download.id, download);
        download.future = sExecutor.submit(download);
        return download.id;
    }

    /** Cancels the download and deletes its partial file; a finished one is left alone. */
    public void remove(long id) {
        Download download = sDownloads.remove(id);
        if (download != null) {
            download.cancelled = true;
            if (download.future.cancel(true)) {
                download.file.delete();
            }
        }
    }

    public void removeByTag(String tag) {
        for (Download download : sDownloads.values()) {
            if (tag.equals(download.request.tag)) {
                remove(download.id);
            }
        }
    }

    /** The service runs on; a client holds nothing of its own to release. */
    @Override
    public void close() {
    }

    static class Download implements Runnable {
        final long id;
        final PuffinDownloadRequest request;
        final Context context;
        final File file;
        volatile boolean cancelled;
        Future<?> future;

        Download(long id, PuffinDownloadRequest request, Context context) {
            this.id = id;
            this.request = request;
            this.context = context;
            file = new File(request.destinationUri.getPath());
        }

        @Override
        public void run() {
            try {
                URLConnection connection = new URL(request.sourceUri.toString()).openConnection();
                for (Map.Entry<String, String> header : request.headers.entrySet()) {
                    if (header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
                long total = connection.getContentLengthLong();
                long done = 0;
                try (InputStream in = connection.getInputStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[64 * 1024];
                    for (int n; (n = in.read(buffer)) != -1 && !cancelled; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        report("RUNNING", done, total, null);
                    }
                }
                if (!cancelled) {
                    report("COMPLETE", done, done, null);
                }
            } catch (IOException e) {
                if (!cancelled) {
                    report("FAILED", 0, -1, e.toString());
                }
            } finally {
                sDownloads.remove(id);
                if (cancelled) {
                    file.delete();
                }
            }
        }

        void report(String status, long downloaded, long total, String error) {
            context.sendBroadcast(new Intent(ACTION_UPDATE)
                    .putExtra("id", id)
                    .putExtra("status", status)
                    .putExtra("downloaded", downloaded)
                    .putExtra("total", total)
                    .putExtra("error", error));
        }
    }
}
