/*
 * Inflates a venue row directly into a caller-supplied container and binds five text views and a
 * VenueView found there. When built through inflate, the binding's root is the container itself,
 * so inflate requires a parent, and bind searches whatever view it receives in a fixed order,
 * throwing a NullPointerException that names the first missing ID.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.core.ui.views.orderHistory.VenueView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

/**
 * Holds references to the views of the inflated layout and provides its root view.
 */
public final class VenueRowBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView text1;

  @NonNull
  public final TextView text2;

  @NonNull
  public final TextView text3;

  @NonNull
  public final TextView text4;

  @NonNull
  public final TextView text5;

  @NonNull
  public final VenueView venue;

  /**
   * Takes venue between text3 and text4, matching the order bind looks them up; no checks are made
   * here.
   */
  public VenueRowBinding(@NonNull View rootView, @NonNull TextView text1, @NonNull TextView text2,
      @NonNull TextView text3, @NonNull VenueView venue, @NonNull TextView text4,
      @NonNull TextView text5) {
    this.rootView = rootView;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.venue = venue;
    this.text4 = text4;
    this.text5 = text5;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static VenueRowBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The row's views are added straight into parent, so a null parent is rejected before
    // inflating.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, and bind then searches
    // parent, so rootView becomes the caller's container, not a new view.
    inflater.inflate(ResourceIdsPrimary.resIdVenueRowLayout, parent);
    return bind(parent);
  }

  @NonNull
  public static VenueRowBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = ResourceIds.resIdVenueText1;
      TextView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ResourceIds.resIdVenueText2;
      TextView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ResourceIds.resIdVenueText3;
      TextView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ResourceIds.resIdVenue;
      VenueView venue = ViewBindings.findChildViewById(rootView, id);
      if (venue == null) {
        break missingId;
      }

      id = ResourceIds.resIdVenueText4;
      TextView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      // text5 is found under the ResourceIds.resIdLabel ID, so the layout must give that view this
      // ID for the lookup to succeed.
      id = ResourceIds.resIdLabel;
      TextView text5 = ViewBindings.findChildViewById(rootView, id);
      if (text5 == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; no cast is applied to rootView.
      return new VenueRowBinding(rootView, text1, text2, text3, venue, text4, text5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
