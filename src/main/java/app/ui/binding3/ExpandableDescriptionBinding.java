/*
 * Binds a LinearLayout that holds an ExpandableDescriptionView between a top and a bottom divider.
 * inflate creates the layout and hands the root to bind. bind resolves description, dividerBottom
 * and dividerTop in that order and throws naming the first absent id, so every field of a returned
 * binding is set.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.core.ui.views.event.ExpandableDescriptionView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ExpandableDescriptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ExpandableDescriptionView description;

  /**
   * Typed as plain View, so bind accepts a view of any class under this id.
   */
  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerTop;

  public ExpandableDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull ExpandableDescriptionView description, @NonNull View dividerBottom,
      @NonNull View dividerTop) {
    this.rootView = rootView;
    this.description = description;
    this.dividerBottom = dividerBottom;
    this.dividerTop = dividerTop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandableDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandableDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The root is created unattached and is added below only when asked. attachToParent true with
    // a null parent fails at addView.
    View root = inflater.inflate(ResourceIdsPrimary.expandableDescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandableDescriptionBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the missing-view error below.
    int id;
    missingId: {
      id = ResourceIds.description;
      ExpandableDescriptionView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.dividerBottom;
      // The divider lookups use View, so any widget class with these ids passes.
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = ResourceIds.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new ExpandableDescriptionBinding((LinearLayout) rootView, description, dividerBottom,
          dividerTop);
    }
    // For example, a layout with the description but no dividerBottom reports dividerBottom, and
    // dividerTop is then never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
