/*
 * Binds a layout whose root is a ZoomageView, exposed twice as root and image, with no child
 * lookups. inflate builds ResourceIdsPrimary.zoomImage and optionally adds it to a parent, and
 * bind casts the root.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jsibbold.zoomage.ZoomageView;

import app.res.ResourceIdsPrimary;

public final class ZoomImageBinding implements ViewBinding {
    public final ZoomageView root;
    public final ZoomageView image;

    @Override
    public ZoomageView getRoot() {
        return root;
    }

    @NonNull
    public static ZoomImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ZoomImageBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, this returns the ZoomageView itself rather than the parent,
        // which bind needs for its cast.
        View root = inflater.inflate(ResourceIdsPrimary.zoomImage, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ZoomImageBinding(ZoomageView root, ZoomageView image) {
        this.root = root;
        this.image = image;
    }

    @NonNull
    public static ZoomImageBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Any root that is not a ZoomageView fails both casts with ClassCastException.
        return new ZoomImageBinding((ZoomageView) rootView, (ZoomageView) rootView);
    }
}
