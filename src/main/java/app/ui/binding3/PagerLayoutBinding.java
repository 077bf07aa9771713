/*
 * Inflates a layout whose ConstraintLayout root holds a LoopingViewPager and exposes both as final
 * fields. The inflate overloads hand the new root to bind, which finds the pager by ID or throws a
 * NullPointerException naming the missing ID.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.kenilt.loopingviewpager.widget.LoopingViewPager;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

/**
 * Holds references to the views of the inflated layout and provides its root view.
 */
public final class PagerLayoutBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LoopingViewPager pager;

  public PagerLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull LoopingViewPager pager) {
    this.rootView = rootView;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PagerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the layout root comes back, then adds it to parent when attachToParent
    // is true, which needs parent to be non-null.
    View root = inflater.inflate(ResourceIdsPrimary.resIdPagerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PagerLayoutBinding bind(@NonNull View rootView) {
    // Looks up the required child view; a missing one is reported by its resource name.
    int id;
    // With a single lookup the labeled block still gives one exit path: success returns inside it,
    // failure falls through to the error with id set.
    missingId: {
      id = ResourceIds.resIdPager;
      LoopingViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The cast requires rootView to be a ConstraintLayout.
      return new PagerLayoutBinding((ConstraintLayout) rootView, pager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
