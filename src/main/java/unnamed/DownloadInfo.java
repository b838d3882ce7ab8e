/*
 * A plain holder of one download's parameters; the text fields start empty rather than null, and
 * storage defaults to shared storage.
 */
package unnamed;

/**
 * The parameters of a download, as the page asks for it.
 */
public class DownloadInfo {

    public enum StorageType {
        SHARED_STORAGE,
        SD_CARD
    }

    public String url = "";
    public String filename = "";
    public String mimeType = "";
    public String referrer = "";
    public String cookie = "";
    public boolean isPrivate;
    /** The page's id for the answer to this download (respondDownload). */
    public int callbackId;
    /** The browser profile and local port the download proxy knows the download by. */
    public int profileId;
    public int port;
    public StorageType storageType = StorageType.SHARED_STORAGE;

    public DownloadInfo() {
    }

    /**
     * Copies every field one by one; the strings and the enum value are shared references, and
     * both are immutable.
     */
    public DownloadInfo(DownloadInfo other) {
        url = other.url;
        filename = other.filename;
        mimeType = other.mimeType;
        referrer = other.referrer;
        cookie = other.cookie;
        isPrivate = other.isPrivate;
        callbackId = other.callbackId;
        profileId = other.profileId;
        port = other.port;
        storageType = other.storageType;
    }
}
