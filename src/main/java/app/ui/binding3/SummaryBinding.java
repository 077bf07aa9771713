/*
 * Binds the summary layout, inflated from ResourceIdsPrimary.layoutSummary, to four TextView
 * fields for name, email, phone and address. bind resolves them in that order under the root and
 * constructs the binding only when all four exist, otherwise naming the first missing id.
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

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class SummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final TextView emailView;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final TextView phoneView;

  /**
   * All four child parameters are TextView, so only position tells them apart; passing email
   * before name would compile and swap the fields.
   */
  public SummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView nameView,
      @NonNull TextView emailView, @NonNull TextView phoneView, @NonNull TextView addressView) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.emailView = emailView;
    this.nameView = nameView;
    this.phoneView = phoneView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates the summary detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is attached only through addView, which keeps the returned view the summary root;
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(ResourceIdsPrimary.layoutSummary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return SummaryBinding.bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.summaryName;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = ResourceIds.summaryEmail;
      TextView emailView = ViewBindings.findChildViewById(rootView, id);
      if (emailView == null) {
        break missingId;
      }

      id = ResourceIds.summaryPhone;
      TextView phoneView = ViewBindings.findChildViewById(rootView, id);
      if (phoneView == null) {
        break missingId;
      }

      // addressView is looked up under ResourceIds.detailText, so the error for a missing address
      // names detailText.
      id = ResourceIds.detailText;
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs last, after the four lookups.
      return new SummaryBinding((ConstraintLayout) rootView, nameView, emailView, phoneView,
          addressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
