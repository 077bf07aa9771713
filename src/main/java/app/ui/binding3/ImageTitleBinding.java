/*
 * Binds a FrameLayout holding an image, a title text and a divider view. inflate builds
 * ResourceIdsPrimary.imageTitle, attaches it to the parent when asked, and returns bind's result.
 * bind looks up the three children in the order image, title, divider and throws on the first one
 * missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ImageTitleBinding implements ViewBinding {
    public final FrameLayout root;
    public final ImageView image;
    public final TextView title;
    /**
     * Kept as a plain View, so bind accepts any view type found under ResourceIds.divider.
     */
    public final View divider;

    @Override
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static ImageTitleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ImageTitleBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The returned view is the layout root, which bind later casts to FrameLayout.
        View root = inflater.inflate(ResourceIdsPrimary.imageTitle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ImageTitleBinding(FrameLayout root, ImageView image, TextView title, View divider) {
        this.root = root;
        this.image = image;
        this.title = title;
        this.divider = divider;
    }

    @NonNull
    public static ImageTitleBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.image;
        ImageView image = ViewBindings.findChildViewById(rootView, id);
        if (image != null) {
            id = ResourceIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ResourceIds.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    return new ImageTitleBinding((FrameLayout) rootView, image, title, divider);
                }
            }
        }

        // For example, with image and title present and divider absent, id is ResourceIds.divider
        // here and the message names that resource.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
