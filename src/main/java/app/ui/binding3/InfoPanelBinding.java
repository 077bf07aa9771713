/*
 * Wraps an inflated info-panel layout with a ConstraintLayout root and exposes a title, subtitle,
 * image and footer as final fields. The inflate overloads create the view tree and pass it to
 * bind. bind looks up each child by ID and only builds the instance when all four are present.
 * Otherwise it throws with the name of the first missing one.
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

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class InfoPanelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView panelImage;

  @NonNull
  public final TextView footer;

  public InfoPanelBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull TextView subtitle, @NonNull ImageView panelImage, @NonNull TextView footer) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.panelImage = panelImage;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InfoPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets attachment follow attachToParent alone; true needs a
    // non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.infoPanel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InfoPanelBinding bind(@NonNull View rootView) {
    // id keeps the ID of the latest lookup, which the failure message uses after a break.
    int id;
    // Order matters for the report: if subtitle and footer are both missing, only subtitle is
    // named because the search stops there.
    missingId: {
      id = ResourceIds.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.subtitle;
      TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = ResourceIds.panelImage;
      ImageView panelImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (panelImage == null) {
        break missingId;
      }

      id = ResourceIds.footer;
      TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new InfoPanelBinding((ConstraintLayout) rootView, title, subtitle, panelImage,
          footer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the package:type/entry resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
