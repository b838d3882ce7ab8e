/*
 * Wraps a PuffinDownloadClient built from the context and passes enqueue, remove and removeByTag
 * straight through to it.
 */
package unnamed;

import android.content.Context;

import com.fenvoro.puffindownloadmanager.PuffinDownloadClient;
import com.fenvoro.puffindownloadmanager.PuffinDownloadRequest;

/**
 * The app's handle on the download service; whoever makes one closes its client.
 */
public class DownloadManagerHandle {
    public final PuffinDownloadClient client;

    public DownloadManagerHandle(Context context) {
        client = new PuffinDownloadClient(context);
    }

    public long enqueue(PuffinDownloadRequest request) {
        // The returned request id is what remove takes to drop that one download; removeByTag
        // drops downloads by tag instead.
        return client.enqueue(request);
    }

    public void remove(long requestId) {
        client.remove(requestId);
    }

    public void removeByTag(String tag) {
        client.removeByTag(tag);
    }
}
