/*
 * Shows a paged welcome tutorial dialog whose pages are chosen by constructor flags, with
 * background scenes that slide and fade as the pager scrolls. The constructor adds the pages in a
 * fixed order: safe, saving, adblock when supported, fast, then location. It records each page's
 * index, or keeps -1 when the page is absent, and registers per-view scroll animations keyed to
 * those indexes. onPageSelected and the first onStart share the pending flags, so each page's
 * one-time entry animation runs at most once. The dialog also listens to its own pager to toggle
 * the fast-page masks and re-enable the next button.
 */
package com.fenvoro.app.tutorials;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Path;
import android.graphics.Point;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.fenvoro.lemonade.LemonUtilities;
import com.fenvoro.puffin.pro.R;
import com.dev.sacot41.scviewpager.SCViewPager;

import java.util.ArrayList;

import unnamed.TutorialPageAdapterBase;
import unnamed.TutorialPageView;
import unnamed.AdblockPageView;
import unnamed.DialogPageAdapter;
import unnamed.PrevButtonListener;
import unnamed.NextButtonListener;
import unnamed.SavingAnimatorListener;
import unnamed.AdblockUpdateListener;
import unnamed.RocketAnimatorListener;
import unnamed.PathAnimators;
import unnamed.SafePageView;
import unnamed.PageAlphaAnimation;
import unnamed.SavingPageView;
import unnamed.PageTranslateAnimation;
import unnamed.ViewAnimatorBuilder;

