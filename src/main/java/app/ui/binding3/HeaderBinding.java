/*
 * Binds the header layout, a LinearLayout root holding one TextView. The inflate overloads create
 * the layout, detached or added to a parent, and pass its root to bind, which finds the single
 * child and wraps both.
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

public final class HeaderBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;

    @NonNull
    public final TextView label;

    public HeaderBinding(@NonNull LinearLayout root, @NonNull TextView label) {
        this.root = root;
        this.label = label;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent with false: the root is created without a parent's layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static HeaderBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.header, parent, false);
        if (attachToParent) {
            // Adding here, after an unattached inflate, places the view in parent while still
            // returning a binding around the layout's root rather than around parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static HeaderBinding bind(@NonNull View rootView) {
        // The label field is filled from the view with id ResourceIds.title.
        int id = ResourceIds.title;
        TextView label = ViewBindings.findChildViewById(rootView, id);
        // With only one required view no labeled block is needed; a miss throws at once with the
        // id's resource name.
        if (label == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
        return new HeaderBinding((LinearLayout) rootView, label);
    }
}
