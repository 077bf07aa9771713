package ru.ralvara.feature.edit.profile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.ralvara.core.ui.views.AdvertAgreementView;
import ru.ralvara.core.ui.views.FullScreenErrorView;
import ru.ralvara.core.ui.views.PrivacyAgreementView;
import ru.ralvara.feature.edit.profile.R;

public final class FragmentEditProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar loader;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final FullScreenErrorView errorView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputEditText inpLastName;

  @NonNull
  public final TextInputEditText inpFirstName;

  @NonNull
  public final TextInputEditText inpMiddleName;

  @NonNull
  public final TextInputLayout tilDate;

  @NonNull
  public final TextInputEditText dateOfBirthEditText;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputEditText inpEmail;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final PrivacyAgreementView privacyAgreementView;

  @NonNull
  public final AdvertAgreementView advertAgreementView;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialButton removeAccountButton;

  @NonNull
  public final Group contentGroup;

  private FragmentEditProfileBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialToolbar loader, @NonNull View toolbarDivider, @NonNull FullScreenErrorView errorView, @NonNull NestedScrollView scrollView, @NonNull TextInputEditText inpLastName, @NonNull TextInputEditText inpFirstName, @NonNull TextInputEditText inpMiddleName, @NonNull TextInputLayout tilDate, @NonNull TextInputEditText dateOfBirthEditText, @NonNull TextInputLayout tilEmail, @NonNull TextInputEditText inpEmail, @NonNull TextInputEditText phoneEditText, @NonNull PrivacyAgreementView privacyAgreementView, @NonNull AdvertAgreementView advertAgreementView, @NonNull MaterialButton saveButton, @NonNull MaterialButton removeAccountButton, @NonNull Group contentGroup) {
    this.rootView = rootView;
    this.loader = loader;
    this.toolbarDivider = toolbarDivider;
    this.errorView = errorView;
    this.scrollView = scrollView;
    this.inpLastName = inpLastName;
    this.inpFirstName = inpFirstName;
    this.inpMiddleName = inpMiddleName;
    this.tilDate = tilDate;
    this.dateOfBirthEditText = dateOfBirthEditText;
    this.tilEmail = tilEmail;
    this.inpEmail = inpEmail;
    this.phoneEditText = phoneEditText;
    this.privacyAgreementView = privacyAgreementView;
    this.advertAgreementView = advertAgreementView;
    this.saveButton = saveButton;
    this.removeAccountButton = removeAccountButton;
    this.contentGroup = contentGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfileBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loader;
      MaterialToolbar loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.errorView;
      FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.inpLastName;
      TextInputEditText inpLastName = ViewBindings.findChildViewById(rootView, id);
      if (inpLastName == null) {
        break missingId;
      }

      id = R.id.inpFirstName;
      TextInputEditText inpFirstName = ViewBindings.findChildViewById(rootView, id);
      if (inpFirstName == null) {
        break missingId;
      }

      id = R.id.inpMiddleName;
      TextInputEditText inpMiddleName = ViewBindings.findChildViewById(rootView, id);
      if (inpMiddleName == null) {
        break missingId;
      }

      id = R.id.tilDate;
      TextInputLayout tilDate = ViewBindings.findChildViewById(rootView, id);
      if (tilDate == null) {
        break missingId;
      }

      id = R.id.dateOfBirthEditText;
      TextInputEditText dateOfBirthEditText = ViewBindings.findChildViewById(rootView, id);
      if (dateOfBirthEditText == null) {
        break missingId;
      }

      id = R.id.tilEmail;
      TextInputLayout tilEmail = ViewBindings.findChildViewById(rootView, id);
      if (tilEmail == null) {
        break missingId;
      }

      id = R.id.inpEmail;
      TextInputEditText inpEmail = ViewBindings.findChildViewById(rootView, id);
      if (inpEmail == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.privacyAgreementView;
      PrivacyAgreementView privacyAgreementView = ViewBindings.findChildViewById(rootView, id);
      if (privacyAgreementView == null) {
        break missingId;
      }

      id = R.id.advertAgreementView;
      AdvertAgreementView advertAgreementView = ViewBindings.findChildViewById(rootView, id);
      if (advertAgreementView == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.removeAccountButton;
      MaterialButton removeAccountButton = ViewBindings.findChildViewById(rootView, id);
      if (removeAccountButton == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      return new FragmentEditProfileBinding((ConstraintLayout) rootView, loader, toolbarDivider, errorView, scrollView, inpLastName, inpFirstName, inpMiddleName, tilDate, dateOfBirthEditText, tilEmail, inpEmail, phoneEditText, privacyAgreementView, advertAgreementView, saveButton, removeAccountButton, contentGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
