/*
 * Inflates a layout and binds ten required descendants of its ConstraintLayout root into final
 * fields, among them an app bar, an error view, a list, a coordinator, a pager area with its
 * indicator and looping pager, a toolbar with divider, and a total-sum button container. Control
 * always runs inflate, then bind, then the constructor. bind checks every id in a fixed order and
 * throws on the first one it cannot find, so a constructed instance holds no missing view. The
 * instance shares nothing beyond the view tree it wraps.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.kenilt.loopingviewpager.widget.LoopingViewPager;

import me.relex.circleindicator.CircleIndicator;

import ru.ralvara.core.ui.views.FullScreenErrorView;
import ru.ralvara.core.ui.views.TotalSumButtonContainerView;

public final class MainScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final FullScreenErrorView errorView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final ConstraintLayout pagerLayout;

  @NonNull
  public final CircleIndicator indicator;

  @NonNull
  public final LoopingViewPager viewPager;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final TotalSumButtonContainerView totalSumButtonContainer;

  public MainScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull FullScreenErrorView errorView,
      @NonNull RecyclerView recyclerView, @NonNull CoordinatorLayout coordinatorLayout,
      @NonNull ConstraintLayout pagerLayout,
      @NonNull CircleIndicator indicator,
      @NonNull LoopingViewPager viewPager,
      @NonNull MaterialToolbar toolbar, @NonNull View toolbarDivider,
      @NonNull TotalSumButtonContainerView totalSumButtonContainer) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.errorView = errorView;
    this.recyclerView = recyclerView;
    this.coordinatorLayout = coordinatorLayout;
    this.pagerLayout = pagerLayout;
    this.indicator = indicator;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.totalSumButtonContainer = totalSumButtonContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and leaves attaching it to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can make layout params, while false keeps the
    // inflated view as the returned root. The explicit addView below does the attaching, and it
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(2131558507, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainScreenBinding bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id.
    int id;
    // Lookups run from the app bar down to the button container, and the first null ends the
    // block. With ten required views, a layout lacking several of them reports only the earliest
    // one in this order.
    missingId: {
      id = 2131361926;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = 2131362317;
      FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131362580;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363069;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = 2131363238;
      ConstraintLayout pagerLayout = ViewBindings.findChildViewById(rootView, id);
      if (pagerLayout == null) {
        break missingId;
      }

      id = 2131363241;
      CircleIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = 2131363242;
      LoopingViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // This id is bound in the other bindings as a plain Toolbar. Here the result is typed
      // MaterialToolbar, so the view in this layout must be of that class or a subclass.
      id = 2131363419;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363420;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = 2131363437;
      TotalSumButtonContainerView totalSumButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (totalSumButtonContainer == null) {
        break missingId;
      }

      // The cast requires the root of the supplied view to be a ConstraintLayout.
      return new MainScreenBinding((ConstraintLayout) rootView, appBarLayout, errorView,
          recyclerView, coordinatorLayout, pagerLayout,
          indicator, viewPager,
          toolbar,
          toolbarDivider, totalSumButtonContainer);
    }
    // getResourceName turns the failing id into its package:type/entry name for the message. An id
    // unknown to these resources would raise Resources.NotFoundException instead of the
    // NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
