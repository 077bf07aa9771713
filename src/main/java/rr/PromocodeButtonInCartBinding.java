package rr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.ralvara.R;

public final class PromocodeButtonInCartBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton applyPromo;

  @NonNull
  public final LinearLayout appliedPromoContainer;

  @NonNull
  public final TextView promocodeText;

  @NonNull
  public final ImageView deletePromo;

  public PromocodeButtonInCartBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton applyPromo, @NonNull LinearLayout appliedPromoContainer, @NonNull TextView promocodeText, @NonNull ImageView deletePromo) {
    this.rootView = rootView;
    this.applyPromo = applyPromo;
    this.appliedPromoContainer = appliedPromoContainer;
    this.promocodeText = promocodeText;
    this.deletePromo = deletePromo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PromocodeButtonInCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PromocodeButtonInCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.promocode_button_in_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PromocodeButtonInCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.applyPromo;
      MaterialButton applyPromo = ViewBindings.findChildViewById(rootView, id);
      if (applyPromo == null) {
        break missingId;
      }

      id = R.id.appliedPromoContainer;
      LinearLayout appliedPromoContainer = ViewBindings.findChildViewById(rootView, id);
      if (appliedPromoContainer == null) {
        break missingId;
      }

      id = R.id.promocodeText;
      TextView promocodeText = ViewBindings.findChildViewById(rootView, id);
      if (promocodeText == null) {
        break missingId;
      }

      id = R.id.deletePromo;
      ImageView deletePromo = ViewBindings.findChildViewById(rootView, id);
      if (deletePromo == null) {
        break missingId;
      }

      return new PromocodeButtonInCartBinding((ConstraintLayout) rootView, applyPromo, appliedPromoContainer, promocodeText, deletePromo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
