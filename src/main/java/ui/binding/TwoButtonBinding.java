/*
 * Binds a layout of a title, a message and two buttons under a ConstraintLayout root. bind looks
 * up the four children by ID and throws through failure at the first one missing; otherwise it
 * stores them with the root. Both inflate overloads end in bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class TwoButtonBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton positiveButton;
    public final MaterialButton negativeButton;
    public final TextView titleText;
    /**
     * Bound from the view with ID bodyText.
     */
    public final TextView messageText;

    @NonNull
    public static TwoButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TwoButtonBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is given with attachToRoot false, so it only sets layout params. Adding is
        // done by addView when attachToParent is true, which requires a non-null parent.
        View view = inflater.inflate(2131558485, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public TwoButtonBinding(
            ConstraintLayout root,
            MaterialButton positiveButton,
            MaterialButton negativeButton,
            TextView titleText,
            TextView messageText
    ) {
        this.root = root;
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @NonNull
    public static TwoButtonBinding bind(@NonNull View view) {
        int id = R.id.positiveButton;
        MaterialButton positiveButton = ViewBindings.findChildViewById(view, id);
        if (positiveButton == null) {
            return failure(view, id);
        }

        id = R.id.negativeButton;
        MaterialButton negativeButton = ViewBindings.findChildViewById(view, id);
        if (negativeButton == null) {
            return failure(view, id);
        }

        id = R.id.titleText;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            return failure(view, id);
        }

        id = R.id.bodyText;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            return failure(view, id);
        }

        // The root cast throws ClassCastException if the top view is not a ConstraintLayout.
        return new TwoButtonBinding((ConstraintLayout) view, positiveButton, negativeButton, titleText, messageText);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Never returns; the exception message holds the resource name of the missing ID.
     */
    @NonNull
    private static TwoButtonBinding failure(@NonNull View view, int id) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
