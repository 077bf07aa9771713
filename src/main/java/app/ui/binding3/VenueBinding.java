/*
 * Wraps a layout whose root is a VenueView, with no child lookups. inflate creates the layout, and
 * bind casts the root and stores the same object as both rootView and venue.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.ralvara.core.ui.views.VenueView;

import app.res.ResourceIdsPrimary;

public final class VenueBinding implements ViewBinding {
  @NonNull
  public final VenueView rootView;

  /**
   * Same object as rootView.
   */
  @NonNull
  public final VenueView venue;

  public VenueBinding(@NonNull VenueView rootView, @NonNull VenueView venue) {
    this.rootView = rootView;
    this.venue = venue;
  }

  @Override
  @NonNull
  public VenueView getRoot() {
    return rootView;
  }

  @NonNull
  public static VenueBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VenueBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attaching happens below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.venue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VenueBinding bind(@NonNull View rootView) {
    // The only failure paths are this null check and the cast below. There are no id lookups, so
    // there is no missing-view error.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the inflated root is not a VenueView.
    VenueView venue = (VenueView) rootView;
    return new VenueBinding((VenueView) rootView, venue);
  }
}
