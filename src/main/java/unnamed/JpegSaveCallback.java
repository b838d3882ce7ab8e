/*
 * When an image load completes, writes the held bitmap as fileName plus ".jpg" into the
 * BitmapCache's cache directory under the cache's write lock, then completes the LoadResult passed
 * in.
 */
package unnamed;

import android.graphics.Bitmap;

import com.fenvoro.lemonade.LemonUtilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class JpegSaveCallback implements ImageLoader.LoadCallback {
    public final BitmapCache bitmapCache;
    public final String fileName;
    public final boolean deleteOnExit;
    public final Bitmap bitmap;

    public JpegSaveCallback(BitmapCache cache, String fileName, boolean deleteOnExit, Bitmap bitmap) {
        bitmapCache = cache;
        this.fileName = fileName;
        this.deleteOnExit = deleteOnExit;
        this.bitmap = bitmap;
    }

    @Override public void onComplete(Object o) {
        LoadResult result = (LoadResult) o;
        BitmapCache.getLock(bitmapCache).writeLock().lock();
        FileOutputStream os = null;
        try {
            File cacheFile = new File(bitmapCache.cacheDir, fileName + ".jpg");
            // deleteOnExit asks the JVM to remove the file when it exits normally.
            if (deleteOnExit) {
                cacheFile.deleteOnExit();
            }

            os = new FileOutputStream(cacheFile);
            // Quality 90 on the 0 to 100 scale.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
        } catch (IOException e) {
            // A FileNotFoundException while the cache dir isn't a directory deletes whatever sits
            // at that path and recreates the directories; this save still fails, but a later one
            // can succeed.
            if (e instanceof FileNotFoundException && !bitmapCache.cacheDir.isDirectory()) {
                // If cannot find the cache file, then try to create its directory
                bitmapCache.cacheDir.delete();
                bitmapCache.cacheDir.mkdirs();
            }
            e.printStackTrace();
            result.onError(e);
        } finally {
            BitmapCache.getLock(bitmapCache).writeLock().unlock();
            LemonUtilities.closeQuietly(os);
        }
        // Reached after an IOException too, so complete follows onError.
        result.complete();
    }

}
