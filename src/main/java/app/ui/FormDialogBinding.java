/*
 * Binds a dialog layout to typed fields: two buttons, two text views, and two input fields with
 * their wrapping layouts. Both inflate methods build the view tree and pass its root to bind. bind
 * looks each child up by ID in a fixed order and either returns a binding holding all eight views
 * plus the root, or throws naming the first view it could not find. The binding keeps only these
 * final references, and callers read the public fields directly.
 */
package app.ui;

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

import res.LayoutIds;
import res.ViewIds;

public final class FormDialogBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    public final TextView titleText;
    public final TextView messageText;
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;
    public final TextInputEditText confirmField;
    public final TextInputLayout confirmLayout;

    /**
     * Takes the views in the order bind finds them and checks none for null, so direct callers
     * must supply every view themselves.
     */
    public FormDialogBinding(ConstraintLayout root, MaterialButton positiveButton, MaterialButton negativeButton, TextView titleText, TextView messageText, TextInputEditText inputField, TextInputLayout inputLayout, TextInputEditText confirmField, TextInputLayout confirmLayout) {
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.messageText = messageText;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.confirmField = confirmField;
        this.confirmLayout = confirmLayout;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static FormDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return FormDialogBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static FormDialogBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here so that inflate returns the layout's own root rather
        // than the parent. The parent, when given, still shapes the root's layout params, and
        // attaching happens explicitly just below.
        View root = inflater.inflate(LayoutIds.formDialog, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return FormDialogBinding.bind(root);
    }

    @NonNull
    public static FormDialogBinding bind(@NonNull View rootView) {
        // resId starts at the first lookup's ID, so a missing positive button skips every branch
        // and reaches the throw with that ID already set.
        int resId = ViewIds.positiveButton;
        // Returns null when no view carries the ID. The generic result is cast to MaterialButton
        // on assignment, so a view of another class throws ClassCastException instead.
        MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, resId);
        if (positiveButton != null) {
            int negativeId = ViewIds.negativeButton;
            MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, negativeId);
            if (negativeButton != null) {
                int titleId = ViewIds.titleText;
                TextView titleText = ViewBindings.findChildViewById(rootView, titleId);
                if (titleText != null) {
                    int messageId = ViewIds.messageText;
                    TextView messageText = ViewBindings.findChildViewById(rootView, messageId);
                    if (messageText != null) {
                        int inputId = ViewIds.inputField;
                        TextInputEditText inputField = ViewBindings.findChildViewById(rootView, inputId);
                        if (inputField != null) {
                            int inputLayoutId = ViewIds.inputLayout;
                            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, inputLayoutId);
                            if (inputLayout != null) {
                                int confirmId = ViewIds.confirmField;
                                TextInputEditText confirmField = ViewBindings.findChildViewById(rootView, confirmId);
                                if (confirmField != null) {
                                    int confirmLayoutId = ViewIds.confirmLayout;
                                    TextInputLayout confirmLayout = ViewBindings.findChildViewById(rootView, confirmLayoutId);
                                    if (confirmLayout != null) {
                                        // Reached only after all eight lookups succeed; the cast
                                        // requires the layout's top view to be a ConstraintLayout.
                                        return new FormDialogBinding((ConstraintLayout) rootView, positiveButton, negativeButton, titleText, messageText, inputField, inputLayout, confirmField, confirmLayout);
                                    }
                                    resId = confirmLayoutId;
                                } else {
                                    resId = confirmId;
                                }
                            } else {
                                resId = inputLayoutId;
                            }
                        } else {
                            resId = inputId;
                        }
                    } else {
                        // Each else branch stores the ID that failed at its depth. For example, if
                        // both buttons and the title are found but the message is null, resId
                        // becomes ViewIds.messageText.
                        resId = messageId;
                    }
                } else {
                    resId = titleId;
                }
            } else {
                resId = negativeId;
            }
        }
        // getResourceName turns the numeric ID into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
