/*
 * Starts the app: it publishes the application context and the settings that other classes read
 * through static fields, inflates the main layout, builds the download manager on a new event bus,
 * and shows the welcome tutorial owned by this activity. Permission answers are forwarded to
 * PermissionHelper.
 */
package com.fenvoro.app;

import android.app.Activity;
import android.os.Bundle;

import com.fenvoro.app.tutorials.WelcomeTutorialDialog;
import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffin.pro.R;

import unnamed.AppSettings;
import unnamed.DownloadEventBus;
import unnamed.DownloadManager;
import unnamed.PermissionHelper;

/**
 * The launcher: sets what the app reads app-wide, shows the mouse tutorial and the welcome
 * tutorial, and keeps the download manager listening to the download service.
 */
public class MainActivity extends Activity {
    public DownloadManager mDownloadManager;
    public WelcomeTutorialDialog mWelcomeTutorial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, because DownloadRecords passes LemonUtilities.appContext to
        // its database helper.
        LemonUtilities.appContext = getApplicationContext();
        AppSettings.sInstance = new AppSettings(this);
        setContentView(R.layout.activity_main);
        mDownloadManager = new DownloadManager(getApplicationContext(), new DownloadEventBus());
        mWelcomeTutorial = new WelcomeTutorialDialog(this, true, true, true);
        mWelcomeTutorial.setOwnerActivity(this);
        mWelcomeTutorial.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
            int[] grantResults) {
        // Only the request code and the grant results are passed on; the permission names are
        // dropped.
        PermissionHelper.onRequestPermissionsResult(requestCode, grantResults);
    }
}
