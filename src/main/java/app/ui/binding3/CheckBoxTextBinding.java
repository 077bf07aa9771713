/*
 * Binds a ConstraintLayout row that pairs a text view with a MaterialCheckBox, built from the
 * ResourceIdsPrimary.checkBoxText layout. inflate creates the row, optionally adds it to a parent,
 * and delegates to bind. bind requires both children and reports the first missing one by resource
 * name.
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

import com.google.android.material.checkbox.MaterialCheckBox;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class CheckBoxTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView text;

    public final MaterialCheckBox checkBox;

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CheckBoxTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CheckBoxTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.checkBoxText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public CheckBoxTextBinding(ConstraintLayout root, TextView text, MaterialCheckBox checkBox) {
        this.root = root;
        this.text = text;
        this.checkBox = checkBox;
    }

    @NonNull
    public static CheckBoxTextBinding bind(@NonNull View rootView) {
        int id;
        // The text view's ID, ResourceIds.checkBoxText, is a different constant from the layout
        // constant ResourceIdsPrimary.checkBoxText used by inflate.
        id = ResourceIds.checkBoxText;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
            id = ResourceIds.checkBox;
            MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
            if (checkBox != null) {
                return new CheckBoxTextBinding((ConstraintLayout) rootView, text, checkBox);
            }
        }

        // Reached only when a lookup returned null. id is then checkBoxText if the text view is
        // missing, or checkBox if only the check box is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
