/*
 * Turns the phone login layout into a set of typed, final view references: a back button, a title,
 * a phone input with its layout, a submit button and a footer under a ConstraintLayout root.
 * inflate creates the tree from DialogLayouts.phoneLogin and always ends in bind. bind looks the
 * six children up one after another and constructs the binding only if each is present. Otherwise
 * it throws, naming the id that was being looked up when the first null appeared.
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

public final class PhoneLoginBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final MaterialButton backButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextInputEditText phoneInput;

    @NonNull
    public final TextInputLayout phoneLayout;

    @NonNull
    public final MaterialButton submitButton;

    @NonNull
    public final TextView footerText;

    @NonNull
    public static PhoneLoginBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflating with no parent means the root's layout attributes cannot be resolved into
        // parameters until a container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PhoneLoginBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach is false even when the caller wants attaching, because inflate with attach on
        // would return the parent, not the new root that bind needs.
        View root = inflater.inflate(DialogLayouts.phoneLogin, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public PhoneLoginBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton backButton,
            @NonNull TextView titleText, @NonNull TextInputEditText phoneInput,
            @NonNull TextInputLayout phoneLayout, @NonNull MaterialButton submitButton,
            @NonNull TextView footerText) {
        this.root = root;
        this.backButton = backButton;
        this.titleText = titleText;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.submitButton = submitButton;
        this.footerText = footerText;
    }

    @NonNull
    public static PhoneLoginBinding bind(@NonNull View rootView) {
        // id always tracks the lookup in progress, so after a null it names the missing view.
        // Example: if the back button and title exist but the phone input does not, the third
        // check fails and the message reports the phone input id.
        int id = DialogIds.backButton;
        MaterialButton backButton = ViewBindings.findChildViewById(rootView, id);
        if (backButton != null) {
            id = DialogIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = DialogIds.phoneInput;
                TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
                if (phoneInput != null) {
                    id = DialogIds.phoneLayout;
                    TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
                    if (phoneLayout != null) {
                        id = DialogIds.submitButton;
                        MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
                        if (submitButton != null) {
                            id = DialogIds.footerText;
                            TextView footerText = ViewBindings.findChildViewById(rootView, id);
                            if (footerText != null) {
                                // The cast assumes the layout's top-level view is a
                                // ConstraintLayout; any other root type throws a
                                // ClassCastException instead of the missing-view exception.
                                return new PhoneLoginBinding((ConstraintLayout) rootView,
                                    backButton, titleText, phoneInput, phoneLayout, submitButton,
                                    footerText);
                            }
                        }
                    }
                }
            }
        }
        // getResourceName needs an id known to the view's resources; it renders it as
        // package:id/entry for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
