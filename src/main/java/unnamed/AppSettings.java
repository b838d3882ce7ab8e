/*
 * Holds one editor of the default shared preferences, which the app reaches through sInstance once
 * MainActivity has created it.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings; the start sets {@link #sInstance}.
 */
public class AppSettings {
    public static AppSettings sInstance;

    /** The editor of the app's default settings; callers apply each change. */
    public final SharedPreferences.Editor mPreferences;

    public AppSettings(Context context) {
        // Edits stay pending until apply or commit is called.
        mPreferences = PreferenceManager.getDefaultSharedPreferences(context).edit();
    }
}
