/*
 * Binds a layout with a FrameLayout root holding one text view and two images. inflate creates the
 * root detached, attaches it if asked, and hands it to bind. bind looks the three children up one
 * after another and returns the binding, or throws naming the first id it could not find.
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

public final class FrameImagesBinding implements ViewBinding {
    public final FrameLayout rootView;

    public final ImageView firstImage;

    public final ImageView secondImage;

    public final TextView text;

    /**
     * text comes before the images here, unlike the field declarations. Callers building the
     * binding by hand must follow the parameter order.
     */
    public FrameImagesBinding(FrameLayout rootView, TextView text, ImageView firstImage,
                              ImageView secondImage) {
        this.rootView = rootView;
        this.text = text;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FrameImagesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static FrameImagesBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                             boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.frameImages, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static FrameImagesBinding bind(@NonNull View rootView) {
        // Lookup order is frameText, frameImage, image. For example, if frameText is found but
        // frameImage is not, id still holds frameImage when the chain falls through, so the
        // message names it and image is never searched.
        int id = ResourceIds.frameText;
        TextView text = (TextView)ViewBindings.findChildViewById(rootView, id);
        if (text != null) {
            id = ResourceIds.frameImage;
            ImageView firstImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
            if (firstImage != null) {
                id = ResourceIds.image;
                // secondImage comes from the id image, the same id that ButtonBarrierImageBinding
                // and TextsWithImageBinding read for their image field.
                ImageView secondImage = (ImageView)ViewBindings.findChildViewById(rootView, id);

                if (secondImage != null) {
                    // The root must be a FrameLayout for this cast to succeed.
                    return new FrameImagesBinding((FrameLayout)rootView, text, firstImage, secondImage);
                }
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
