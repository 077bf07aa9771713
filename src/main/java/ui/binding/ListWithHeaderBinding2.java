/*
 * Binds a layout with a LinearLayout root holding a RecyclerView and a title text into a holder,
 * failing with the resource name of whichever of the two is not found first.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ListWithHeaderBinding2 implements ViewBinding {
  public final LinearLayout root;
  public final RecyclerView itemsList;
  public final TextView titleText;

  public ListWithHeaderBinding2(LinearLayout root, RecyclerView itemsList, TextView titleText) {
    this.root = root;
    this.itemsList = itemsList;
    this.titleText = titleText;
  }

  /**
   * Returns the LinearLayout type so callers get it without a cast.
   */
  @Override
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ListWithHeaderBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListWithHeaderBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated root, which bind casts to LinearLayout.
    View root = inflater.inflate(2131558489, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListWithHeaderBinding2 bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // If the list at 2131362561 is missing, the title at 2131363406 is never checked and the
    // message names 2131362561.
    missingId: {
      id = 2131362561;
      RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = 2131363406;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new ListWithHeaderBinding2((LinearLayout) rootView, itemsList, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
