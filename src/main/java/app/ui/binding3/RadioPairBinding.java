/*
 * Binds a pair of radio buttons inflated directly into a caller's container. inflate adds
 * ResourceIdsPrimary.layoutRadioPair to parent, and bind then searches parent for both options, so
 * the binding's root is the container itself.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.radiobutton.MaterialRadioButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class RadioPairBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final MaterialRadioButton firstOption;

  @NonNull
  public final MaterialRadioButton secondOption;

  public RadioPairBinding(@NonNull View rootView, @NonNull MaterialRadioButton firstOption,
      @NonNull MaterialRadioButton secondOption) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.secondOption = secondOption;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioPairBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected up front, since the views need a container to be added to.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The inflated result is not kept; bind looks in parent, where the buttons now sit.
    inflater.inflate(ResourceIdsPrimary.layoutRadioPair, parent);
    return RadioPairBinding.bind(parent);
  }

  @NonNull
  public static RadioPairBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.firstOption;
      MaterialRadioButton firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = ResourceIds.secondOption;
      // When both options are absent, only firstOption is reported, since the lookups stop at the
      // first failure.
      MaterialRadioButton secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      // No cast: any View root that holds both options is accepted.
      return new RadioPairBinding(rootView, firstOption, secondOption);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
