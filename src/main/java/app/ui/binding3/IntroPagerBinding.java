/*
 * Binds a LinearLayout that contains a ViewPager2 and a CircleIndicator3. bind resolves indicator,
 * takes the root itself as container, then resolves pager, throwing on the first missing id.
 * rootView and container therefore refer to the same LinearLayout. inflate creates the layout and
 * delegates to bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class IntroPagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CircleIndicator3 indicator;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final ViewPager2 pager;

  public IntroPagerBinding(@NonNull LinearLayout rootView, @NonNull CircleIndicator3 indicator,
                            @NonNull LinearLayout container, @NonNull ViewPager2 pager) {
    this.rootView = rootView;
    this.indicator = indicator;
    this.container = container;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IntroPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IntroPagerBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the root as the returned view. Attaching below requires a non-null
    // parent.
    View root = inflater.inflate(ResourceIdsPrimary.introPager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IntroPagerBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the missing-view error below.
    int id;
    missingId: {
      id = ResourceIds.indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      // The container is the root itself, so no id is checked. A root that is not a LinearLayout
      // throws ClassCastException here, before the pager is looked up.
      LinearLayout container = (LinearLayout) rootView;

      id = ResourceIds.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      return new IntroPagerBinding((LinearLayout) rootView, indicator, container, pager);
    }
    // id is either indicator or pager, whichever lookup broke out.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
