/*
 * Binds a ConstraintLayout with one required text view, found under ResourceIds.title. inflate
 * builds ResourceIdsPrimary.singleText and delegates to bind. bind either returns the binding or
 * throws a NullPointerException naming the missing ID.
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

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class SingleTextBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView text;

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SingleTextBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false yields the layout root for bind. Adding it to the
        // parent afterwards requires a non-null parent.
        View root = inflater.inflate(ResourceIdsPrimary.singleText, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public SingleTextBinding(ConstraintLayout root, TextView text) {
        this.root = root;
        this.text = text;
    }

    @NonNull
    public static SingleTextBinding bind(@NonNull View rootView) {
        // With only one lookup the ID never changes, so it can be final, and the error needs no
        // tracking variable.
        final int id = ResourceIds.title;
        TextView text = ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
            return new SingleTextBinding((ConstraintLayout) rootView, text);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
