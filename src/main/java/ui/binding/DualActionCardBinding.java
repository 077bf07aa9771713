/*
 * Turns a card layout with two icons, a title, a description and two Material buttons into a
 * holder of direct view references. Either inflate overload creates the view tree and passes it to
 * bind, which requires all six children and a ConstraintLayout root before building the holder.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are normally built by bind with views already looked up; the fields are final, so a
 * binding stays tied to the views it was built with.
 */
public final class DualActionCardBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final ImageView leftIcon;
  public final TextView titleText;
  public final TextView descriptionText;
  public final ImageView rightIcon;
  public final MaterialButton primaryButton;
  public final MaterialButton secondaryButton;

  public DualActionCardBinding(ConstraintLayout root, ImageView leftIcon, TextView titleText,
      TextView descriptionText, ImageView rightIcon, MaterialButton primaryButton,
      MaterialButton secondaryButton) {
    this.root = root;
    this.leftIcon = leftIcon;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
    this.rightIcon = rightIcon;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DualActionCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root has no parent to build layout params from, and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DualActionCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the inflated root, which bind expects, not the
    // parent.
    View root = inflater.inflate(2131558563, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DualActionCardBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // The two buttons are looked up last, at 2131363204 and 2131363205; if 2131363204 is absent,
    // the search ends there and 2131363205 is never checked.
    missingId: {
      id = 2131362143;
      ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = 2131362189;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362692;
      TextView descriptionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = 2131363106;
      ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = 2131363204;
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = 2131363205;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      return new DualActionCardBinding((ConstraintLayout) rootView, leftIcon, titleText,
          descriptionText, rightIcon, primaryButton, secondaryButton);
    }
    // The message uses the resource name of id, the ID whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
