/*
 * Binds a layout with a ConstraintLayout root holding two texts and two buttons. Both inflate
 * overloads create the root detached, add it to the parent when asked, and call bind. bind looks
 * up four required children in a fixed order and builds the binding only if all are found,
 * otherwise it throws with the resource name of the first missing one.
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

public final class TwoTextsTwoButtonsBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final MaterialButton firstButton;

    public final TextView firstText;

    public final MaterialButton secondButton;

    public final TextView secondText;

    /**
     * The parameters take both texts before both buttons, while the fields alternate buttons and
     * texts. Arguments are positional, so swapping two of the same type binds the wrong views.
     */
    public TwoTextsTwoButtonsBinding(ConstraintLayout rootView, TextView firstText,
                                     TextView secondText, MaterialButton firstButton, MaterialButton secondButton) {
        this.rootView = rootView;
        this.firstButton = firstButton;
        this.firstText = firstText;
        this.secondButton = secondButton;
        this.secondText = secondText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TwoTextsTwoButtonsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static TwoTextsTwoButtonsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                    boolean attachToParent) {
        // When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(ResourceIdsPrimary.twoTextsTwoButtons, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static TwoTextsTwoButtonsBinding bind(@NonNull View rootView) {
        TextView firstText;
        TextView secondText;
        MaterialButton firstButton;
        // Lookups run firstText, secondText, firstButton, secondButton. For example, with both
        // texts present and firstButton absent, id ends at firstButton and secondButton is never
        // searched.
        int id = ResourceIds.firstText;
        firstText = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            id = ResourceIds.secondText;
            secondText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                id = ResourceIds.firstButton;
                firstButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);
                if (firstButton != null) {
                    id = ResourceIds.secondButton;
                    MaterialButton secondButton = (MaterialButton)ViewBindings.findChildViewById(rootView, id);

                    if (secondButton != null) {
                        // The root must be a ConstraintLayout for this cast.
                        return new TwoTextsTwoButtonsBinding((ConstraintLayout)rootView, firstText,
                                secondText, firstButton, secondButton);
                    }
                }
            }
        }

        // Reached only when a lookup returned null; id still names that lookup, so the message
        // identifies the missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
