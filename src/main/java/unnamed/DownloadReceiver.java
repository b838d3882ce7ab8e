/*
 * Forwards each broadcast intent it receives, unchanged, to the listener given at construction;
 * the context is not used.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hands each "PuffinDownloadServiceUpdate" broadcast of the download service to its listener.
 */
public class DownloadReceiver extends BroadcastReceiver {

    public interface DownloadUpdateListener {
        /**
         * An update by request id: extras "id", "status", "downloaded", "total" and "error".
         */
        void onDownloadUpdate(Intent update);
    }

    public final DownloadUpdateListener mListener;

    public DownloadReceiver(DownloadUpdateListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The receiver does not check the action; which broadcasts arrive depends on how it is
        // registered.
        mListener.onDownloadUpdate(intent);
    }
}
