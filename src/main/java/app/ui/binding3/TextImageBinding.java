/*
 * Binds a merge layout of two text views and an image that are inflated into a caller's parent,
 * which makes that parent the binding's root. inflate attaches ResourceIdsPrimary.textImage to the
 * parent and binds over it. bind looks up label, description and image in that order and throws
 * for the first one absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class TextImageBinding implements ViewBinding {
    public final View root;
    public final TextView title;
    public final TextView subtitle;
    public final ImageView image;

    @Override
    public View getRoot() {
        return root;
    }

    public TextImageBinding(View root, TextView title, TextView subtitle, ImageView image) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.image = image;
    }

    @NonNull
    public static TextImageBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.label;
        // The title field comes from ResourceIds.label, and the subtitle field from
        // ResourceIds.description.
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ResourceIds.description;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = ResourceIds.image;
                ImageView image = ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    // No cast is needed because root is typed as a plain View, so any container
                    // holding the three children works.
                    return new TextImageBinding(rootView, title, subtitle, image);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Merge layout: its views are inflated straight into the parent.
    @NonNull
    public static TextImageBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // This attaches the layout's views to parent, which is why bind then runs on parent
        // itself.
        inflater.inflate(ResourceIdsPrimary.textImage, parent);
        return TextImageBinding.bind(parent);
    }

}
