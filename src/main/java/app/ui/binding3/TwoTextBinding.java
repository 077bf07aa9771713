/*
 * Binds a merge layout of two text views placed directly into a caller's parent, which becomes the
 * binding's root. inflate adds ResourceIdsPrimary.twoText to the parent and calls bind on it. bind
 * finds heading and then subheading, and throws naming the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class TwoTextBinding implements ViewBinding {
    public final View root;
    public final TextView title;
    public final TextView subtitle;

    @Override
    public View getRoot() {
        return root;
    }

    public TwoTextBinding(View root, TextView title, TextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }

    @NonNull
    public static TwoTextBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.heading;
        // title is read from ResourceIds.heading, and subtitle from ResourceIds.subheading.
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ResourceIds.subheading;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                // root stays a plain View, so no cast can fail here.
                return new TwoTextBinding(rootView, title, subtitle);
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Merge layout: its views are inflated straight into the parent.
    @NonNull
    public static TwoTextBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // This explicit check makes a null parent fail with the message "parent" before any
        // inflation happens.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ResourceIdsPrimary.twoText, parent);
        return TwoTextBinding.bind(parent);
    }

}
