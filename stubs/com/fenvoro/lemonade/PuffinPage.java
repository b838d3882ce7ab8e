// Stand-in for the browser engine's page, which the renderer drives: a plain stand-in holding
// only the members the app calls. The renderer's answers (respondDownload,
// nativeRespondAuthResult) go nowhere here.
package com.fenvoro.lemonade;

import android.app.Dialog;

import java.util.HashMap;
import java.util.Map;

public class PuffinPage {

    public Dialog mAuthDialog;
    public String mUserAgent = "";
    public boolean mIsPrivate;
    /** What the renderer has fetched for this page, by download request id. */
    public final Map<Long, byte[]> mDownloads = new HashMap<>();

    public static void setAuthDialog(PuffinPage page, Dialog dialog) {
        page.mAuthDialog = dialog;
    }

    public void nativeRespondAuthResult(String username, String password, boolean success,
            String realm, String host) {
    }

    public void respondDownload(int callbackId, String result) {
    }

    public String getUserAgent() {
        return mUserAgent;
    }

    public boolean isPrivate() {
        return mIsPrivate;
    }

    public byte[] getDownloadData(long requestId) {
        return mDownloads.get(requestId);
    }
}
