/*
 * Binds a details row layout of nine child views under a ConstraintLayout root, including a
 * constraint barrier and two image buttons each paired with a value text, into one holder of
 * public final references. inflate creates the layout and hands its root to bind; bind can also be
 * called on a root inflated elsewhere, and either way all nine child lookups must succeed before
 * an instance exists.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailsRowBinding implements ViewBinding {
  public final ConstraintLayout root;
  /**
   * Barrier extends View through ConstraintLayout's helper classes, so it is found and required
   * like any other child.
   */
  public final Barrier labelBarrier;
  public final TextView titleText;
  public final TextView subtitleText;
  public final ImageButton leftButton;
  public final TextView leftValueText;
  public final ImageButton rightButton;
  public final TextView rightValueText;
  public final TextView captionText;
  public final TextView badgeText;

  public DetailsRowBinding(ConstraintLayout root, Barrier labelBarrier, TextView titleText,
      TextView subtitleText, ImageButton leftButton, TextView leftValueText,
      ImageButton rightButton, TextView rightValueText, TextView captionText,
      TextView badgeText) {
    this.root = root;
    this.labelBarrier = labelBarrier;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftButton = leftButton;
    this.leftValueText = leftValueText;
    this.rightButton = rightButton;
    this.rightValueText = rightValueText;
    this.captionText = captionText;
    this.badgeText = badgeText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static DetailsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from the
    // parent while still returning the inflated view rather than the parent.
    View root = inflater.inflate(2131558492, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsRowBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Lookups run in a fixed order and the first null ends the search, so only one missing view is
    // reported even if several are absent; e.g. with 2131362645 and 2131363314 both missing, id is
    // 2131362645 when the block exits.
    missingId: {
      id = 2131361975;
      Barrier labelBarrier = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (labelBarrier == null) {
        break missingId;
      }

      id = 2131362057;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362629;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362645;
      ImageButton leftButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = 2131362760;
      TextView leftValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (leftValueText == null) {
        break missingId;
      }

      id = 2131362952;
      ImageButton rightButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      id = 2131363314;
      TextView rightValueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (rightValueText == null) {
        break missingId;
      }

      id = 2131363376;
      TextView captionText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = 2131363406;
      TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (badgeText == null) {
        break missingId;
      }

      // rootView is cast without a check, so a root that is not a ConstraintLayout throws
      // ClassCastException after all children have been found.
      return new DetailsRowBinding((ConstraintLayout) rootView, labelBarrier, titleText,
          subtitleText, leftButton, leftValueText, rightButton, rightValueText, captionText,
          badgeText);
    }
    // Runs only after a break; getResourceName maps the ID in id to its full resource name for the
    // message, and the method throws rather than returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
