/*
 * Exposes the password recovery layout's views as final fields: two buttons, a title, an input
 * with its layout and a footer, under a ConstraintLayout root. inflate creates the view tree from
 * DialogLayouts.passwordRecovery and delegates to bind. bind searches the tree for each child in
 * turn through nested null checks. Only when all six are found does it build the binding;
 * otherwise it throws with the id of the first one that is missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import res.DialogIds;
import res.DialogLayouts;

public final class PasswordRecoveryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextInputEditText passwordInput;

    @NonNull
    public final TextInputLayout passwordLayout;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextView footerText;

    @NonNull
    public static PasswordRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
        // This shorthand gives the root no parent and no layout parameters, so whoever adds it to
        // a container decides its sizing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PasswordRecoveryBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(DialogLayouts.passwordRecovery, parent, false);
        // Adding after inflation keeps the value passed to bind equal to the new root rather than
        // the parent; with attachToParent true the parent must not be null.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public PasswordRecoveryBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton backButton,
            @NonNull TextView titleText, @NonNull TextInputEditText passwordInput,
            @NonNull TextInputLayout passwordLayout, @NonNull MaterialButton submitButton,
            @NonNull TextView footerText) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.passwordInput = passwordInput;
        this.passwordLayout = passwordLayout;
        this.submitButton = submitButton;
        this.footerText = footerText;
    }

    @NonNull
    public static PasswordRecoveryBinding bind(@NonNull View rootView) {
        // The nesting follows the lookup order. A view that is checked earlier shields later ones
        // from being reported, so when several are absent the message names only the earliest.
        int id = DialogIds.backButton;
        MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = DialogIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = DialogIds.phoneInput;
                // findChildViewById is generic and its result is cast to the declared type, so a
                // view with this id but of another widget type fails with a ClassCastException
                // rather than returning null.
                TextInputEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
                if (passwordInput != null) {
                    id = DialogIds.phoneLayout;
                    TextInputLayout passwordLayout = ViewBindings.findChildViewById(rootView, id);
                    if (passwordLayout != null) {
                        id = DialogIds.continueButton;
                        MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
                        if (submitButton != null) {
                            id = DialogIds.footerText;
                            TextView footerText = ViewBindings.findChildViewById(rootView, id);
                            if (footerText != null) {
                                // Every child is non-null at this point, which is what the
                                // @NonNull fields rely on.
                                return new PasswordRecoveryBinding((ConstraintLayout) rootView,
                                    backButton, titleText, passwordInput, passwordLayout, submitButton,
                                    footerText);
                            }
                        }
                    }
                }
            }
        }
        // Any null lookup falls through to here, with id still holding the id that failed.
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
