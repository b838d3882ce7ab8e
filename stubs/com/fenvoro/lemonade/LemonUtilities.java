// Stand-in for the browser engine's utilities: a small working replacement of the members the app
// calls, written from those callers.
package com.fenvoro.lemonade;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

public class LemonUtilities {

    /** The application context, set once at start. */
    public static Context appContext;

    /** Whether the engine in use can block ads; the engine sets it when it knows better. */
    public static boolean sAdblockSupported = true;

    public static boolean isAdblockSupported() {
        return sAdblockSupported;
    }

    public static boolean isSdkAtLeast(int sdk) {
        return Build.VERSION.SDK_INT >= sdk;
    }

    /** The path of a mounted removable storage volume, or null when there is none. */
    public static String getSdCardPath() {
        StorageManager storageManager = appContext.getSystemService(StorageManager.class);
        for (StorageVolume volume : storageManager.getStorageVolumes()) {
            File dir = volume.getDirectory();
            if (volume.isRemovable() && dir != null
                    && Environment.MEDIA_MOUNTED.equals(volume.getState())) {
                return dir.getAbsolutePath();
            }
        }
        return null;
    }

    /**
     * Returns fileName when no file of that name is in dir, else the first of "name-1.ext",
     * "name-2.ext", ... that is free.
     */
    public static String getUniqueFileName(String dir, String fileName) {
        int dot = fileName.lastIndexOf('.');
        String base = dot > 0 ? fileName.substring(0, dot) : fileName;
        String extension = dot > 0 ? fileName.substring(dot) : "";
        String name = fileName;
        for (int i = 1; new File(dir, name).exists(); i++) {
            name = base + "-" + i + extension;
        }
        return name;
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
