/*
 * Gives typed access to the views of the email login layout. inflate builds the view tree from
 * DialogLayouts.emailLogin and hands its root to bind, which looks up six required children by id
 * and stores them with the root in final fields. bind can also be called on its own for a tree
 * that was inflated elsewhere. Because a missing child ends in an exception, a returned instance
 * holds non-null references to all seven views.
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

public final class EmailLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton loginButton;

    @NonNull
    public final MaterialButton registerButton;

    @NonNull
    public final TextInputEditText emailInput;

    @NonNull
    public final TextInputLayout emailLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public static EmailLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater has no container to build layout parameters from, so the
        // root's layout attributes take effect only once some container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmailLoginBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is always false here because inflate with attach on returns the parent rather
        // than the new root, and bind needs the root itself. The parent is still passed so the
        // root's layout attributes become parameters for that container.
        View root = inflater.inflate(DialogLayouts.emailLogin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public EmailLoginBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton loginButton,
            @NonNull MaterialButton registerButton, @NonNull TextInputEditText emailInput,
            @NonNull TextInputLayout emailLayout, @NonNull TextView titleText,
            @NonNull TextView subtitleText) {
        this.root = root;
        this.loginButton = loginButton;
        this.registerButton = registerButton;
        this.emailInput = emailInput;
        this.emailLayout = emailLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static EmailLoginBinding bind(@NonNull View rootView) {
        // id is reassigned before every lookup, so when one comes back null it still holds that
        // view's id for the message below. Lookups stop at the first miss: if both the email input
        // and the title are absent, only the email input's id is reported.
        int id = DialogIds.loginButton;
        MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
        if (loginButton != null) {
            id = DialogIds.backButton;
            MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
            if (registerButton != null) {
                id = DialogIds.emailInput;
                TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
                if (emailInput != null) {
                    id = DialogIds.emailLayout;
                    TextInputLayout emailLayout = ViewBindings.findChildViewById(rootView, id);
                    if (emailLayout != null) {
                        id = DialogIds.messageText;
                        TextView titleText = ViewBindings.findChildViewById(rootView, id);
                        if (titleText != null) {
                            id = DialogIds.footerText;
                            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                            if (subtitleText != null) {
                                // The root is cast without a check, so a layout whose top-level
                                // view is not a ConstraintLayout fails here with a
                                // ClassCastException.
                                return new EmailLoginBinding((ConstraintLayout) rootView,
                                    loginButton, registerButton, emailInput, emailLayout, titleText, subtitleText);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into a readable name of the form package:id/entry.
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
