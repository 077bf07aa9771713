package ru.ralvara.feature.edit.password.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import ru.ralvara.feature.edit.password.R;

public final class FragmentEditPasswordBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextInputEditText approvePasswordEditText;

  @NonNull
  public final MaterialButton saveButton;

  private FragmentEditPasswordBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull View toolbarDivider, @NonNull NestedScrollView scrollView, @NonNull TextInputLayout emailLayout, @NonNull TextInputEditText passwordEditText, @NonNull TextInputLayout passwordLayout, @NonNull TextInputEditText approvePasswordEditText, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.scrollView = scrollView;
    this.emailLayout = emailLayout;
    this.passwordEditText = passwordEditText;
    this.passwordLayout = passwordLayout;
    this.approvePasswordEditText = approvePasswordEditText;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_edit_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditPasswordBinding bind(@NonNull View rootView) {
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

      id = R.id.passwordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.approvePasswordEditText;
      TextInputEditText approvePasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (approvePasswordEditText == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      return new FragmentEditPasswordBinding((LinearLayout) rootView, toolbar, toolbarDivider, scrollView, emailLayout, passwordEditText, passwordLayout, approvePasswordEditText, saveButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
