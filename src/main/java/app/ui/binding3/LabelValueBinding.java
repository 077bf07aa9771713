/*
 * Binds a LinearLayout root holding two TextViews, one found under ResourceIds.label and one under
 * ResourceIds.value. Inflation goes through the three-argument inflate, which builds the root from
 * ResourceIdsPrimary.labelValue and hands it to bind. bind can also wrap a root inflated by other
 * code, as long as both ids exist beneath it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class LabelValueBinding implements ViewBinding {
    
    public final LinearLayout root;
    
    @NonNull
    public final TextView label;
    
    @NonNull
    public final TextView value;
    
    public LabelValueBinding(@NonNull LinearLayout root, @NonNull TextView label, @NonNull TextView value) {
        this.root = root;
        this.label = label;
        this.value = value;
    }
    
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }
    
    @NonNull
    public static LabelValueBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static LabelValueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater sees parent only for layout params. Attaching is left to the addView call
        // below, which needs a non-null parent.
        View root = inflater.inflate(ResourceIdsPrimary.labelValue, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static LabelValueBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id kept for the error message.
        int id;
        missingId: {
            id = ResourceIds.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }
            id = ResourceIds.value;
            TextView value = ViewBindings.findChildViewById(rootView, id);
            if (value == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a layout whose root has another type fails here
            // with ClassCastException.
            return new LabelValueBinding((LinearLayout) rootView, label, value);
        }
        // Example: with label present and value absent, the block breaks after the second lookup
        // and the message names ResourceIds.value. With label absent, value is never searched.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
