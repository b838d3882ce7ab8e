package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The bus that download updates are posted on.
 */
public class DownloadEventBus extends EventBus {
}
