package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import ru.ralvara.R;

public final class ViewCartAgreementCheckBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCheckBox agreementCheckBox;

  @NonNull
  public final TextView agreementTextView;

  public ViewCartAgreementCheckBinding(@NonNull View rootView, @NonNull MaterialCheckBox agreementCheckBox, @NonNull TextView agreementTextView) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.agreementTextView = agreementTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCartAgreementCheckBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_cart_agreement_check, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewCartAgreementCheckBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.agreementCheckBox;
      MaterialCheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.agreementTextView;
      TextView agreementTextView = ViewBindings.findChildViewById(rootView, id);
      if (agreementTextView == null) {
        break missingId;
      }

      return new ViewCartAgreementCheckBinding(rootView, agreementCheckBox, agreementTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
