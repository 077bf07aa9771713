/*
 * Binds the list item layout, inflated from ResourceIdsPrimary.layoutListItem, to four typed
 * fields: a title, an icon, a subtitle and a timestamp. bind resolves them by id under the root.
 * The timestamp comes from ResourceIds.detailText, an id that the summary and title row bindings
 * also look up in their own trees.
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

public final class ListItemBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView timestampView;

  @NonNull
  public final TextView titleView;

  /**
   * Three of the parameters are TextView, so title, subtitle and timestamp must be passed in
   * exactly this order; a mix-up compiles without error.
   */
  public ListItemBinding3(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull ImageView iconView, @NonNull TextView subtitleView,
      @NonNull TextView timestampView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.subtitleView = subtitleView;
    this.timestampView = timestampView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Builds the item with no parent and no attachment, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the item's own root. addView attaches it only when asked and
    // throws on a null parent.
    View root = inflater.inflate(ResourceIdsPrimary.layoutListItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ListItemBinding3.bind(root);
  }

  @NonNull
  public static ListItemBinding3 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.itemTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.itemIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.itemSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.detailText;
      // The timestampView field is filled from the detailText id, so a missing view here is
      // reported under the name detailText, not as a timestamp.
      TextView timestampView = ViewBindings.findChildViewById(rootView, id);
      if (timestampView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all four lookups have succeeded.
      return new ListItemBinding3((ConstraintLayout) rootView, titleView, iconView, subtitleView,
          timestampView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
