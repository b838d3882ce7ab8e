/*
 * Binds the right-click tutorial page's child views to its fields by looking up each id under the
 * given root view. Every lookup is required, so a layout that lacks any of these ids fails when
 * the binding is built. The one-argument constructor uses the page itself as the root, and unbind
 * releases nothing.
 */
package com.fenvoro.app.tutorials;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.fenvoro.puffin.pro.R;

import butterknife.internal.Utils;

public class MouseTutorialRightClickPageView_ViewBinding implements Unbinder {

  public MouseTutorialRightClickPageView_ViewBinding(MouseTutorialRightClickPageView target) {
    // The page is its own root, so the ids are looked up only inside the page's own view tree.
    this(target, target);
  }

  public MouseTutorialRightClickPageView_ViewBinding(
      MouseTutorialRightClickPageView target, View view) {

    target.mMenuView =
        Utils.findRequiredView(view, R.id.mouse_tutorial_right_click_menu, "field 'mMenuView'");

    // The cursor view is looked up (and required) but not stored on the target.
    Utils.findRequiredViewAsType(view, R.id.mouse_tutorial_cursor, "field 'mCursorView'", ImageView.class);

    target.mFingerView = 
        Utils.findRequiredViewAsType(view, R.id.mouse_tutorial_finger, "field 'mFingerView'", ImageView.class);

    target.mProgressBar = 
        Utils.findRequiredViewAsType(view, R.id.mouse_tutorial_progressBar, "field 'mProgressBar'", ProgressBar.class);
  }

  @Override
  public void unbind() {
  }
}
