/*
 * A tutorial page with a desktop choice and a mobile choice. Tapping either layout stores that
 * choice under the request_desktop_mode preference.
 */
package com.fenvoro.app.tutorials;

import android.content.Context;

import com.fenvoro.puffin.pro.R;

import unnamed.TutorialPageView;
import unnamed.AppSettings;

public class WelcomeTutorialChoosePageView extends TutorialPageView {

  protected WelcomeTutorialChoosePageView() {
    super(null, null);
  }

  public WelcomeTutorialChoosePageView(Context context, TutorialListener listener) {
    super(context, listener);
    findViewById(R.id.welcome_tutorial_choose_desktop_layout).setOnClickListener(v -> setDesktopMode(true));
    findViewById(R.id.welcome_tutorial_choose_mobile_layout).setOnClickListener(v -> setDesktopMode(false));
  }


  /**
   * Each tap overwrites the stored value, so the last choice tapped is the one kept.
   */
  private void setDesktopMode(boolean isDesktopMode) {
      AppSettings.sInstance.mPreferences.putBoolean("request_desktop_mode", isDesktopMode).apply();
  }

  @Override
  public int getLayoutResId() {
      return R.layout.view_welcome_tutorial_choose;
  }
}
