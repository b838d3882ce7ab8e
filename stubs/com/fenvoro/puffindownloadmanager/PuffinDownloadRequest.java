// Stand-in for the download service library's request: the constructor and fields the app uses.
package com.fenvoro.puffindownloadmanager;

import android.net.Uri;

import java.util.Map;

public class PuffinDownloadRequest {
    public final Uri sourceUri;
    public final Uri destinationUri;
    public final Uri originUri;
    public final String mimeType;
    public final String title;
    public final boolean showNotification;
    public final Map<String, String> headers;
    public final boolean isPrivate;
    public final String tag;
    public final String description;

    public PuffinDownloadRequest(Uri sourceUri, Uri destinationUri, Uri originUri, String mimeType,
            String title, boolean showNotification, Map<String, String> headers, boolean isPrivate,
            String tag, String description) {
        this.sourceUri = sourceUri;
        this.destinationUri = destinationUri;
        this.originUri = originUri;
        this.mimeType = mimeType;
        this.title = title;
        this.showNotification = showNotification;
        this.headers = headers;
        this.isPrivate = isPrivate;
        this.tag = tag;
        this.description = description;
    }
}
