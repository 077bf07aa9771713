package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Description with its header, fade and expand button.
 */
public final class ViewExpandableDescriptionBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final View gradient;

    @NonNull
    public final MaterialButton expandButton;

    private ViewExpandableDescriptionBinding(@NonNull View rootView, @NonNull TextView subtitle, @NonNull TextView title, @NonNull View gradient, @NonNull MaterialButton expandButton) {
        this.rootView = rootView;
        this.subtitle = subtitle;
        this.title = title;
        this.gradient = gradient;
        this.expandButton = expandButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewExpandableDescriptionBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_expandable_description, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewExpandableDescriptionBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.gradient;
            View gradient = ViewBindings.findChildViewById(rootView, id);
            if (gradient == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.expandButton;
            MaterialButton expandButton = ViewBindings.findChildViewById(rootView, id);
            if (expandButton == null) {
                break missingId;
            }

            return new ViewExpandableDescriptionBinding(rootView, subtitle, title, gradient, expandButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
