package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import ru.ralvara.R;

public final class DialogSendCertificateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final TextInputEditText inputEdit;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton sendCertificate;

  @NonNull
  public final MaterialButton cancel;

  public DialogSendCertificateBinding(@NonNull ConstraintLayout rootView, @NonNull TextView hintText, @NonNull TextInputEditText inputEdit, @NonNull ProgressBar progressBar, @NonNull MaterialButton sendCertificate, @NonNull MaterialButton cancel) {
    this.rootView = rootView;
    this.hintText = hintText;
    this.inputEdit = inputEdit;
    this.progressBar = progressBar;
    this.sendCertificate = sendCertificate;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendCertificateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendCertificateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.input_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendCertificateBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hintText;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.inputEdit;
      TextInputEditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.sendCertificate;
      MaterialButton sendCertificate = ViewBindings.findChildViewById(rootView, id);
      if (sendCertificate == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      return new DialogSendCertificateBinding((ConstraintLayout) rootView, hintText, inputEdit, progressBar, sendCertificate, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
