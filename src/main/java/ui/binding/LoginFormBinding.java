/*
 * Binds a form layout with a ConstraintLayout root: a text input and its layout, two buttons, a
 * barrier, error, subtitle and title texts and a progress bar. The inflate overloads lead to bind.
 * bind requires every one of these nine views, finds each among the root's descendants, and either
 * builds the binding or throws a NullPointerException naming the first absent id.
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

public final class LoginFormBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton button;

    @NonNull
    public final Barrier buttonsBarrier;

    @NonNull
    public final MaterialButton button2;

    @NonNull
    public final TextInputEditText input;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LoginFormBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation always uses attachToParent false so the root can be bound first. It is added
        // to the parent afterwards only on request, and a null parent then fails.
        View root = inflater.inflate(2131558458, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LoginFormBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error below.
        int id;
        // The nine lookups run in this exact sequence. Reordering them changes which id is
        // reported when more than one view is missing, but not whether bind succeeds.
        missingId: {
            id = 2131361815;
            TextInputEditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }

            id = 2131361816;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = 2131361931;
            MaterialButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131361975;
            // The Barrier is a layout helper rather than a drawn widget, yet it is treated as
            // required. A layout without it makes bind throw.
            Barrier buttonsBarrier = ViewBindings.findChildViewById(rootView, id);
            if (buttonsBarrier == null) {
                break missingId;
            }

            id = 2131362056;
            MaterialButton button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = 2131362231;
            TextView errorText = ViewBindings.findChildViewById(rootView, id);
            if (errorText == null) {
                break missingId;
            }

            id = 2131362314;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362989;
            // Any view with this id that is not a ProgressBar fails the cast on assignment with
            // ClassCastException, before the null check runs.
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = 2131363406;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // The order here must match the constructor. button and button2 share a type, as do
            // errorText, subtitleText and titleText, so a swap compiles and mislabels views
            // silently.
            return new LoginFormBinding((ConstraintLayout) rootView, input, inputLayout, button,
                    buttonsBarrier, button2, errorText, subtitleText, progressBar, titleText);
        }
        // id still holds the value set just before the failed lookup, which is why each step
        // assigns it before calling findChildViewById.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public LoginFormBinding(@NonNull ConstraintLayout rootView, @NonNull TextInputEditText input,
            @NonNull TextInputLayout inputLayout, @NonNull MaterialButton button,
            @NonNull Barrier buttonsBarrier, @NonNull MaterialButton button2,
            @NonNull TextView errorText, @NonNull TextView subtitleText,
            @NonNull ProgressBar progressBar, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.button = button;
        this.buttonsBarrier = buttonsBarrier;
        this.button2 = button2;
        this.input = input;
        this.inputLayout = inputLayout;
        this.errorText = errorText;
        this.progressBar = progressBar;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received, typed narrowly for callers.
        return rootView;
    }
}
