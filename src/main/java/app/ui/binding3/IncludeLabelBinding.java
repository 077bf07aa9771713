/*
 * Binds a label text and an icon that are inflated directly into a caller-supplied parent, which
 * then serves as the binding's root. inflate attaches the views first and bind then finds both
 * children under that parent by id, throwing with the missing id's name if either is absent.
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

public final class IncludeLabelBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelText;

  public IncludeLabelBinding(@NonNull View rootView, @NonNull TextView labelText,
      @NonNull ImageView iconView) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.labelText = labelText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeLabelBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The explicit check makes a null parent fail right away with the message "parent", because
    // the annotation alone does not stop a null at runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }

    // With a non-null root and no attach flag, inflate adds the inflated views to parent.
    inflater.inflate(ResourceIdsPrimary.includeLabel, parent);
    return bind(parent);
  }

  @NonNull
  public static IncludeLabelBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The label is found under the titleText id, the same id constant IncludeCounterBinding uses
      // for its title.
      id = ResourceIds.titleText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ResourceIds.labelIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      return new IncludeLabelBinding(rootView, labelText, iconView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
