// Stand-in for the browser engine's client and its download proxy, which belong to the renderer:
// a plain stand-in. Its proxy gives no proxy URL, so downloads go to their own URL.
package com.fenvoro.lemonade;

public class BrowserClient {

    /** The running client, or null when no browser client is present. */
    public static BrowserClient instance;

    public final DownloadProxy mDownloadProxy = new DownloadProxy();

    public DownloadProxy getDownloadProxy() {
        return mDownloadProxy;
    }

    public static class DownloadProxy {

        /** The URL the download service fetches through, or "" for none. */
        public String getProxyUrl(int profileId, int port, String url, boolean isPost) {
            return "";
        }

        public void interruptDownload(int profileId, int port) {
        }
    }
}
