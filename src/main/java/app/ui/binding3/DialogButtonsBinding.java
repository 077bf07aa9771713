/*
 * Gives typed access to a dialog layout's title, message, positive button and negative button
 * under a ConstraintLayout root. inflate builds the layout and optionally attaches it, then calls
 * bind. bind checks each child in turn and constructs the binding only when all four exist. A
 * missing child ends the search with a NullPointerException that carries that child's resource
 * name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding wrapper for a dialog layout with two text views and two buttons.
 */
public final class DialogButtonsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final MaterialButton positiveButton;
    @NonNull
    public final MaterialButton negativeButton;

    /**
     * The two TextViews and the two MaterialButtons each share a type, so the argument order here
     * is the only thing keeping title apart from message and positive apart from negative.
     */
    public DialogButtonsBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView titleText,
            @NonNull TextView messageText,
            @NonNull MaterialButton positiveButton,
            @NonNull MaterialButton negativeButton
    ) {
        this.root = root;
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent and no attaching; the caller places the returned root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogButtonsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is used only for layout parameters; adding the view happens after inflation,
        // and only when attachToParent is true, which requires a non-null parent.
        View view = inflater.inflate(ResourceIdsPrimary.dialogButtons, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogButtonsBinding bind(@NonNull View view) {
        // Lookups run title, message, positive, negative, each nested inside the previous success.
        // If the positive button is missing, id is still dialogPositiveButton at the throw, and
        // that name appears in the message.
        int id = ResourceIds.dialogTitleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ResourceIds.dialogMessageText;
            TextView messageText = ViewBindings.findChildViewById(view, id);
            if (messageText != null) {
                id = ResourceIds.dialogPositiveButton;
                MaterialButton positiveButton = ViewBindings.findChildViewById(view, id);
                if (positiveButton != null) {
                    id = ResourceIds.dialogNegativeButton;
                    MaterialButton negativeButton = ViewBindings.findChildViewById(view, id);
                    if (negativeButton != null) {
                        // The root must be a ConstraintLayout; otherwise this cast fails.
                        return new DialogButtonsBinding((ConstraintLayout) view, titleText, messageText, positiveButton, negativeButton);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
