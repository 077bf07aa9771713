/*
 * Wraps a card layout holding three image views, found under the IDs leadingImage, image and
 * trailingImage and stored as image1, image2 and image3 in that order. Both inflate overloads
 * build ResourceIdsPrimary.cardImage and pass the new root to bind, which resolves the images one
 * by one and stops at the first absent ID. The fields are final, so the binding keeps the same
 * view objects for its lifetime.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class CardImageBinding implements ViewBinding {
    public final MaterialCardView root;
    public final ImageView image1;
    public final ImageView image2;

    public final ImageView image3;

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    @NonNull
    public static CardImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so layout params can be generated. The view is added by hand
        // below when attachToParent is set, and that path needs a non-null parent.
        View root = inflater.inflate(ResourceIdsPrimary.cardImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public CardImageBinding(MaterialCardView root, ImageView image1, ImageView image2, ImageView image3) {
        this.root = root;
        this.image1 = image1;
        this.image2 = image2;
        this.image3 = image3;
    }

    @NonNull
    public static CardImageBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.leadingImage;
        ImageView image1 = ViewBindings.findChildViewById(rootView, id);
        if (image1 != null) {
            id = ResourceIds.image;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 != null) {
                id = ResourceIds.trailingImage;
                ImageView image3 = ViewBindings.findChildViewById(rootView, id);
                if (image3 != null) {
                    // rootView must be a MaterialCardView, or this cast throws.
                    return new CardImageBinding((MaterialCardView) rootView, image1, image2, image3);
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
