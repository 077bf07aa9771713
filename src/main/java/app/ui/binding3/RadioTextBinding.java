/*
 * Binds a ConstraintLayout that pairs a text view with a RadioButton, built from
 * ResourceIdsPrimary.radioText. inflate creates and optionally attaches the row, then calls bind.
 * bind looks up optionText and then radioButton, throwing for the first one that is absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class RadioTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView text;

    public final RadioButton radioButton;

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }
    @NonNull
    public static RadioTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RadioTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Because attachToRoot is false, this returns the inflated root, not the parent. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(ResourceIdsPrimary.radioText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public RadioTextBinding(ConstraintLayout root, TextView text, RadioButton radioButton) {
        this.root = root;
        this.text = text;
        this.radioButton = radioButton;
    }

    @NonNull
    public static RadioTextBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.optionText;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
            id = ResourceIds.radioButton;
            RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
            if (radioButton != null) {
                // Both children are present here. The root must be a ConstraintLayout for the cast
                // to hold.
                return new RadioTextBinding((ConstraintLayout) rootView, text, radioButton);
            }
        }

        // If optionText is missing, the radio button is never looked up, and the message names
        // optionText.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
