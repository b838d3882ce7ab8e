/*
 * Looks up, by id, each view the welcome tutorial animates in the inflated dialog view and stores
 * it in the dialog's matching field, one required lookup per field. The scene groups (circle
 * backgrounds, safe, saving, adblock, fast, location) are bound as plain Views; only the pager and
 * the two buttons are fetched with a type check. All the work happens in the constructor, so the
 * dialog's fields are filled as soon as the binding exists.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dev.sacot41.scviewpager.SCViewPager;
import com.fenvoro.puffin.pro.R;

/**
 * Binds the welcome tutorial's scene views, pager and buttons onto the dialog's fields.
 */
public class WelcomeTutorialDialog_ViewBinding implements Unbinder {

  /**
   * The view must hold every id below. ButterKnife's required lookups throw an
   * IllegalStateException as soon as one is missing, and the message names the field from the
   * quoted description, so a layout change needs a matching change here.
   */
  public WelcomeTutorialDialog_ViewBinding(WelcomeTutorialDialog target, View view) {
    target.mCircleBg1View = Utils.findRequiredView(view, R.id.welcome_tutorial_circle_bg1, "field 'mCircleBg1View'");
    target.mCircleBg2View = Utils.findRequiredView(view, R.id.welcome_tutorial_circle_bg2, "field 'mCircleBg2View'");
    // Safe scene: its container, two virus images, the shield and the tick, each found under its
    // own id.
    target.mSafeView = Utils.findRequiredView(view, R.id.welcome_tutorial_safe, "field 'mSafeView'");
    target.mSafeVirus1View = Utils.findRequiredView(view, R.id.welcome_tutorial_safe_virus1, "field 'mSafeVirus1View'");
    target.mSafeVirus2View = Utils.findRequiredView(view, R.id.welcome_tutorial_safe_virus2, "field 'mSafeVirus2View'");
    target.mSafeShieldView = Utils.findRequiredView(view, R.id.welcome_tutorial_safe_shield, "field 'mSafeShieldView'");
    target.mSafeTickView = Utils.findRequiredView(view, R.id.welcome_tutorial_safe_tick, "field 'mSafeTickView'");
    // Saving scene: container, background, mask, server, pointer and progress bar, each bound
    // without a type check, so the field gets whatever view the layout has under that id.
    target.mSavingView = Utils.findRequiredView(view, R.id.welcome_tutorial_saving, "field 'mSavingView'");
    target.mSavingBgView = Utils.findRequiredView(view, R.id.welcome_tutorial_saving_bg, "field 'mSavingBgView'");
    target.mSavingMaskView = Utils.findRequiredView(view, R.id.welcome_tutorial_saving_mask, "field 'mSavingMaskView'");
    target.mSavingServerView = Utils.findRequiredView(view, R.id.welcome_tutorial_saving_server, "field 'mSavingServerView'");
    target.mSavingPointerView = Utils.findRequiredView(view, R.id.welcome_tutorial_saving_pointer, "field 'mSavingPointerView'");
    target.mSavingProgressBar = Utils.findRequiredView(view, R.id.welcome_tutorial_saving_progress_bar, "field 'mSavingProgressBar'");
    // Adblock scene: each element has a path view and the element itself. AdblockUpdateListener
    // fades mAdblockTopAd, mAdblockRightGreenAd and mAdblockRightYellowAd and moves
    // mAdblockLeftText2 and mAdblockRightText2 by the ads' heights, so these fields must be bound
    // before that animation runs.
    target.mAdblockView = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock, "field 'mAdblockView'");
    target.mAdblockTopAdPath = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_top_ad_path, "field 'mAdblockTopAdPath'");
    target.mAdblockTopAd = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_top_ad, "field 'mAdblockTopAd'");
    target.mAdblockLeftTextPath = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_left_text_path, "field 'mAdblockLeftTextPath'");
    target.mAdblockLeftText = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_left_text, "field 'mAdblockLeftText'");
    target.mAdblockLeftText2Path = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_left_text2_path, "field 'mAdblockLeftText2Path'");
    target.mAdblockLeftText2 = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_left_text2, "field 'mAdblockLeftText2'");
    target.mAdblockRightTextPath = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_right_text_path, "field 'mAdblockRightTextPath'");
    target.mAdblockRightText = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_right_text, "field 'mAdblockRightText'");
    target.mAdblockRightText2Path = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_right_text2_path, "field 'mAdblockRightText2Path'");
    target.mAdblockRightText2 = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_right_text2, "field 'mAdblockRightText2'");
    target.mAdblockRightGreenAdPath = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_right_green_ad_path, "field 'mAdblockRightGreenAdPath'");
    target.mAdblockRightGreenAd = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_right_green_ad, "field 'mAdblockRightGreenAd'");
    target.mAdblockRightYellowAdPath = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_right_yellow_ad_path, "field 'mAdblockRightYellowAdPath'");
    target.mAdblockRightYellowAd = Utils.findRequiredView(view, R.id.welcome_tutorial_adblock_right_yellow_ad, "field 'mAdblockRightYellowAd'");
    // Fast scene: two backgrounds, the rocket and three mask views.
    target.mFastView = Utils.findRequiredView(view, R.id.welcome_tutorial_fast, "field 'mFastView'");
    target.mFastBg1View = Utils.findRequiredView(view, R.id.welcome_tutorial_fast_bg1, "field 'mFastBg1View'");
    target.mFastBg2View = Utils.findRequiredView(view, R.id.welcome_tutorial_fast_bg2, "field 'mFastBg2View'");
    target.mFastRocketView = Utils.findRequiredView(view, R.id.welcome_tutorial_fast_rocket, "field 'mFastRocketView'");
    target.mFastMaskView = Utils.findRequiredView(view, R.id.welcome_tutorial_fast_mask, "field 'mFastMaskView'");
    target.mFastMaskLeftView = Utils.findRequiredView(view, R.id.welcome_tutorial_fast_mask_left, "field 'mFastMaskLeftView'");
    target.mFastMaskBottomView = Utils.findRequiredView(view, R.id.welcome_tutorial_fast_mask_bottom, "field 'mFastMaskBottomView'");
    target.mLocationView = Utils.findRequiredView(view, R.id.welcome_tutorial_location, "field 'mLocationView'");
    // findRequiredViewAsType also casts the found view and fails with the field description if the
    // layout's view is not an SCViewPager.
    target.mViewPager =
        Utils.findRequiredViewAsType(view, R.id.welcome_tutorial_view_pager, "field 'mViewPager'", SCViewPager.class);
    // The Prev and Next buttons are typed as TextView, so any TextView subclass in the layout, a
    // Button included, passes the check.
    target.mPrevBtn =
        Utils.findRequiredViewAsType(view, R.id.welcome_tutorial_prev, "field 'mPrevBtn'", TextView.class);
    target.mNextBtn =
        Utils.findRequiredViewAsType(view, R.id.welcome_tutorial_next, "field 'mNextBtn'", TextView.class);
  }

  /**
   * Releases nothing: the dialog's fields keep their views after unbind.
   */
  @Override
  public void unbind() {
  }
}
