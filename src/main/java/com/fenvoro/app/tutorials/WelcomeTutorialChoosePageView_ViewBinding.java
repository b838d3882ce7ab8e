/*
 * At bind time this checks that the choose page's layout holds both the desktop and mobile
 * layouts, and fails if either is missing. The views it finds are not stored on the target, and
 * unbind has nothing to release.
 */
package com.fenvoro.app.tutorials;

import android.view.View;

import butterknife.Unbinder;

import com.fenvoro.puffin.pro.R;

import butterknife.internal.Utils;

public class WelcomeTutorialChoosePageView_ViewBinding implements Unbinder {

  public WelcomeTutorialChoosePageView_ViewBinding(WelcomeTutorialChoosePageView target) {
    this(target, target);
  }

  public WelcomeTutorialChoosePageView_ViewBinding(
      WelcomeTutorialChoosePageView target, View view) {
    Utils.findRequiredView(view, R.id.welcome_tutorial_choose_desktop_layout, "field 'mDesktopView'");
    Utils.findRequiredView(view, R.id.welcome_tutorial_choose_mobile_layout, "field 'mMobileView'");
  }

  @Override
  public void unbind() {
  }
}
