/*
 * The location page of the welcome tutorial; when it is shown, it asks for fine location.
 */
package com.fenvoro.app.tutorials;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import com.fenvoro.puffin.pro.R;

import unnamed.PermissionHelper;
import unnamed.TutorialPageView;

/**
 * The welcome tutorial's location page.
 */
public class WelcomeTutorialLocationPageView extends TutorialPageView {

    public WelcomeTutorialLocationPageView(Context context, TutorialListener listener) {
        super(context, listener);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_welcome_tutorial_location;
    }

    /**
     * Asks the activity for the location permission unless it is granted; the page needs nothing
     * of the answer.
     */
    public void onPageShown(Activity activity) {
        // The answer comes back through MainActivity.onRequestPermissionsResult to
        // PermissionHelper. The callback given here ignores it, so the page is the same whether
        // the user allows or refuses.
        PermissionHelper.requestPermissions(activity,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, grantResults -> { });
    }
}
