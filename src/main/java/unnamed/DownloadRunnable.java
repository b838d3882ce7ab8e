/*
 * Runnable that, when run, hands its DownloadScheduler to DownloadScheduler.runPending to apply
 * the queued updates.
 */
package unnamed;

public class DownloadRunnable implements Runnable {

    public final DownloadScheduler scheduler;

    public DownloadRunnable(DownloadScheduler scheduler) {
        this.scheduler = scheduler;
    }

    @Override public void run() {
        DownloadScheduler.runPending(scheduler);
    }

}
