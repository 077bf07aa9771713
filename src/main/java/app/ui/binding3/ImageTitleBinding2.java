/*
 * Wraps a ConstraintLayout layout that shows an ImageView and a TextView title, binding both to
 * final fields. The inflate overloads create the layout from ResourceIdsPrimary.imageTitle2 and
 * delegate to bind. bind can also be called on a view inflated elsewhere. It checks the image id
 * and then the title id, and a missing one ends in a NullPointerException carrying that id's
 * resource name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ImageTitleBinding2 implements ViewBinding {
    
    public final ConstraintLayout root;
    
    @NonNull
    public final ImageView image;
    
    @NonNull
    public final TextView title;
    
    public ImageTitleBinding2(@NonNull ConstraintLayout root, @NonNull ImageView image, @NonNull TextView title) {
        this.root = root;
        this.image = image;
        this.title = title;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    
    @NonNull
    public static ImageTitleBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static ImageTitleBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching lets the root take layout params from it. The
        // separate addView keeps the returned root, not parent, as the view handed to bind.
        View root = inflater.inflate(ResourceIdsPrimary.imageTitle2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static ImageTitleBinding2 bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id kept for the error message.
        int id;
        missingId: {
            id = ResourceIds.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = ResourceIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            // Reached only when both lookups succeed. The root must be a ConstraintLayout for the
            // cast to pass.
            return new ImageTitleBinding2((ConstraintLayout) rootView, image, title);
        }
        // id names the last lookup tried: ResourceIds.image if the image is missing, otherwise
        // ResourceIds.title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
