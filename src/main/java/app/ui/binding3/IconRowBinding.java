/*
 * Binds the icon row layout. inflate creates it from ResourceIdsPrimary.layoutIconRow, and bind
 * looks up a label, an icon and a value under the ConstraintLayout root, either throwing with the
 * first missing id or returning the filled binding.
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

public final class IconRowBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView valueView;

  /**
   * labelView and valueView are both TextView, so their positions must match bind's call; swapping
   * them still compiles.
   */
  public IconRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView labelView,
      @NonNull ImageView iconView, @NonNull TextView valueView) {
    this.rootView = rootView;
    this.labelView = labelView;
    this.iconView = iconView;
    this.valueView = valueView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attachment yields a detached row, so the caller must place getRoot in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IconRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the row root. The row is attached by addView only
    // when requested, which needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.layoutIconRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return IconRowBinding.bind(root);
  }

  @NonNull
  public static IconRowBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.rowLabel;
      TextView labelView = ViewBindings.findChildViewById(rootView, id);
      if (labelView == null) {
        break missingId;
      }

      id = ResourceIds.rowIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.rowValue;
      TextView valueView = ViewBindings.findChildViewById(rootView, id);
      if (valueView == null) {
        break missingId;
      }

      // Reached only when all three views are found; the cast requires the root to be a
      // ConstraintLayout.
      return new IconRowBinding((ConstraintLayout) rootView, labelView, iconView, valueView);
    }
    // For example, a layout without rowIcon leaves id at ResourceIds.rowIcon, and its name goes
    // into the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
