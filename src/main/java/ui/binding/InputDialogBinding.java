/*
 * Inflates or binds the dialog_input layout and holds typed references to its submit and clear
 * buttons, hint text, loading bar, and the text input field with its surrounding input layout.
 * Both inflate overloads hand the new root to bind. bind resolves the six child IDs in a fixed
 * order and, on the first one missing, throws with that ID's resource name instead of returning a
 * partly filled binding. Because every field is final and set once in the constructor, a binding
 * always reflects the tree it was built from.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputDialogBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton clearButton;

    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final MaterialButton submitButton;

    /**
     * Arguments are positional; submitButton and clearButton are both MaterialButton, so passing
     * them in the wrong order compiles silently and swaps the two fields.
     */
    public InputDialogBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton submitButton,
            @NonNull TextView hintText, @NonNull ProgressBar loadingBar,
            @NonNull MaterialButton clearButton, @NonNull TextInputEditText inputField,
            @NonNull TextInputLayout inputLayout) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.hintText = hintText;
        this.loadingBar = loadingBar;
        this.clearButton = clearButton;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Neither attaches nor supplies a parent, so the root gets no layout parameters from a
        // container at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's root rather than the parent,
        // which is the view bind must receive.
        View root = inflater.inflate(R.layout.dialog_input, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent makes this call throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputDialogBinding bind(@NonNull View rootView) {
        int id;
        // id tracks the lookup in progress, so when the block is left early it names the view that
        // was not found.
        missingId: {
            id = R.id.submit_button;
            MaterialButton submitButton = ViewBindings.findChildViewById(rootView, id);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.hint_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.loading_bar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            id = R.id.clear_button;
            MaterialButton clearButton = ViewBindings.findChildViewById(rootView, id);
            if (clearButton == null) {
                break missingId;
            }

            id = R.id.input_field;
            // The edit field and its enclosing layout are separate lookups that both have to
            // succeed; their order only decides which missing ID is reported first.
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a ConstraintLayout.
            return new InputDialogBinding((ConstraintLayout) rootView, submitButton, hintText,
                    loadingBar, clearButton, inputField, inputLayout);
        }
        // For example, with every view present except input_layout, all five earlier lookups pass
        // and the message reports input_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
