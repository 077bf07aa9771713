package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.ralvara.R;

public final class CertificateButtonInCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton applyCertificate;

  @NonNull
  public final LinearLayout certificatesContainer;

  public CertificateButtonInCartBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton applyCertificate, @NonNull LinearLayout certificatesContainer) {
    this.rootView = rootView;
    this.applyCertificate = applyCertificate;
    this.certificatesContainer = certificatesContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CertificateButtonInCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CertificateButtonInCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.certificate_button_in_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CertificateButtonInCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.applyCertificate;
      MaterialButton applyCertificate = ViewBindings.findChildViewById(rootView, id);
      if (applyCertificate == null) {
        break missingId;
      }

      id = R.id.certificatesContainer;
      LinearLayout certificatesContainer = ViewBindings.findChildViewById(rootView, id);
      if (certificatesContainer == null) {
        break missingId;
      }

      return new CertificateButtonInCartBinding((LinearLayout) rootView, applyCertificate, certificatesContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
