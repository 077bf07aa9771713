/*
 * Binds a ConstraintLayout holding two image views, found under firstImage and secondImage and
 * exposed as image1 and image2. inflate builds ResourceIdsPrimary.doubleImage and hands its root
 * to bind. bind checks firstImage before secondImage, so when both are absent the error names
 * firstImage.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class DoubleImageBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView image1;
    public final ImageView image2;

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DoubleImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DoubleImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false keeps the returned view as the layout root
        // for bind while still applying the parent's layout params. A true attachToParent needs a
        // non-null parent.
        View root = inflater.inflate(ResourceIdsPrimary.doubleImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public DoubleImageBinding(ConstraintLayout root, ImageView image1, ImageView image2) {
        this.root = root;
        this.image1 = image1;
        this.image2 = image2;
    }

    @NonNull
    public static DoubleImageBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.firstImage;
        ImageView image1 = ViewBindings.findChildViewById(rootView, id);
        if (image1 != null) {
            id = ResourceIds.secondImage;
            ImageView image2 = ViewBindings.findChildViewById(rootView, id);
            if (image2 != null) {
                return new DoubleImageBinding((ConstraintLayout) rootView, image1, image2);
            }
        }

        // id shows which lookup failed: firstImage if image1 was null, otherwise secondImage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
