/*
 * Carries one snapshot of a download's state and details from the download code to bus
 * subscribers. Every field is final and set once by the single constructor, so a listener may keep
 * an update without it changing; a new state means a new update.
 */
package unnamed;

/**
 * A change to a download, posted on the {@link DownloadEventBus}; listeners know the download by
 * its record id. Values not known at the time are null.
 */
public class DownloadUpdate {
    public final DownloadStatus status;
    /**
     * The record id as a string; listeners compare it with String.valueOf of the record's numeric
     * id.
     */
    public final String id;
    public final long downloadedBytes;
    public final long totalBytes;
    public final long startTime;
    public final String filename;
    public final String path;
    public final String url;
    public final String mimeType;
    public final String referrer;
    public final String userAgent;
    public final String error;
    /**
     * Boxed so an unknown profile or port can be null, unlike the primitive byte counts and times.
     */
    public final Integer profileId;
    public final Integer port;
    public final boolean isPrivate;

    public DownloadUpdate(DownloadStatus status, String id, long downloadedBytes, long totalBytes,
            long startTime, String filename, String path, String url, String mimeType,
            String referrer, String userAgent, String error, Integer profileId, Integer port,
            boolean isPrivate) {
        this.status = status;
        this.id = id;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.startTime = startTime;
        this.filename = filename;
        this.path = path;
        this.url = url;
        this.mimeType = mimeType;
        this.referrer = referrer;
        this.userAgent = userAgent;
        this.error = error;
        this.profileId = profileId;
        this.port = port;
        this.isPrivate = isPrivate;
    }
}
