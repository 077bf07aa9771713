/*
 * Wraps a row layout of one button and two text views in a typed holder, either by inflating the
 * layout or by binding a root that is already inflated. Both inflate overloads end in bind, which
 * finds each child by resource ID and stops at the first one that is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ButtonRowBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final MaterialButton actionButton;
  public final TextView primaryText;
  public final TextView secondaryText;

  public ButtonRowBinding(ConstraintLayout root, MaterialButton actionButton,
      TextView primaryText, TextView secondaryText) {
    this.root = root;
    this.actionButton = actionButton;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so the parent only supplies layout params and the
    // call returns the inflated root itself, which is what bind needs; attaching happens by hand
    // below.
    View root = inflater.inflate(2131558493, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the return, leaving id at the lookup that
    // failed; for example, if 2131362144 is found but 2131362242 is not, the third lookup never
    // runs and the message names 2131362242.
    missingId: {
      id = 2131362144;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131362242;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = 2131362243;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The cast is unchecked, so a root that is not a ConstraintLayout throws ClassCastException.
      return new ButtonRowBinding((ConstraintLayout) rootView, actionButton, primaryText,
          secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
