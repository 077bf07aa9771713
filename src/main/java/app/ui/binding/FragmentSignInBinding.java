package app.ui.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.ralvara.core.ui.views.AdvertAgreementView;
import ru.ralvara.core.ui.views.SocialButtonsView;
import android.view.View;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.ralvara.feature.auth.R;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView vpnWarning;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final MaterialButton restorePassword;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final MaterialButton signUpButton;

  @NonNull
  public final SocialButtonsView socialButtons;

  @NonNull
  public final AdvertAgreementView advertAgreement;

  private FragmentSignInBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull View toolbarDivider, @NonNull NestedScrollView scrollView, @NonNull TextView titleText, @NonNull TextView vpnWarning, @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText passwordEditText, @NonNull TextView labelText, @NonNull MaterialButton restorePassword, @NonNull MaterialButton signInButton, @NonNull MaterialButton signUpButton, @NonNull SocialButtonsView socialButtons, @NonNull AdvertAgreementView advertAgreement) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.vpnWarning = vpnWarning;
    this.nameLayout = nameLayout;
    this.emailEditText = emailEditText;
    this.emailLayout = emailLayout;
    this.passwordEditText = passwordEditText;
    this.labelText = labelText;
    this.restorePassword = restorePassword;
    this.signInButton = signInButton;
    this.signUpButton = signUpButton;
    this.socialButtons = socialButtons;
    this.advertAgreement = advertAgreement;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.vpnWarning;
      TextView vpnWarning = ViewBindings.findChildViewById(rootView, id);
      if (vpnWarning == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.restorePassword;
      MaterialButton restorePassword = ViewBindings.findChildViewById(rootView, id);
      if (restorePassword == null) {
        break missingId;
      }

      id = R.id.signInButton;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.socialButtons;
      SocialButtonsView socialButtons = ViewBindings.findChildViewById(rootView, id);
      if (socialButtons == null) {
        break missingId;
      }

      id = R.id.advertAgreement;
      AdvertAgreementView advertAgreement = ViewBindings.findChildViewById(rootView, id);
      if (advertAgreement == null) {
        break missingId;
      }

      return new FragmentSignInBinding((LinearLayout) rootView, toolbar, toolbarDivider, scrollView, titleText, vpnWarning, nameLayout, emailEditText, emailLayout, passwordEditText, labelText, restorePassword, signInButton, signUpButton, socialButtons, advertAgreement);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
