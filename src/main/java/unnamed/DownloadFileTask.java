/*
 * Saves a page-held download to a file. doInBackground fetches the bytes from the page and writes
 * them. onPostExecute, on the main thread, either shows a failure toast or records the finished
 * download, scans it unless it is private, posts the completion notification and shows a success
 * toast.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.lemonade.PuffinPage;
import com.fenvoro.puffin.pro.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the download that a page holds under a request id to a file in the background, then
 * records it complete, scans it (unless private) and tells the user.
 */
public class DownloadFileTask extends AsyncTask<PuffinPage, Void, Boolean> {
    public final DownloadManager mManager;
    public final long mRequestId;
    public final File mFile;
    public final PuffinPage mPage;
    public final String mFileName;
    public final String mMimeType;
    public final Activity mActivity;

    public DownloadFileTask(DownloadManager manager, long requestId, File file, PuffinPage page,
            String fileName, String mimeType, Activity activity) {
        mManager = manager;
        mRequestId = requestId;
        mFile = file;
        mPage = page;
        mFileName = fileName;
        mMimeType = mimeType;
        mActivity = activity;
    }

    @Override
    protected Boolean doInBackground(PuffinPage... pages) {
        // The bytes come from the page given to execute, not from mPage, so execute must be called
        // with that page; null bytes count as a failure.
        byte[] data = pages[0].getDownloadData(mRequestId);
        if (data == null) {
            return false;
        }
        FileOutputStream output = null;
        try {
            output = new FileOutputStream(mFile);
            output.write(data);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Runs on both the success path and the failure path.
            LemonUtilities.closeQuietly(output);
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        if (!saved) {
            Toast.makeText(mActivity, R.string.download_unsuccessful, Toast.LENGTH_SHORT).show();
            return;
        }
        // Taken after the write has finished, so the record's start time, the notification time
        // and the notification id all use the moment of completion.
        long startTime = System.currentTimeMillis();
        boolean isPrivate = mPage.isPrivate();
        DownloadInfo info = new DownloadInfo();
        info.filename = mFileName;
        info.mimeType = mMimeType;
        info.isPrivate = isPrivate;
        DownloadRecords records = DownloadRecords.getInstance(isPrivate);
        // Added in START state with nothing downloaded, then marked COMPLETE at once with the
        // file's full length as the downloaded count.
        DownloadRecord record =
                records.addRecord(info, mFile, mFile.length(), startTime, mPage.getUserAgent());
        records.updateRecord(record.id, mFile.length(), null, DownloadStatus.COMPLETE, null);
        if (!isPrivate) {
            new DownloadManager.MediaScanner(mManager.mContext, mFile.getPath(), mMimeType);
        }
        // The notification id is the start time cut to an int, keeping its low 32 bits, the same
        // rule DownloadScheduler uses.
        DownloadNotifier.showDownloadComplete(
                mManager.mContext, (int) startTime, mFile, isPrivate, startTime);
        Toast.makeText(mActivity, R.string.download_complete, Toast.LENGTH_SHORT).show();
    }
}
