/*
 * Keeps a folder and a read-write lock for bitmap files. save hands the name, bitmap and delete
 * flag to a JpegSaveCallback run through ImageLoader, and getLock exposes the lock to code outside
 * the instance.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Bitmaps kept on disk as JPEG files in the cache folder; writers hold the lock's write side.
 */
public class BitmapCache {
    public final File cacheDir;
    public final ReentrantReadWriteLock mLock = new ReentrantReadWriteLock();

    public BitmapCache(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static ReentrantReadWriteLock getLock(BitmapCache cache) {
        return cache.mLock;
    }

    /**
     * Saves the bitmap as "name.jpg" in the background.
     */
    public LoadResult save(String name, Bitmap bitmap, boolean deleteOnExit) {
        return ImageLoader.load(new JpegSaveCallback(this, name, deleteOnExit, bitmap));
    }
}
