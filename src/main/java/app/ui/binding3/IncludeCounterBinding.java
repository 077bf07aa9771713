/*
 * Binds a title, a subtitle and an icon that are inflated straight into a parent the caller
 * supplies. The parent itself becomes the binding's root instead of a new top-level view. There is
 * no inflate overload without a parent, and bind searches under whatever view it is given.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class IncludeCounterBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public IncludeCounterBinding(@NonNull View rootView, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCounterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation is not enforced at runtime, so a null parent fails here with the message
    // "parent" rather than deeper inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // The two-argument inflate attaches the new views to parent itself, so no separate addView
    // call follows.
    inflater.inflate(ResourceIdsPrimary.includeCounter, parent);
    // bind receives the parent, so the lookups search everything under parent, and getRoot returns
    // parent.
    return bind(parent);
  }

  @NonNull
  public static IncludeCounterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in the order title, subtitle, icon; the first one missing is the one
      // the error names.
      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ResourceIds.subtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ResourceIds.counterIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // rootView is kept as a plain View with no cast, so any view type can serve as the root.
      return new IncludeCounterBinding(rootView, titleText, subtitleText, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
