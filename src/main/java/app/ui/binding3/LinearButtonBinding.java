/*
 * Binds a layout whose LinearLayout root holds one required MaterialButton. inflate builds the
 * root without attaching, adds it to the parent when asked, and passes it to bind. bind finds the
 * button or throws naming its id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class LinearButtonBinding implements ViewBinding {
    public final LinearLayout rootView;

    public final MaterialButton button;

    public LinearButtonBinding(LinearLayout rootView, MaterialButton button) {
        this.rootView = rootView;
        this.button = button;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static LinearButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static LinearButtonBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                              boolean attachToParent) {
        // Returns the layout's own root because attaching is off here. When attachToParent is
        // true, parent must be non-null for addView.
        View root = inflater.inflate(ResourceIdsPrimary.linearButton, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static LinearButtonBinding bind(@NonNull View rootView) {
        // The button is searched among the root's descendants using the linearButton id, which is
        // also the name of the layout constant above.
        int id = ResourceIds.linearButton;
        MaterialButton button = (MaterialButton)ViewBindings.findChildViewById(rootView, id);

        if (button != null) {
            // The root must be a LinearLayout for this cast to succeed.
            return new LinearButtonBinding((LinearLayout)rootView, button);
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
