/*
 * Inflates the dialog_action layout, or wraps a tree already inflated from it, and keeps typed
 * references to its title, message and two buttons. Both inflate overloads end in bind, and bind
 * can also be called alone on a view tree created elsewhere. bind looks up each required view by
 * ID in a fixed order and throws on the first ID it cannot find, so a binding it returns never
 * holds a null field. The object stores references only and has no state of its own beyond them.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ActionDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton negativeButton;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final MaterialButton positiveButton;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments are positional and the two buttons share a type, so swapping positiveButton and
     * negativeButton here would still compile but wire each field to the other view.
     */
    public ActionDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
            @NonNull TextView messageText, @NonNull MaterialButton positiveButton,
            @NonNull MaterialButton negativeButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.messageText = messageText;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater has nothing to build layout parameters from, so the root's
        // own layout attributes are not applied until some container adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the returned view as the layout's own root, which bind needs; a
        // given parent only supplies layout parameters, and attaching happens in the next step.
        View root = inflater.inflate(R.layout.dialog_action, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActionDialogBinding bind(@NonNull View rootView) {
        int id;
        // Before each lookup, id is set to the ID being tried, so breaking out of this block
        // leaves it holding the first ID that was not found.
        missingId: {
            id = R.id.title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.message_text;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.positive_button;
            MaterialButton positiveButton = ViewBindings.findChildViewById(rootView, id);
            if (positiveButton == null) {
                break missingId;
            }

            id = R.id.negative_button;
            MaterialButton negativeButton = ViewBindings.findChildViewById(rootView, id);
            if (negativeButton == null) {
                break missingId;
            }

            // The cast throws ClassCastException unless the layout root is a ConstraintLayout.
            return new ActionDialogBinding((ConstraintLayout) rootView, titleText, messageText,
                    positiveButton, negativeButton);
        }
        // For example, if message_text is absent, the title lookup succeeds, the block exits at
        // the second check, and the exception message ends with the resource name of message_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
