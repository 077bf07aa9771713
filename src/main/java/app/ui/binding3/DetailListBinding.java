/*
 * Wraps an inflated detail layout with a ConstraintLayout root and exposes four text views and a
 * LinearLayout area as final fields. The inflate overloads create the tree and delegate to bind.
 * bind searches for each child by ID in a fixed order and only constructs the instance when all
 * five are found. Otherwise it throws an exception that names the first missing view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView currentLocation;

  @NonNull
  public final TextView locationPath;

  @NonNull
  public final TextView detailText;

  /**
   * Typed as LinearLayout, so the view with this ID must be a LinearLayout or bind fails on the
   * cast.
   */
  @NonNull
  public final LinearLayout breadcrumbArea;

  @NonNull
  public final TextView valueText;

  public DetailListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView currentLocation, @NonNull TextView locationPath,
      @NonNull TextView detailText, @NonNull LinearLayout breadcrumbArea,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.currentLocation = currentLocation;
    this.locationPath = locationPath;
    this.detailText = detailText;
    this.breadcrumbArea = breadcrumbArea;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps attachment under the attachToParent flag; passing
    // true with a null parent fails at addView.
    View root = inflater.inflate(ResourceIdsPrimary.detailList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailListBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so after a break it still holds the ID that was not
    // found.
    int id;
    // The checks follow field order: if detailText is missing, breadcrumbArea and valueText are
    // never searched and the message names detailText.
    missingId: {
      id = ResourceIds.currentLocation;
      TextView currentLocation = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (currentLocation == null) {
        break missingId;
      }

      id = ResourceIds.locationPath;
      TextView locationPath = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (locationPath == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      TextView detailText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = ResourceIds.breadcrumbArea;
      LinearLayout breadcrumbArea = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (breadcrumbArea == null) {
        break missingId;
      }

      id = ResourceIds.valueText;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new DetailListBinding((ConstraintLayout) rootView, currentLocation, locationPath,
          detailText, breadcrumbArea, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
