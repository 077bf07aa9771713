/*
 * Binds a layout whose root is a RecyclerView, so root and list are one object. inflate builds
 * ResourceIdsPrimary.itemStoriesRow, and bind simply casts the root, with no child lookups.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.res.ResourceIdsPrimary;

public final class RecyclerListBinding implements ViewBinding {
    public final RecyclerView root;
    public final RecyclerView list;

    @Override
    public RecyclerView getRoot() {
        return root;
    }

    @NonNull
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflated root must be a RecyclerView, or the cast in bind throws ClassCastException.
        View root = inflater.inflate(ResourceIdsPrimary.itemStoriesRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public RecyclerListBinding(RecyclerView root, RecyclerView list) {
        this.root = root;
        this.list = list;
    }

    @NonNull
    public static RecyclerListBinding bind(@NonNull View rootView) {
        // Fails fast with a message naming the argument, before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The layout's root view is the list itself.
        RecyclerView list = (RecyclerView) rootView;
        // Passing the same view twice keeps root and list interchangeable.
        return new RecyclerListBinding(list, list);
    }
}
