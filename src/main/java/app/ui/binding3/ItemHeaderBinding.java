/*
 * Binds a header row rooted in a ConstraintLayout with a divider, a title, an icon, a label and a
 * badge icon. bind resolves the five children by id in a fixed order and throws, naming the id, at
 * the first one missing. The contentLayout field is not a separate child: it is the root view
 * itself.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ItemHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final TextView titleText;

  /**
   * The parameter order here differs from the field order. The call in bind must pass the views in
   * this exact order, because several arguments share the same type and a swap would still
   * compile.
   */
  public ItemHeaderBinding(@NonNull ConstraintLayout root, @NonNull View divider,
      @NonNull TextView titleText, @NonNull ImageView iconView,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView labelText,
      @NonNull ImageView badgeIcon) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.badgeIcon = badgeIcon;
    this.iconView = iconView;
    this.labelText = labelText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens below when attachToParent is
    // true.
    View root = inflater.inflate(ResourceIdsPrimary.itemHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The divider is typed as a plain View, so any view class can carry this id.
      id = ResourceIds.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The header's icon field is filled from the headerIcon id.
      id = ResourceIds.headerIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      // contentLayout is the root cast, not a looked-up child, so it and root are the same object.
      // If the root is not a ConstraintLayout, this cast throws before labelText and badgeIcon are
      // checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.badgeIcon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      return new ItemHeaderBinding((ConstraintLayout) rootView, divider, titleText, iconView,
          contentLayout, labelText, badgeIcon);
    }
    // For example, a root holding the divider, title and icon but no label leaves id at labelText,
    // so the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
