package ru.ralvara.feature.auth.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.ralvara.core.ui.views.AdvertAgreementView;
import ru.ralvara.core.ui.views.PrivacyAgreementView;
import ru.ralvara.core.ui.views.ReferralCodeInRegistrationView;
import ru.ralvara.core.ui.views.SignUpAgreementView;
import ru.ralvara.core.ui.views.SocialButtonsView;
import ru.ralvara.feature.auth.R;

public final class FragmentSignUpBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final ReferralCodeInRegistrationView referralCode;

  @NonNull
  public final PrivacyAgreementView privacyAgreement;

  @NonNull
  public final AdvertAgreementView advertAgreement;

  @NonNull
  public final MaterialButton signUpButton;

  @NonNull
  public final SignUpAgreementView signUpAgreement;

  @NonNull
  public final SocialButtonsView socialButtons;

  private FragmentSignUpBinding(@NonNull ScrollView rootView, @NonNull TextView titleText, @NonNull LinearLayout contentLayout, @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText passwordEditText, @NonNull ReferralCodeInRegistrationView referralCode, @NonNull PrivacyAgreementView privacyAgreement, @NonNull AdvertAgreementView advertAgreement, @NonNull MaterialButton signUpButton, @NonNull SignUpAgreementView signUpAgreement, @NonNull SocialButtonsView socialButtons) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentLayout = contentLayout;
    this.emailLayout = emailLayout;
    this.emailEditText = emailEditText;
    this.passwordLayout = passwordLayout;
    this.passwordEditText = passwordEditText;
    this.referralCode = referralCode;
    this.privacyAgreement = privacyAgreement;
    this.advertAgreement = advertAgreement;
    this.signUpButton = signUpButton;
    this.signUpAgreement = signUpAgreement;
    this.socialButtons = socialButtons;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_sign_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignUpBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.referralCode;
      ReferralCodeInRegistrationView referralCode = ViewBindings.findChildViewById(rootView, id);
      if (referralCode == null) {
        break missingId;
      }

      id = R.id.privacyAgreement;
      PrivacyAgreementView privacyAgreement = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreement == null) {
        break missingId;
      }

      id = R.id.advertAgreement;
      AdvertAgreementView advertAgreement = ViewBindings.findChildViewById(rootView, id);
      if (advertAgreement == null) {
        break missingId;
      }

      id = R.id.signUpButton;
      MaterialButton signUpButton = ViewBindings.findChildViewById(rootView, id);
      if (signUpButton == null) {
        break missingId;
      }

      id = R.id.signUpAgreement;
      SignUpAgreementView signUpAgreement = ViewBindings.findChildViewById(rootView, id);
      if (signUpAgreement == null) {
        break missingId;
      }

      id = R.id.socialButtons;
      SocialButtonsView socialButtons = ViewBindings.findChildViewById(rootView, id);
      if (socialButtons == null) {
        break missingId;
      }

      return new FragmentSignUpBinding((ScrollView) rootView, titleText, contentLayout, emailLayout, emailEditText, passwordLayout, passwordEditText, referralCode, privacyAgreement, advertAgreement, signUpButton, signUpAgreement, socialButtons);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
