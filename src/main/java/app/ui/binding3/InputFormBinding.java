/*
 * Binds an input form with a ConstraintLayout root: two buttons, a text input field and its
 * TextInputLayout, title, subtitle and hint texts, two footer texts, and a progress bar. The
 * inflate overloads create the root detached, optionally add it to the parent, and call bind. bind
 * fetches all ten required children in a fixed order. Each nested check lets a lookup run only
 * after the previous one succeeded, and the shared id variable carries the failing id out of the
 * nesting to build the exception message.
 */
package app.ui.binding3;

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

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class InputFormBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    /**
     * Looked up under the actionButton id, separate from button, which uses formButton.
     */
    public final MaterialButton actionButton;

    public final MaterialButton button;

    /**
     * Bound independently of inputLayout; bind does not check how the two are arranged in the
     * layout.
     */
    public final TextInputEditText inputField;

    public final TextInputLayout inputLayout;

    public final TextView firstFooterText;

    public final TextView hintText;

    public final ProgressBar progressBar;

    /**
     * Filled from the id lowerText rather than a footer-named id.
     */
    public final TextView secondFooterText;

    public final TextView subtitleText;

    public final TextView titleText;

    /**
     * The parameter order differs from the field order, and arguments are positional. Swapping two
     * TextView or two MaterialButton arguments still compiles but binds the wrong views.
     */
    public InputFormBinding(ConstraintLayout rootView, MaterialButton button,
                            TextInputEditText inputField, TextInputLayout inputLayout, TextView titleText,
                            TextView subtitleText, ProgressBar progressBar, TextView hintText,
                            MaterialButton actionButton, TextView firstFooterText, TextView secondFooterText) {
        this.rootView = rootView;
        this.button = button;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.progressBar = progressBar;
        this.hintText = hintText;
        this.actionButton = actionButton;
        this.firstFooterText = firstFooterText;
        this.secondFooterText = secondFooterText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout params and no attaching.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static InputFormBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                           boolean attachToParent) {
        // Inflated detached; when attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(ResourceIdsPrimary.inputForm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static InputFormBinding bind(@NonNull View rootView) {
        // Lookups run formButton, inputField, inputLayout, titleText, subtitleText, progressBar,
        // hintText, actionButton, firstFooterText, lowerText. With hintText missing, for example,
        // the first six succeed, id is left at hintText, and the last three are never searched.
        int id = ResourceIds.formButton;
        MaterialButton button = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ResourceIds.inputField;
            TextInputEditText inputField = (TextInputEditText)ViewBindings.findChildViewById(rootView, id);
            if (inputField != null) {
                id = ResourceIds.inputLayout;
                TextInputLayout inputLayout = (TextInputLayout)ViewBindings.findChildViewById(rootView, id);
                if (inputLayout != null) {
                    id = ResourceIds.titleText;
                    TextView titleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                    if (titleText != null) {
                        id = ResourceIds.subtitleText;
                        TextView subtitleText = (TextView)ViewBindings.findChildViewById(rootView, id);
                        if (subtitleText != null) {
                            id = ResourceIds.progressBar;
                            ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(rootView, id);
                            if (progressBar != null) {
                                id = ResourceIds.hintText;
                                TextView hintText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                if (hintText != null) {
                                    id = ResourceIds.actionButton;
                                    MaterialButton actionButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                                    if (actionButton != null) {
                                        id = ResourceIds.firstFooterText;
                                        TextView firstFooterText = (TextView)ViewBindings.findChildViewById(rootView, id);
                                        if (firstFooterText != null) {
                                            id = ResourceIds.lowerText;
                                            // The second footer text uses lowerText, the same id
                                            // SwitchCardBinding reads for its second text.
                                            TextView secondFooterText = (TextView)ViewBindings.findChildViewById(rootView, id);

                                            if (secondFooterText != null) {
                                                // Casting the root requires a ConstraintLayout, even
                                                // after every child was found.
                                                return new InputFormBinding((ConstraintLayout)rootView, button, inputField,
                                                        inputLayout, titleText, subtitleText, progressBar, hintText,
                                                        actionButton, firstFooterText, secondFooterText);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached only when a lookup returned null. getResourceName turns the int id into its
        // package:type/name string for the message.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
