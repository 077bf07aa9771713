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

public final class ViewPrivacyAgreementBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final TextView text;

  public ViewPrivacyAgreementBinding(@NonNull View rootView, @NonNull MaterialCheckBox checkBox, @NonNull TextView text) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPrivacyAgreementBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_privacy_agreement, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewPrivacyAgreementBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new ViewPrivacyAgreementBinding(rootView, checkBox, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
