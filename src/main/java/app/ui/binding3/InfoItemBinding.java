/*
 * Gives typed access to a label and an icon inflated directly into a caller's container. inflate
 * rejects a null parent, inflates the layout into it and binds against that parent. bind resolves
 * infoLabel before infoIcon and throws with the missing id's name if either lookup fails.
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

public final class InfoItemBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ImageView icon;

  public InfoItemBinding(@NonNull View rootView, @NonNull TextView label, @NonNull ImageView icon) {
    this.rootView = rootView;
    this.label = label;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent passed to bind, not a view owned by this layout.
    return rootView;
  }

  @NonNull
  public static InfoItemBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the missing-view error below.
    int id;
    missingId: {
      id = ResourceIds.infoLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.infoIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // Both children were found; the root is stored without a cast.
      return new InfoItemBinding(rootView, label, icon);
    }
    // If the label exists but the icon does not, the message names infoIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static InfoItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so the lookups in bind run over parent's whole subtree.
    inflater.inflate(ResourceIdsPrimary.infoItem, parent);
    return bind(parent);
  }
}
