/*
 * Wraps one error message so it can be queued and later shown as a long toast.
 */
package unnamed;

import android.widget.Toast;

/**
 * Shows a download error as a toast; posted to the main thread.
 */
public class ErrorToastRunnable implements Runnable {
    public final DownloadManager mManager;
    public final String mMessage;

    public ErrorToastRunnable(DownloadManager manager, String message) {
        mManager = manager;
        mMessage = message;
    }

    @Override
    public void run() {
        // Reads the manager's context when run, not when the runnable is built.
        Toast.makeText(mManager.mContext, mMessage, Toast.LENGTH_LONG).show();
    }
}
