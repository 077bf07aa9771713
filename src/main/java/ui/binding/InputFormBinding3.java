/*
 * Binds a form layout under a ConstraintLayout root: a text input with its wrapping layout, two
 * buttons, a progress bar and two text views. Callers use inflate, which inflates without
 * attaching, optionally adds the view to the parent, then calls bind. bind resolves the seven
 * children by ID and fails fast on the first that is absent. Every field is final and set once by
 * the constructor.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFormBinding3 implements ViewBinding {
    public final ConstraintLayout root;
    public final MaterialButton actionButton;
    public final TextView hintText;
    /**
     * The edit field and inputLayout are looked up independently by their own IDs, so bind does
     * not check that one sits inside the other.
     */
    public final TextInputEditText inputEdit;
    public final TextInputLayout inputLayout;
    public final ProgressBar progressBar;
    public final MaterialButton secondaryButton;
    public final TextView messageText;

    @NonNull
    public static InputFormBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputFormBinding3 inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed with attachToRoot false, so it shapes the layout params without
        // adding the view. Adding happens only when attachToParent is true, which then needs a
        // non-null parent.
        View view = inflater.inflate(2131558486, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public InputFormBinding3(
            ConstraintLayout root,
            MaterialButton actionButton,
            TextView hintText,
            TextInputEditText inputEdit,
            TextInputLayout inputLayout,
            ProgressBar progressBar,
            MaterialButton secondaryButton,
            TextView messageText
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.hintText = hintText;
        this.inputEdit = inputEdit;
        this.inputLayout = inputLayout;
        this.progressBar = progressBar;
        this.secondaryButton = secondaryButton;
        this.messageText = messageText;
    }

    @NonNull
    public static InputFormBinding3 bind(@NonNull View view) {
        int id = R.id.actionButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton == null) {
            return failure(view, id);
        }

        id = R.id.hintText;
        TextView hintText = ViewBindings.findChildViewById(view, id);
        if (hintText == null) {
            return failure(view, id);
        }

        id = R.id.inputEdit;
        TextInputEditText inputEdit = ViewBindings.findChildViewById(view, id);
        if (inputEdit == null) {
            return failure(view, id);
        }

        id = R.id.inputLayout;
        TextInputLayout inputLayout = ViewBindings.findChildViewById(view, id);
        if (inputLayout == null) {
            return failure(view, id);
        }

        id = R.id.progressBar;
        ProgressBar progressBar = ViewBindings.findChildViewById(view, id);
        if (progressBar == null) {
            return failure(view, id);
        }

        id = R.id.secondaryButton;
        MaterialButton secondaryButton = ViewBindings.findChildViewById(view, id);
        if (secondaryButton == null) {
            return failure(view, id);
        }

        id = R.id.messageText;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            return failure(view, id);
        }

        // Casting the root throws ClassCastException if the layout's top view is not a
        // ConstraintLayout.
        return new InputFormBinding3(
                (ConstraintLayout) view,
                actionButton,
                hintText,
                inputEdit,
                inputLayout,
                progressBar,
                secondaryButton,
                messageText
        );
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Throws instead of returning, so every bound field is non-null.
     */
    @NonNull
    private static InputFormBinding3 failure(@NonNull View view, int id) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
