/*
 * Binds a layout with a ConstraintLayout root holding two text views and an image. inflate creates
 * the root detached, attaches it on request, and calls bind. bind resolves the three children in
 * order, returning the binding when all are present or throwing with the first missing id's name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class TextsWithImageBinding implements ViewBinding {
    public final ConstraintLayout rootView;

    public final TextView firstText;

    public final ImageView image;

    public final TextView secondText;

    /**
     * The constructor takes both texts before the image, while the field order puts the image
     * between them.
     */
    public TextsWithImageBinding(ConstraintLayout rootView, TextView firstText, TextView secondText,
                                 ImageView image) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.image = image;
        this.secondText = secondText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static TextsWithImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static TextsWithImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                boolean attachToParent) {
        // When attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(ResourceIdsPrimary.textsWithImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static TextsWithImageBinding bind(@NonNull View rootView) {
        // firstText is read from leadingItem, the id ButtonWithTextsBinding uses for its button.
        // Here the view must be a TextView or a subclass, or the cast throws.
        int id = ResourceIds.leadingItem;
        TextView firstText = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (firstText != null) {
            // secondText comes from titleText; if it is missing, image is never searched.
            id = ResourceIds.titleText;
            TextView secondText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if (secondText != null) {
                id = ResourceIds.image;
                ImageView image = (ImageView)ViewBindings.findChildViewById(rootView, id);
                if (image != null) {
                    // The root must be a ConstraintLayout for this cast.
                    return new TextsWithImageBinding((ConstraintLayout)rootView, firstText, secondText, image);
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
