/*
 * Binds a layout whose root is itself the progress view, so there are no children to look up and
 * bind only checks and casts the root.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import ru.ralvara.core.ui.views.ProgressView;

import app.res.ResourceIdsPrimary;

public final class ProgressBinding implements ViewBinding {
    public final ProgressView rootView;

    public ProgressBinding(ProgressView rootView) {
        this.rootView = rootView;
    }

    @Override
    public ProgressView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static ProgressBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                          boolean attachToParent) {
        // When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(ResourceIdsPrimary.progress, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ProgressBinding bind(@NonNull View rootView) {
        // With no child lookups, this check is what rejects a null root. Without it, null would
        // pass the cast and be stored as the root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root must be a ProgressView; any other view type throws ClassCastException.
        return new ProgressBinding((ProgressView)rootView);
    }
}
