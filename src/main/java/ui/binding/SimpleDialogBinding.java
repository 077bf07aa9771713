/*
 * Inflates or binds the dialog_simple layout and keeps typed references to its title, message, and
 * positive and negative buttons. Both inflate overloads pass the new root to bind, which can also
 * wrap a tree inflated elsewhere. bind resolves the four child IDs in a fixed order and throws on
 * the first missing one, so a returned binding always holds all four views. It uses the same child
 * IDs and field set as ActionDialogBinding, differing only in the layout it inflates.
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

public final class SimpleDialogBinding implements ViewBinding {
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
     * Arguments are positional and both buttons are MaterialButton, so passing positiveButton and
     * negativeButton in the other order compiles but swaps them.
     */
    public SimpleDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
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
    public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is passed, so layout parameters from the root's attributes are not built here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SimpleDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the dialog's own root, which bind expects; a
        // parent, when given, only supplies layout parameters.
        View root = inflater.inflate(R.layout.dialog_simple, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, otherwise this call throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SimpleDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each lookup, so an early break leaves it naming the first view not
        // found.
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

            // The cast throws ClassCastException if the root is not a ConstraintLayout.
            return new SimpleDialogBinding((ConstraintLayout) rootView, titleText, messageText,
                    positiveButton, negativeButton);
        }
        // For example, if negative_button is the only missing view, three lookups pass, the fourth
        // breaks out, and the message names negative_button.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
