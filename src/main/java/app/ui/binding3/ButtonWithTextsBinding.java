/*
 * Binds a layout with a ConstraintLayout root to typed fields for one button and two text views.
 * Both inflate overloads lead to the three-argument one. It inflates without attaching, adds the
 * root to the parent if asked, and passes the root to bind. bind looks up each child by id in a
 * fixed order and builds the binding, or throws naming the first missing view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ButtonWithTextsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialButton button;

    public final TextView firstText;

    public final TextView secondText;

    public ButtonWithTextsBinding(ConstraintLayout rootView, MaterialButton button,
                                  TextView firstText, TextView secondText) {
        this.rootView = rootView;
        this.button = button;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ButtonWithTextsBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent the root gets no layout params from a parent and is not attached
        // anywhere.
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ButtonWithTextsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                 boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater build layout params for the
        // root from the parent, while the attaching is left to addView below. The call returns the
        // layout's own root.
        View root = inflater.inflate(ResourceIdsPrimary.buttonWithTexts, parent, false);
        // parent must be non-null whenever attachToParent is true, since addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ButtonWithTextsBinding bind(@NonNull View rootView) {
        // The button is found under the id leadingItem. Lookups run button, firstText, secondText
        // and stop at the first null.
        int id = ResourceIds.leadingItem;
        MaterialButton button = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
            id = ResourceIds.firstText;
            TextView firstText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (firstText != null) {
                id = ResourceIds.secondText;
                TextView secondText = (TextView)ViewBindings.findChildViewById(rootView, id);

                if (secondText != null) {
                    // The cast requires the root to be a ConstraintLayout; any other root type
                    // throws ClassCastException even when all children were found.
                    return new ButtonWithTextsBinding((ConstraintLayout)rootView, button, firstText, secondText);
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
