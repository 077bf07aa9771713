/*
 * Inflates a layout whose ConstraintLayout root holds a paging widget, its page indicator and a
 * toolbar block with divider, title, subtitle and title container, and keeps final references to
 * all of them. inflate always hands its result to bind. bind looks up seven ids in order and only
 * constructs the binding when every lookup succeeds. Otherwise it throws with the resource name of
 * the first missing id.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class OnboardingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final LinearLayout toolbarTitleLayout;

  @NonNull
  public final TextView toolbarTitle;

  public OnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleIndicator3 indicator, @NonNull ViewPager2 viewPager,
      @NonNull Toolbar toolbar, @NonNull View toolbarDivider,
      @NonNull TextView toolbarSubtitle, @NonNull LinearLayout toolbarTitleLayout,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitleLayout = toolbarTitleLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: null parent, nothing added.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching keeps its layout params but returns the new
    // view itself. Attaching is left to the explicit addView, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(2131558570, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id.
    int id;
    // Each lookup sets id before searching, so at any break id identifies exactly the view that
    // failed. For example, if the indicator and pager are found but the divider is not, id is
    // 2131363420 and the title views are never searched.
    missingId: {
      id = 2131362534;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131363401;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The toolbar and title ids here match those bound by the list and web screens, so code that
      // reads these views by id sees the same ids across those layouts.
      id = 2131363419;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363420;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = 2131363422;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = 2131363423;
      LinearLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      id = 2131363424;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a ConstraintLayout.
      return new OnboardingBinding((ConstraintLayout) rootView, indicator, viewPager,
          toolbar, toolbarDivider, toolbarSubtitle, toolbarTitleLayout, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
