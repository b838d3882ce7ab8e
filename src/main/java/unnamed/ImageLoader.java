/*
 * Queues each callback on one shared background thread, so jobs run one at a time in the order
 * given, and returns the result object at once.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs image work off the main thread; each callback is handed the {@link LoadResult} it reports
 * to.
 */
public class ImageLoader {

    public interface LoadCallback {
        void onComplete(Object result);
    }

    static final ExecutorService sExecutor = Executors.newSingleThreadExecutor();

    public static LoadResult load(final LoadCallback callback) {
        final LoadResult result = new LoadResult();
        // The callback must fill in and complete the result itself; nothing here counts down its
        // latch.
        sExecutor.execute(() -> callback.onComplete(result));
        return result;
    }
}
