/*
 * Binds a layout whose root is a MaterialCardView holding one ImageView. Either inflate overload
 * ends in bind, which finds the image by id and throws a NullPointerException naming that id when
 * it is absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class CardImageBinding2 implements ViewBinding {
    
    public final MaterialCardView root;
    
    @NonNull
    public final ImageView image;
    
    public CardImageBinding2(@NonNull MaterialCardView root, @NonNull ImageView image) {
        this.root = root;
        this.image = image;
    }
    
    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return root;
    }
    
    @NonNull
    public static CardImageBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static CardImageBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, only shapes the root's layout params during inflation. Attaching
        // happens afterwards through addView, so bind receives the inflated card rather than
        // parent.
        View root = inflater.inflate(ResourceIdsPrimary.cardImage2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static CardImageBinding2 bind(@NonNull View rootView) {
        int id;
        // The block has no break. When the image lookup returns null, control falls out of the
        // block to the throw below, with id still set to ResourceIds.image.
        missingId: {
            id = ResourceIds.image;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image != null) {
                // The cast requires a MaterialCardView root; another root type throws
                // ClassCastException.
                return new CardImageBinding2((MaterialCardView) rootView, image);
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
