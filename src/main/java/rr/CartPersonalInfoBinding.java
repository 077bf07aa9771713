package rr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.ralvara.R;

public final class CartPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton editPersonalInfo;

  @NonNull
  public final TextInputLayout lastNameLayout;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout firstNameLayout;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputLayout middleNameLayout;

  @NonNull
  public final TextInputEditText middleNameEditText;

  @NonNull
  public final TextInputLayout birthDateLayout;

  @NonNull
  public final TextInputEditText birthDateEditText;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextView phoneTitleView;

  @NonNull
  public final TextView phoneDescriptionView;

  @NonNull
  public final TextInputLayout phoneLayout;

  @NonNull
  public final TextInputEditText phoneEditText;

  @NonNull
  public final TextInputLayout cityLayout;

  @NonNull
  public final TextInputEditText cityEditText;

  public CartPersonalInfoBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton editPersonalInfo, @NonNull TextInputLayout lastNameLayout, @NonNull TextInputEditText lastNameEditText, @NonNull TextInputLayout firstNameLayout, @NonNull TextInputEditText firstNameEditText, @NonNull TextInputLayout middleNameLayout, @NonNull TextInputEditText middleNameEditText, @NonNull TextInputLayout birthDateLayout, @NonNull TextInputEditText birthDateEditText, @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText emailEditText, @NonNull TextView phoneTitleView, @NonNull TextView phoneDescriptionView, @NonNull TextInputLayout phoneLayout, @NonNull TextInputEditText phoneEditText, @NonNull TextInputLayout cityLayout, @NonNull TextInputEditText cityEditText) {
    this.rootView = rootView;
    this.editPersonalInfo = editPersonalInfo;
    this.lastNameLayout = lastNameLayout;
    this.lastNameEditText = lastNameEditText;
    this.firstNameLayout = firstNameLayout;
    this.firstNameEditText = firstNameEditText;
    this.middleNameLayout = middleNameLayout;
    this.middleNameEditText = middleNameEditText;
    this.birthDateLayout = birthDateLayout;
    this.birthDateEditText = birthDateEditText;
    this.emailLayout = emailLayout;
    this.emailEditText = emailEditText;
    this.phoneTitleView = phoneTitleView;
    this.phoneDescriptionView = phoneDescriptionView;
    this.phoneLayout = phoneLayout;
    this.phoneEditText = phoneEditText;
    this.cityLayout = cityLayout;
    this.cityEditText = cityEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.editPersonalInfo;
      MaterialButton editPersonalInfo = ViewBindings.findChildViewById(rootView, id);
      if (editPersonalInfo == null) {
        break missingId;
      }

      id = R.id.lastNameLayout;
      TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameLayout == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      TextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.firstNameLayout;
      TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameLayout == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      TextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.middleNameLayout;
      TextInputLayout middleNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (middleNameLayout == null) {
        break missingId;
      }

      id = R.id.middleNameEditText;
      TextInputEditText middleNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (middleNameEditText == null) {
        break missingId;
      }

      id = R.id.birthDateLayout;
      TextInputLayout birthDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (birthDateLayout == null) {
        break missingId;
      }

      id = R.id.birthDateEditText;
      TextInputEditText birthDateEditText = ViewBindings.findChildViewById(rootView, id);
      if (birthDateEditText == null) {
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

      id = R.id.phoneTitleView;
      TextView phoneTitleView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTitleView == null) {
        break missingId;
      }

      id = R.id.phoneDescriptionView;
      TextView phoneDescriptionView = ViewBindings.findChildViewById(rootView, id);
      if (phoneDescriptionView == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneEditText;
      TextInputEditText phoneEditText = ViewBindings.findChildViewById(rootView, id);
      if (phoneEditText == null) {
        break missingId;
      }

      id = R.id.cityLayout;
      TextInputLayout cityLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityLayout == null) {
        break missingId;
      }

      id = R.id.cityEditText;
      TextInputEditText cityEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityEditText == null) {
        break missingId;
      }

      return new CartPersonalInfoBinding((LinearLayout) rootView, editPersonalInfo, lastNameLayout, lastNameEditText, firstNameLayout, firstNameEditText, middleNameLayout, middleNameEditText, birthDateLayout, birthDateEditText, emailLayout, emailEditText, phoneTitleView, phoneDescriptionView, phoneLayout, phoneEditText, cityLayout, cityEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
