/*
 * Tracks permission requests by request code so the activity's result reaches the right callback.
 * A request that needs the dialog takes the next code from a shared counter and parks its callback
 * in a map until the activity passes the result on.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks for runtime permissions. The answer comes at once when every permission is granted, else
 * when the activity hands the result on through {@link #onRequestPermissionsResult}.
 */
public class PermissionHelper {

    public interface PermissionCallback {
        void onResult(int[] grantResults);
    }

    static final Map<Integer, PermissionCallback> sPending = new HashMap<>();
    static int sNextRequestCode = 1;

    public static void requestPermissions(Activity activity, String[] permissions,
            PermissionCallback callback) {
        int[] grantResults = new int[permissions.length];
        // Starts true, so an empty permission list answers at once with an empty array.
        boolean granted = true;
        for (int i = 0; i < permissions.length; i++) {
            grantResults[i] = activity.checkSelfPermission(permissions[i]);
            granted &= grantResults[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onResult(grantResults);
            return;
        }
        // Codes start at 1 and only grow, so no two waiting requests share one.
        int requestCode = sNextRequestCode++;
        sPending.put(requestCode, callback);
        activity.requestPermissions(permissions, requestCode);
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults) {
        // Removed rather than read, so a repeated or unknown code calls nothing.
        PermissionCallback callback = sPending.remove(requestCode);
        if (callback != null) {
            callback.onResult(grantResults);
        }
    }
}
