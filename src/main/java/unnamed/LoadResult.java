/*
 * Lets one thread wait on the latch for a job that another thread finishes.
 */
package unnamed;

import java.util.concurrent.CountDownLatch;

/**
 * The outcome of an {@link ImageLoader} job: the error, if any, once {@link #done} is counted down.
 */
public class LoadResult {
    public final CountDownLatch done = new CountDownLatch(1);
    public volatile Exception error;

    /**
     * Only records the error; complete must still be called to release waiters.
     */
    public void onError(Exception e) {
        error = e;
    }

    public void complete() {
        done.countDown();
    }
}