public class WelcomeTutorialDialog extends Dialog
    implements ViewPager.OnPageChangeListener, TutorialPageView.TutorialListener {

  public View mAdblockLeftText2;
  public View mAdblockLeftTextPath;
  public View mAdblockLeftText2Path;
  public View mAdblockRightGreenAdPath;
  public View mAdblockRightText;
  public View mAdblockLeftText;
  public View mAdblockRightText2;
  public View mAdblockRightText2Path;
  public View mAdblockRightTextPath;
  public View mAdblockTopAd;
  public View mCircleBg1View;
  public View mCircleBg2View;
  public View mFastBg1View;
  public View mFastBg2View;
  public View mFastMaskBottomView;
  public View mFastMaskLeftView;
  public View mFastMaskView;
  public View mFastRocketView;
  public View mFastView;
  public View mLocationView;
  public TextView mNextBtn;
  public TextView mPrevBtn;
  public View mSafeShieldView;
  public View mSafeTickView;
  public View mSafeView;
  public View mSafeVirus1View;
  public View mSafeVirus2View;
  public View mSavingBgView;
  public View mSavingMaskView;
  public View mSavingPointerView;
  public View mSavingProgressBar;
  public View mSavingServerView;
  public View mSavingView;
  public SCViewPager mViewPager;
  public View mAdblockTopAdPath;
  public View mAdblockRightGreenAd;
  public View mAdblockRightYellowAd;
  public View mAdblockRightYellowAdPath;
  public View mAdblockView;
  /**
   * Each flag stays true until its page's entry animation has started. It is cleared before the
   * animation starts, so that page never replays it.
   */
  public boolean mSafeAnimPending;
  public boolean mSavingAnimPending;
  public boolean mAdblockAnimPending;
  public Handler mHandler;
  public ArrayList<TutorialPageView> mPages;
  /**
   * Each index is the page's position in mPages, or -1 when the page was not added. Because -1
   * never equals a pager position, comparisons against an absent page's index always fail.
   */
  public int mSafePageIndex;
  public int mSavingPageIndex;
  public int mAdblockPageIndex;
  public int mFastPageIndex;
  public int mLocationPageIndex;
  /**
   * Stays true until the first onStart, which runs the entry setup for page 0. Later starts only
   * refresh the location page.
   */
  public boolean mFirstStart;
  public final TutorialPageAdapterBase mPagerAdapter;
  public WelcomeTutorialFastPageView mFastPageView;
  public WelcomeTutorialLocationPageView mLocationPageView;
  public boolean mShowDesktopOption;

  public WelcomeTutorialDialog(Context context, boolean showMainPages, boolean showDesktopOption,
      boolean showLocationPage) {
    super(context, R.style.SlideUpDownDialog);

    mSafeAnimPending = true;
    mSavingAnimPending = true;
    mAdblockAnimPending = true;
    mHandler = new Handler();
    mPages = new ArrayList<>();
    mSafePageIndex = -1;
    mSavingPageIndex = -1;
    mAdblockPageIndex = -1;
    mFastPageIndex = -1;
    mLocationPageIndex = -1;
    mFirstStart = true;
    // The adapter exists before any page is added, but it is attached to the pager only after
    // mPages is complete.
    mPagerAdapter = new DialogPageAdapter(this);
    View view = LayoutInflater.from(context).inflate(R.layout.view_welcome_tutorial, null);
    setContentView(view);
    // This must run before any use of the view fields below, because it fills them from the
    // inflated layout.
    ButterKnife.bind(this, view);

    // One Animation instance drives both circles, so they share a single timing.
    Animation circleAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.welcome_circle);
    mCircleBg1View.startAnimation(circleAnimation);
    mCircleBg2View.startAnimation(circleAnimation);

    mPrevBtn.setOnClickListener(new PrevButtonListener(this));
    mNextBtn.setOnClickListener(new NextButtonListener(this));

    mShowDesktopOption = showDesktopOption;
    // Each index is read from mPages.size() just before its page is added, so it equals that
    // page's position. For example, with adblock unsupported and location shown, safe is 0, saving
    // is 1, fast is 2 and location is 3.
    if (showMainPages) {
      mSafePageIndex = mPages.size();
      addPage(new SafePageView(getContext(), this));
      mSavingPageIndex = mPages.size();
      addPage(new SavingPageView(getContext(), this));
      if (LemonUtilities.isAdblockSupported()) {
        mAdblockPageIndex = mPages.size();
        addPage(new AdblockPageView(getContext(), this));
      }
      // The fast page is built with false and the desktop-option flag. It is also kept in a field,
      // so later calls can reach it directly.
      mFastPageView = new WelcomeTutorialFastPageView(getContext(), this, false, showDesktopOption);
      mFastPageIndex = mPages.size();
      addPage(mFastPageView);
    }
    if (showLocationPage) {
      mLocationPageView = new WelcomeTutorialLocationPageView(getContext(), this);
      mLocationPageIndex = mPages.size();
      addPage(mLocationPageView);
    }

    // The adapter is attached only after every page is added, so the pager sees the final page
    // count.
    mViewPager.setAdapter(mPagerAdapter);
    mViewPager.addOnPageChangeListener(this);

    Context animContext = getContext();
    // The screen size sets how far each view travels, which keeps the slides off screen at any
    // resolution.
    Display display =
        ((WindowManager) animContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
    Point screenSize = new Point();
    display.getSize(screenSize);
    // Views that use offsetX travel 1.5 screen widths instead of one, so layers move different
    // distances over the same scroll. On a 1080-pixel-wide screen, offsetX is 1620.
    int offsetX = (int) (screenSize.x * 1.5);
    if (mSafePageIndex >= 0) {
      // Each page's scene is shown only when that page exists.
      mSafeView.setVisibility(View.VISIBLE);
      // The layers are all keyed to the safe page but use different distances: -offsetX for the
      // first virus, -screenSize.x for the second virus and the shield, and 90% of that for the
      // tick (-972 on a 1080-pixel screen).
      ViewAnimatorBuilder virus1Animation =
          new ViewAnimatorBuilder(mSafeVirus1View);
      virus1Animation.addAnimation(
          new PageTranslateAnimation(animContext, mSafePageIndex, -offsetX, 0));
      mViewPager.addAnimation(virus1Animation);
      ViewAnimatorBuilder virus2Animation =
          new ViewAnimatorBuilder(mSafeVirus2View);
      virus2Animation.addAnimation(
          new PageTranslateAnimation(animContext, mSafePageIndex, -screenSize.x, 0));
      mViewPager.addAnimation(virus2Animation);
      ViewAnimatorBuilder shieldAnimation =
          new ViewAnimatorBuilder(mSafeShieldView);
      shieldAnimation.addAnimation(
          new PageTranslateAnimation(animContext, mSafePageIndex, -screenSize.x, 0));
      mViewPager.addAnimation(shieldAnimation);
      ViewAnimatorBuilder tickAnimation =
          new ViewAnimatorBuilder(mSafeTickView);
      tickAnimation.addAnimation(
          new PageTranslateAnimation(animContext, mSafePageIndex, (int) (-screenSize.x * 0.9), 0));
      mViewPager.addAnimation(tickAnimation);
    }
    if (mSavingPageIndex >= 0) {
      mSavingView.setVisibility(View.VISIBLE);
      ViewAnimatorBuilder maskAnimation =
          new ViewAnimatorBuilder(mSavingMaskView);
      // These fades are keyed to fixed pages 0 and 1, not to mSavingPageIndex. They start from
      // alpha 0 and step by +1 and then -1.
      maskAnimation.setInitialAlpha(0.0f);
      maskAnimation.addAnimation(new PageAlphaAnimation(animContext, 0, 1.0f));
      maskAnimation.addAnimation(new PageAlphaAnimation(animContext, 1, -1.0f));
      mViewPager.addAnimation(maskAnimation);
      ViewAnimatorBuilder bgAnimation =
          new ViewAnimatorBuilder(mSavingBgView);
      bgAnimation.setInitialAlpha(0.0f);
      bgAnimation.addAnimation(new PageAlphaAnimation(animContext, 0, 1.0f));
      bgAnimation.addAnimation(new PageAlphaAnimation(animContext, 1, -1.0f));
      mViewPager.addAnimation(bgAnimation);
      ViewAnimatorBuilder progressAnimation =
          new ViewAnimatorBuilder(mSavingProgressBar);
      progressAnimation.setInitialAlpha(0.0f);
      progressAnimation.addAnimation(new PageAlphaAnimation(animContext, 0, 1.0f));
      progressAnimation.addAnimation(new PageAlphaAnimation(animContext, 1, -1.0f));
      mViewPager.addAnimation(progressAnimation);
      ViewAnimatorBuilder serverAnimation =
          new ViewAnimatorBuilder(mSavingServerView);
      // setFrom sets the server's starting x to offsetX. Its two steps are keyed to the page
      // before the saving page and to the saving page itself, each with -offsetX.
      serverAnimation.setFrom(offsetX, null);
      serverAnimation.addAnimation(
          new PageTranslateAnimation(animContext, mSavingPageIndex - 1, -offsetX, 0));
      serverAnimation.addAnimation(
          new PageTranslateAnimation(animContext, mSavingPageIndex, -offsetX, 0));
      mViewPager.addAnimation(serverAnimation);
      ViewAnimatorBuilder pointerAnimation =
          new ViewAnimatorBuilder(mSavingPointerView);
      pointerAnimation.setFrom(screenSize.x, null);
      pointerAnimation.addAnimation(
          new PageTranslateAnimation(animContext, mSavingPageIndex - 1, -screenSize.x, 0));
      pointerAnimation.addAnimation(
          new PageTranslateAnimation(animContext, mSavingPageIndex, -screenSize.x, 0));
      mViewPager.addAnimation(pointerAnimation);
    }
    if (mAdblockPageIndex >= 0) {
      mAdblockView.setVisibility(View.VISIBLE);
      ViewAnimatorBuilder adblockAnimation =
          new ViewAnimatorBuilder(mAdblockView);
      adblockAnimation.setFrom(screenSize.x, null);
      adblockAnimation.addAnimation(
          new PageTranslateAnimation(animContext, mAdblockPageIndex - 1, -screenSize.x, 0));
      adblockAnimation.addAnimation(
          new PageTranslateAnimation(animContext, mAdblockPageIndex, -screenSize.x, 0));
      mViewPager.addAnimation(adblockAnimation);
    }
    if (mFastPageIndex >= 0) {
      mFastView.setVisibility(View.VISIBLE);
      ViewAnimatorBuilder fastBg1Animation =
          new ViewAnimatorBuilder(mFastBg1View);
      // When the fast page is first, setFrom is skipped, but the step keyed to index -1 is still
      // added.
      if (mFastPageIndex > 0) {
        fastBg1Animation.setFrom(offsetX, null);
      }
      fastBg1Animation.addAnimation(
          new PageTranslateAnimation(animContext, mFastPageIndex - 1, -offsetX, 0));
      fastBg1Animation.addAnimation(
          new PageTranslateAnimation(animContext, mFastPageIndex, -offsetX, 0));
      mViewPager.addAnimation(fastBg1Animation);
      ViewAnimatorBuilder fastBg2Animation =
          new ViewAnimatorBuilder(mFastBg2View);
      if (mFastPageIndex > 0) {
        fastBg2Animation.setFrom(screenSize.x, null);
      }
      fastBg2Animation.addAnimation(
          new PageTranslateAnimation(animContext, mFastPageIndex - 1, -screenSize.x, 0));
      fastBg2Animation.addAnimation(
          new PageTranslateAnimation(animContext, mFastPageIndex, -screenSize.x, 0));
      mViewPager.addAnimation(fastBg2Animation);
      ViewAnimatorBuilder rocketAnimation =
          new ViewAnimatorBuilder(mFastRocketView);
      // Using the longer screen side makes the rocket's travel fit either orientation. A 1080x1920
      // screen gives longSide 1920 and rocketOffset 2880.
      int longSide = Math.max(screenSize.x, screenSize.y);
      int rocketOffset = (int) (longSide * 1.5);
      if (mFastPageIndex > 0) {
        // The starting offset is the negation of the step keyed to the page before, and the step
        // for the fast page itself uses the larger rocketOffset.
        rocketAnimation.setFrom(-longSide, longSide);
      }
      rocketAnimation.addAnimation(
          new PageTranslateAnimation(animContext, mFastPageIndex - 1, longSide, -longSide));
      rocketAnimation.addAnimation(
          new PageTranslateAnimation(animContext, mFastPageIndex, rocketOffset, -rocketOffset));
      mViewPager.addAnimation(rocketAnimation);
    }
    if (mLocationPageIndex >= 0) {
      mLocationView.setVisibility(View.VISIBLE);
      ViewAnimatorBuilder locationAnimation =
          new ViewAnimatorBuilder(mLocationView);
      if (mLocationPageIndex > 0) {
        locationAnimation.setFrom(screenSize.x, null);
      }
      // Unlike the other scenes, the location view has only one step, keyed to the page before it,
      // and no step for its own page.
      locationAnimation.addAnimation(
          new PageTranslateAnimation(animContext, mLocationPageIndex - 1, -screenSize.x, 0));
      mViewPager.addAnimation(locationAnimation);
    }
  }

  /**
   * These static accessors let helper listener and adapter classes read the dialog's pages and
   * page indexes.
   */
  public static ArrayList<TutorialPageView> getPages(WelcomeTutorialDialog welcometutorialdialog) {
    return welcometutorialdialog.mPages;
  }

  public static int getLocationPageIndex(WelcomeTutorialDialog welcometutorialdialog) {
    return welcometutorialdialog.mLocationPageIndex;
  }

  public static  int getFastPageIndex(WelcomeTutorialDialog welcometutorialdialog) {
    return welcometutorialdialog.mFastPageIndex;
  }

  /**
   * Moves the rocket in a straight line from where it is now, rocketOffset to the right and
   * rocketOffset up (screen y grows downward). It recomputes rocketOffset from the display the
   * same way the constructor does, so the distance matches the scroll animation's rocketOffset
   * step.
   */
  public static void animateRocket(WelcomeTutorialDialog welcometutorialdialog) {
    Display display =
        ((WindowManager) welcometutorialdialog.getContext().getSystemService(Context.WINDOW_SERVICE))
            .getDefaultDisplay();
    Point screenSize = new Point();
    display.getSize(screenSize);
    int longSide = Math.max(screenSize.x, screenSize.y);
    int rocketOffset = (int) (longSide * 1.5);
    float startX = welcometutorialdialog.mFastRocketView.getX();
    float startY = welcometutorialdialog.mFastRocketView.getY();
    float endX = welcometutorialdialog.mFastRocketView.getX() + rocketOffset;
    float endY = welcometutorialdialog.mFastRocketView.getY() - rocketOffset;
    Path path = new Path();
    path.moveTo(startX, startY);
    path.lineTo(endX, endY);
    ValueAnimator animator = PathAnimators.create(welcometutorialdialog.mFastRocketView, path);
    // The flight takes 800 ms at constant speed, and RocketAnimatorListener receives the
    // animator's lifecycle callbacks.
    animator.setDuration(800L);
    animator.setInterpolator(new LinearInterpolator());
    animator.addListener(new RocketAnimatorListener(welcometutorialdialog));
    animator.start();
  }


  /**
   * new Handler() binds to the looper of the thread that built the dialog, so posts made through
   * it run on that thread.
   */
  public static Handler getHandler(WelcomeTutorialDialog welcometutorialdialog) {
    return welcometutorialdialog.mHandler;
  }

  @Override
  public void onPageScrolled(int pageIndex, float offset, int offsetPixels) {
    // pageIndex is the page at the left of the view and offset is how far the next page has
    // scrolled in. The left and main masks appear once the scroll is past two thirds into the fast
    // page, and the bottom mask appears at halfway. For example, fast minus 1 with offset 0.6
    // shows only the bottom mask. With no fast page, the index is -1, nothing matches, and all
    // masks stay hidden.
    if ((pageIndex == mFastPageIndex - 1 && offset > 0.66) || pageIndex == mFastPageIndex) {
      mFastMaskLeftView.setVisibility(View.VISIBLE);
      mFastMaskView.setVisibility(View.VISIBLE);
    } else {
      mFastMaskLeftView.setVisibility(View.INVISIBLE);
      mFastMaskView.setVisibility(View.INVISIBLE);
    }
    mFastMaskBottomView.setVisibility(
        (pageIndex == mFastPageIndex - 1 && offset > 0.5) || pageIndex == mFastPageIndex ?
            View.VISIBLE : View.INVISIBLE);
  }

  public final void addPage(TutorialPageView tutorialPageView) {
    // The tag is the simple class name, so two pages of the same class would share one tag.
    tutorialPageView.setTag(tutorialPageView.getClass().getSimpleName());
    mPages.add(tutorialPageView);
  }

  @Override
  public void setNextButtonVisible(boolean visible) {
    // GONE, rather than INVISIBLE, also frees the space the button takes up.
    mNextBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
  }

  @Override
  public void onPageScrollStateChanged(int state) {
    // The next button is re-enabled only once scrolling has settled.
    if (state == ViewPager.SCROLL_STATE_IDLE) {
      mNextBtn.setEnabled(true);
    }
  }

  @Override
  public void onPageSelected(int pageIndex) {
    // The prev button is hidden on page 0 and the next button is always shown again. The next
    // button reads get_started only on the last page.
    mPrevBtn.setVisibility(pageIndex == 0 ? View.GONE : View.VISIBLE);
    mNextBtn.setVisibility(View.VISIBLE);
    mNextBtn.setText(pageIndex == mPages.size() - 1 ? R.string.get_started : R.string.next);

    // At most one branch runs per selection. When two indexes are both -1, only the first absent
    // page's branch could ever be reached, and never for a real position.
    if (pageIndex == mSafePageIndex) {
      if (mSafeAnimPending) {
        mSafeAnimPending = false;
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.welcome_slide_down_in);
        mSafeShieldView.startAnimation(animation);
        mSafeTickView.startAnimation(animation);
      }
    } else if (pageIndex == mSavingPageIndex) {
      if (mSavingAnimPending) {
        mSavingAnimPending = false;
        // The pointer rotates from 135 to 360 degrees over 800 ms. The progress bar starts 160 ms
        // later and runs for 640 ms, so both finish at the 800 ms mark.
        ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mSavingPointerView, "rotation", 135.0f, 360.0f);
        rotationAnimator.setDuration(800L);
        rotationAnimator.start();
        ObjectAnimator progressAnimator =
            ObjectAnimator.ofInt(mSavingProgressBar, "progress", 0, 51);
        progressAnimator.setStartDelay(160L);
        progressAnimator.setDuration(640L);
        progressAnimator.addListener(new SavingAnimatorListener(this));
        progressAnimator.start();
      }
    } else if (pageIndex == mAdblockPageIndex) {
      if (mAdblockAnimPending) {
        mAdblockAnimPending = false;
        // Both starting translations are read before the animator starts and are handed to the
        // update listener along with the 0 to 1 fraction.
        float initialLeftY = mAdblockLeftText2.getTranslationY();
        float initialRightY = mAdblockRightText2.getTranslationY();
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setStartDelay(600L);
        animator.setDuration(640L);
        // A null interpolator gives linear progress. With the 600 ms delay, the animation ends
        // 1240 ms after selection.
        animator.setInterpolator(null);
        animator.addUpdateListener(new AdblockUpdateListener(this, initialLeftY, initialRightY));
        animator.start();
      }
    } else if (pageIndex == mLocationPageIndex) {
      // The location page forces prev to be visible even at page 0, which overrides the first
      // line. When it is the only page, prev loses its icon and becomes an exit button.
      mPrevBtn.setVisibility(View.VISIBLE);
      if (mPages.size() == 1) {
        mPrevBtn.setCompoundDrawables(null, null, null, null);
        mPrevBtn.setText(R.string.exit);
      }
      mLocationPageView.onPageShown(getOwnerActivity());
    }
  }

  @Override
  public void onStart() {
    // The first start runs the same entry setup as onPageSelected, but only for whichever page
    // sits at index 0. The pending flags stop a later selection of that page from replaying its
    // animation. The fast page has no branch here.
    if (mFirstStart) {
      mFirstStart = false;
      mPrevBtn.setVisibility(View.GONE);
      mNextBtn.setVisibility(View.VISIBLE);
      // A single page gives size minus 1 equal to 0, so the button reads get_started. With no
      // pages at all it reads next.
      mNextBtn.setText(mPages.size() - 1 == 0 ? R.string.get_started : R.string.next);
      if (mSafePageIndex == 0) {
        if (mSafeAnimPending) {
          mSafeAnimPending = false;
          Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.welcome_slide_down_in);
          mSafeShieldView.startAnimation(animation);
          mSafeTickView.startAnimation(animation);
        }
      } else if (mSavingPageIndex == 0) {
        if (mSavingAnimPending) {
          mSavingAnimPending = false;
          ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(mSavingPointerView, "rotation", 135.0f, 360.0f);
          rotationAnimator.setDuration(800L);
          rotationAnimator.start();
          ObjectAnimator progressAnimator =
              ObjectAnimator.ofInt(mSavingProgressBar, "progress", 0, 51);
          progressAnimator.setStartDelay(160L);
          progressAnimator.setDuration(640L);
          progressAnimator.addListener(new SavingAnimatorListener(this));
          progressAnimator.start();
        }
      } else if (mAdblockPageIndex == 0) {
        if (mAdblockAnimPending) {
          mAdblockAnimPending = false;
          float initialLeftY = mAdblockLeftText2.getTranslationY();
          float initialRightY = mAdblockRightText2.getTranslationY();
          ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
          animator.setStartDelay(600L);
          animator.setDuration(640L);
          animator.setInterpolator(null);
          animator.addUpdateListener(new AdblockUpdateListener(this, initialLeftY, initialRightY));
          animator.start();
        }
      } else if (mLocationPageIndex == 0) {
        mPrevBtn.setVisibility(View.VISIBLE);
        if (mPages.size() == 1) {
          mPrevBtn.setCompoundDrawables(null, null, null, null);
          mPrevBtn.setText(R.string.exit);
        }
        mLocationPageView.onPageShown(getOwnerActivity());
      }
    } else if (mViewPager.getCurrentItem() == mLocationPageIndex) {
      // Every later start tells the location page it is shown again after the dialog returns.
      mLocationPageView.onPageShown(getOwnerActivity());
    }
  }

  @Override
  public void dismissTutorial() {
    dismiss();
  }
}
