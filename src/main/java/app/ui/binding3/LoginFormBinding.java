/*
 * Binds the login form layout, which is inflated straight into a caller's container rather than
 * under a root of its own. inflate adds the layout's views to parent and then binds against parent
 * itself. bind finds twelve required children by id: name, password and email inputs with their
 * text input layouts, title, subtitle and footer labels, two constraint groups and a button row.
 * Because the container is the root, rootView is that parent and any View type is accepted, with
 * no cast.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class LoginFormBinding implements ViewBinding {
  /**
   * A plain View rather than a specific layout class, because it is whatever container the form
   * was inflated into.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final LinearLayout buttonRow;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final TextInputLayout emailLayout;

  @NonNull
  public final Group extrasGroup;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final TextInputEditText nameInput;

  @NonNull
  public final TextInputLayout nameLayout;

  @NonNull
  public final Group optionsGroup;

  @NonNull
  public final TextInputEditText passwordInput;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final TextView subtitleLabel;

  @NonNull
  public final TextView titleLabel;

  /**
   * The twelve child parameters follow bind's lookup order. The three TextInputEditText, three
   * TextInputLayout, three TextView and two Group parameters could each be swapped without the
   * compiler noticing.
   */
  public LoginFormBinding(@NonNull View rootView, @NonNull TextInputEditText nameInput,
      @NonNull TextInputLayout nameLayout, @NonNull TextInputEditText passwordInput,
      @NonNull TextInputLayout passwordLayout, @NonNull TextView titleLabel,
      @NonNull TextView subtitleLabel, @NonNull Group optionsGroup,
      @NonNull LinearLayout buttonRow, @NonNull TextView footerLabel,
      @NonNull Group extrasGroup, @NonNull TextInputEditText emailInput,
      @NonNull TextInputLayout emailLayout) {
    this.rootView = rootView;
    this.buttonRow = buttonRow;
    this.emailInput = emailInput;
    this.emailLayout = emailLayout;
    this.extrasGroup = extrasGroup;
    this.footerLabel = footerLabel;
    this.nameInput = nameInput;
    this.nameLayout = nameLayout;
    this.optionsGroup = optionsGroup;
    this.passwordInput = passwordInput;
    this.passwordLayout = passwordLayout;
    this.subtitleLabel = subtitleLabel;
    this.titleLabel = titleLabel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation alone does not stop a null, so this check fails early with the name "parent";
    // the layout has no root of its own to inflate without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent. The return value is ignored because the views
    // now live under parent, and bind searches parent instead.
    inflater.inflate(ResourceIdsPrimary.layoutLoginForm, parent);
    // If parent already holds views with the same ids, the lookups may return those rather than
    // the newly added ones.
    return LoginFormBinding.bind(parent);
  }

  @NonNull
  public static LoginFormBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The order fixes which id is named on failure: with both the name and email views absent,
      // the message names loginNameInput.
      id = ResourceIds.loginNameInput;
      TextInputEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = ResourceIds.loginNameLayout;
      TextInputLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = ResourceIds.loginPasswordInput;
      TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = ResourceIds.loginPasswordLayout;
      TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = ResourceIds.loginTitle;
      TextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = ResourceIds.loginSubtitle;
      TextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      // Group is a ConstraintLayout helper that references other views by id; bind only requires
      // it to be present.
      id = ResourceIds.loginOptionsGroup;
      Group optionsGroup = ViewBindings.findChildViewById(rootView, id);
      if (optionsGroup == null) {
        break missingId;
      }

      id = ResourceIds.loginButtonRow;
      LinearLayout buttonRow = ViewBindings.findChildViewById(rootView, id);
      if (buttonRow == null) {
        break missingId;
      }

      id = ResourceIds.loginFooter;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = ResourceIds.loginExtrasGroup;
      Group extrasGroup = ViewBindings.findChildViewById(rootView, id);
      if (extrasGroup == null) {
        break missingId;
      }

      id = ResourceIds.loginEmailInput;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = ResourceIds.loginEmailLayout;
      TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      // rootView is passed through uncast, so bind accepts any View that contains all twelve
      // children.
      return new LoginFormBinding(rootView, nameInput, nameLayout, passwordInput, passwordLayout,
          titleLabel, subtitleLabel, optionsGroup, buttonRow, footerLabel, extrasGroup,
          emailInput, emailLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
