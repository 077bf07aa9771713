/*
 * Binds a screen layout with a ViewPager2, a CircleIndicator3, a horizontally scrolling tab strip,
 * a toolbar with a title text and one plain view, all required under a ConstraintLayout root.
 * inflate builds the tree, and bind fetches the seven children in a fixed order. A single absent
 * child aborts the whole binding with an exception naming its resource. The class only holds
 * references and does not connect the pager, indicator or tabs to each other.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

/**
 * A view binding class for a screen layout with a pager, tabs and a toolbar.
 */
public final class PagerScreenBinding implements ViewBinding {
  /**
   * Obtained in bind by casting the passed view; it is what getRoot returns.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The first plain view.
   */
  @NonNull
  public final View firstView;

  /**
   * The indicator.
   */
  @NonNull
  public final CircleIndicator3 indicator;

  /**
   * The tab layout.
   */
  @NonNull
  public final LinearLayout tabLayout;

  /**
   * The scroll view.
   */
  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * The pager.
   */
  @NonNull
  public final ViewPager2 pager;

  /**
   * The toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The title text.
   */
  @NonNull
  public final TextView titleText;

  /**
   * Assigns fields only, so passing mismatched views here goes undetected.
   */
  public PagerScreenBinding(@NonNull ConstraintLayout rootView, @NonNull View firstView,
      @NonNull CircleIndicator3 indicator, @NonNull LinearLayout tabLayout,
      @NonNull HorizontalScrollView scrollView, @NonNull ViewPager2 pager,
      @NonNull Toolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.firstView = firstView;
    this.indicator = indicator;
    this.tabLayout = tabLayout;
    this.scrollView = scrollView;
    this.pager = pager;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns this layout's root; when attachToParent is true
    // the root is added to parent manually, which requires a non-null parent.
    View root = inflater.inflate(2131558548, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID before looking up the view, so a break leaves id pointing at the
    // failed lookup and the later lookups are skipped.
    missingId: {
      id = 2131362263;
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = 2131362534;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131362535;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = 2131362536;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363009;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The toolbar and title IDs, 2131363419 and 2131363424, are the same ones the app bar list
      // binding looks up.
      id = 2131363419;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363424;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only if all seven lookups succeeded.
      return new PagerScreenBinding((ConstraintLayout) rootView, firstView, indicator, tabLayout,
          scrollView, pager, toolbar, titleText);
    }
    // Converts the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
