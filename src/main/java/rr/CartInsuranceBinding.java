package rr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import ru.ralvara.R;

public final class CartInsuranceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox insuranceCheckBox;

  @NonNull
  public final TextView insuranceTitle;

  @NonNull
  public final TextView insurancePrice;

  public CartInsuranceBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialCheckBox insuranceCheckBox, @NonNull TextView insuranceTitle, @NonNull TextView insurancePrice) {
    this.rootView = rootView;
    this.insuranceCheckBox = insuranceCheckBox;
    this.insuranceTitle = insuranceTitle;
    this.insurancePrice = insurancePrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartInsuranceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartInsuranceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_insurance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartInsuranceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.insuranceCheckBox;
      MaterialCheckBox insuranceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (insuranceCheckBox == null) {
        break missingId;
      }

      id = R.id.insuranceTitle;
      TextView insuranceTitle = ViewBindings.findChildViewById(rootView, id);
      if (insuranceTitle == null) {
        break missingId;
      }

      id = R.id.insurancePrice;
      TextView insurancePrice = ViewBindings.findChildViewById(rootView, id);
      if (insurancePrice == null) {
        break missingId;
      }

      return new CartInsuranceBinding((ConstraintLayout) rootView, insuranceCheckBox, insuranceTitle, insurancePrice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
