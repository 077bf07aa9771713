/*
 * Wraps an inflated two-line row whose root is a LinearLayout and exposes a label and a
 * description text view. The inflate overloads create the tree and pass it to bind, which finds
 * both views by ID before constructing the instance. If either view is absent, bind throws and
 * names it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TwoLineRowBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView description;

  public TwoLineRowBinding(@NonNull LinearLayout rootView, @NonNull TextView label,
      @NonNull TextView description) {
    this.rootView = rootView;
    this.label = label;
    this.description = description;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoLineRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TwoLineRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a parent only supplies layout params; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.twoLineRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLineRowBinding bind(@NonNull View rootView) {
    // id keeps the last ID searched for use in the failure message.
    int id;
    // If label is missing, description is never searched and label is reported.
    missingId: {
      id = ResourceIds.label;
      TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ResourceIds.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a LinearLayout.
      return new TwoLineRowBinding((LinearLayout) rootView, label, description);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names the missing view in package:type/entry form.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
