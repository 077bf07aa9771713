/*
 * Gives typed access to a ConstraintLayout row with a TextView label and a MaterialCheckBox. Both
 * inflate overloads inflate the row without attaching it during inflation, then pass the new root
 * to bind. bind resolves the label before the checkbox and throws a NullPointerException naming
 * the first id it cannot find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class CheckableItemBinding implements ViewBinding {
    
    public final ConstraintLayout root;
    
    @NonNull
    public final TextView label;
    
    @NonNull
    public final MaterialCheckBox checkbox;
    
    public CheckableItemBinding(@NonNull ConstraintLayout root, @NonNull TextView label, @NonNull MaterialCheckBox checkbox) {
        this.root = root;
        this.label = label;
        this.checkbox = checkbox;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    
    @NonNull
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static CheckableItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is the row itself. With attachToParent true
        // the caller must pass a non-null parent, since addView is then called on it.
        View root = inflater.inflate(ResourceIdsPrimary.checkableItem, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static CheckableItemBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id kept for the error message.
        int id;
        missingId: {
            id = ResourceIds.checkboxLabel;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = ResourceIds.checkbox;
            MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }
            // If both views exist but the root is not a ConstraintLayout, this cast throws
            // ClassCastException rather than the missing-view error.
            return new CheckableItemBinding((ConstraintLayout) rootView, label, checkbox);
        }
        // Example: a row lacking only the checkbox leaves id at ResourceIds.checkbox, so the
        // message names that entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
