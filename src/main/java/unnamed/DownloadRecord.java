/*
 * One row of the downloads table, with fields in the order DownloadRecords.COLUMNS reads them;
 * status is parsed from its stored name.
 */
package unnamed;

/**
 * One download as {@link DownloadRecords} keeps it.
 */
public class DownloadRecord {
    public long id;
    public String url;
    public String path;
    public String filename;
    public String mimeType;
    public long size;
    public long downloaded;
    public DownloadStatus status;
    public long startTime;
    public int profileId;
    public long port;
    public String error;
}
