/*
 * Wraps a list item layout whose root is a ConstraintLayout and exposes six child views found by
 * id. The inflate overloads inflate the layout and hand the root to bind. bind searches for the
 * children one at a time in a fixed order and throws a NullPointerException naming the first id
 * with no match. Only after all six are found does it cast the root and construct the binding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ListItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView titleView;

  /**
   * Arguments follow bind's lookup order rather than field order.
   */
  public ListItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleView, @NonNull ImageView badgeView, @NonNull TextView textView,
      @NonNull TextView labelView, @NonNull TextView priceView) {
    this.rootView = rootView;
    this.badgeView = badgeView;
    this.iconView = iconView;
    this.labelView = labelView;
    this.priceView = priceView;
    this.textView = textView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params at this point. The root joins the parent only through
    // addView, so attachToParent true with a null parent throws.
    View root = inflater.inflate(ResourceIdsPrimary.listItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id before each lookup makes the break carry the failing id. If the first three
      // views are found and the text view is not, id holds ResourceIds.listItemText.
      id = ResourceIds.listItemIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.listItemTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // badgeView is found by ResourceIds.thumbImage, the same id ProductCardBinding uses for its
      // thumbView.
      id = ResourceIds.thumbImage;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = ResourceIds.listItemText;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = ResourceIds.listItemLabel;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.listItemPrice;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout reaches this cast only after all lookups succeed,
      // and then throws ClassCastException.
      return new ListItemBinding((ConstraintLayout) rootView, iconView, titleView, badgeView,
          textView, labelView, priceView);
    }
    // The message carries the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
