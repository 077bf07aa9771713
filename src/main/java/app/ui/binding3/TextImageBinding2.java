/*
 * Binds a title and an icon inflated directly into a caller's container, which then serves as the
 * root. inflate checks the parent, inflates into it and calls bind on it. bind looks up
 * textImageTitle and then textImageIcon, and throws naming the first absent one.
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

public final class TextImageBinding2 implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView title;

  public TextImageBinding2(@NonNull View rootView, @NonNull TextView title,
      @NonNull ImageView icon) {
    this.rootView = rootView;
    this.title = title;
    this.icon = icon;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent passed to bind.
    return rootView;
  }

  @NonNull
  public static TextImageBinding2 bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the missing-view error below.
    int id;
    missingId: {
      id = ResourceIds.textImageTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = ResourceIds.textImageIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // No cast is applied, so any View works as the root.
      return new TextImageBinding2(rootView, title, icon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextImageBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Runtime guard that fails before any inflation.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaches to parent, so bind searches parent's whole subtree, including views the parent held
    // before this call.
    inflater.inflate(ResourceIdsPrimary.textImage, parent);
    return bind(parent);
  }
}
