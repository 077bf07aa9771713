/*
 * Binds the button row layout. inflate creates it from ResourceIdsPrimary.layoutButtonRow, and
 * bind looks up the action button and two labels under the root, returning a binding only when all
 * three exist.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ButtonRowBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView primaryLabel;

  @NonNull
  public final TextView secondaryLabel;

  /**
   * primaryLabel and secondaryLabel share a type, so passing them in swapped order compiles but
   * binds each field to the other view.
   */
  public ButtonRowBinding2(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton actionButton, @NonNull TextView primaryLabel,
      @NonNull TextView secondaryLabel) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonRowBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add the root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRowBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the row's own root. addView then attaches it when
    // asked, which requires a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.layoutButtonRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ButtonRowBinding2.bind(root);
  }

  @NonNull
  public static ButtonRowBinding2 bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.primaryLabel;
      TextView primaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (primaryLabel == null) {
        break missingId;
      }

      id = ResourceIds.secondaryLabel;
      TextView secondaryLabel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryLabel == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, and the cast is checked only after the three children
      // are found.
      return new ButtonRowBinding2((ConstraintLayout) rootView, actionButton, primaryLabel,
          secondaryLabel);
    }
    // For example, if primaryLabel is absent, id stays ResourceIds.primaryLabel and its resource
    // name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
