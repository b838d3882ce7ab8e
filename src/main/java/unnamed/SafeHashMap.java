package unnamed;

import java.util.HashMap;

/**
 * A HashMap; it takes null values, such as a download's missing cookie.
 */
public class SafeHashMap<K, V> extends HashMap<K, V> {
}
