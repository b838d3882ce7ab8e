/*
 * Lists the states a download record and its updates can be in.
 */
package unnamed;

/**
 * A download's state; the download service reports RUNNING, COMPLETE and FAILED by these names.
 */
public enum DownloadStatus {
    START,
    RUNNING,
    COMPLETE,
    FAILED
}
