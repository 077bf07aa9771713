/*
 * Inflates or binds the dialog_input_barrier layout and exposes ten of its views: two buttons, a
 * ConstraintLayout Barrier, three text views, a loading bar, and an input field with its layout.
 * Both inflate overloads pass the new root to bind. bind looks up nine child IDs in a fixed order
 * and throws on the first missing one, so a returned binding is always complete. Several fields
 * read views whose IDs differ from the field names, so the ID chosen in bind, not the field name,
 * decides which view a field holds.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class InputFormWithBarrierBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final TextInputEditText inputField;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final ProgressBar loadingBar;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final MaterialButton secondaryButton;

    /**
     * Arguments are positional; the two MaterialButtons and the three TextViews (labelOne,
     * labelTwo, errorText) can each be swapped within their type without a compile error.
     */
    public InputFormWithBarrierBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton primaryButton, @NonNull Barrier barrier,
            @NonNull MaterialButton secondaryButton, @NonNull TextView labelOne,
            @NonNull TextView labelTwo, @NonNull ProgressBar loadingBar,
            @NonNull TextInputEditText inputField, @NonNull TextInputLayout inputLayout,
            @NonNull TextView errorText) {
        this.rootView = rootView;
        this.primaryButton = primaryButton;
        this.barrier = barrier;
        this.secondaryButton = secondaryButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.loadingBar = loadingBar;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.errorText = errorText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static InputFormWithBarrierBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout attributes are not resolved against a container
        // yet.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static InputFormWithBarrierBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false returns the layout's own root for bind; a non-null parent only contributes
        // layout parameters.
        View root = inflater.inflate(R.layout.dialog_input_barrier, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent, otherwise this line throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static InputFormWithBarrierBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being looked up, so on an early exit it names the missing view.
        missingId: {
            id = R.id.primary_button;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            // The Barrier is a ConstraintLayout helper, yet it is still a View with an ID, so the
            // layout must declare it or binding fails like for any other child.
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            // secondaryButton is read from the view with ID submit_button.
            id = R.id.submit_button;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            // labelOne is read from the view with ID hint_text.
            id = R.id.hint_text;
            TextView labelOne = ViewBindings.findChildViewById(rootView, id);
            if (labelOne == null) {
                break missingId;
            }

            id = R.id.label_two;
            TextView labelTwo = ViewBindings.findChildViewById(rootView, id);
            if (labelTwo == null) {
                break missingId;
            }

            id = R.id.loading_bar;
            ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
            if (loadingBar == null) {
                break missingId;
            }

            // The field and its layout use the form_input_field and form_input_layout IDs.
            id = R.id.form_input_field;
            TextInputEditText inputField = ViewBindings.findChildViewById(rootView, id);
            if (inputField == null) {
                break missingId;
            }

            id = R.id.form_input_layout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            // errorText is read from the view with ID description_text.
            id = R.id.description_text;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            // Throws ClassCastException unless the layout root is a ConstraintLayout.
            return new InputFormWithBarrierBinding((ConstraintLayout) rootView, primaryButton,
                    barrier, secondaryButton, labelOne, labelTwo, loadingBar, inputField,
                    inputLayout, errorText);
        }
        // For example, if only label_two is absent, four lookups succeed, the fifth breaks out,
        // and the message names label_two.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
