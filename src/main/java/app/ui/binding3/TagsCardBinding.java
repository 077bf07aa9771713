/*
 * Binds a ConstraintLayout card with a FlexboxLayout of tags, an ImageView and a TextView title.
 * Both inflate overloads create the card from ResourceIdsPrimary.tagsCard and pass its root to
 * bind. bind looks up tags, then the image, then the title. The first id not found beneath the
 * root ends the search and is reported in a NullPointerException.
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

import com.google.android.flexbox.FlexboxLayout;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class TagsCardBinding implements ViewBinding {
    
    public final ConstraintLayout root;
    
    @NonNull
    public final FlexboxLayout tags;
    
    @NonNull
    public final ImageView image;
    
    @NonNull
    public final TextView title;
    
    public TagsCardBinding(@NonNull ConstraintLayout root, @NonNull FlexboxLayout tags, @NonNull ImageView image, @NonNull TextView title) {
        this.root = root;
        this.tags = tags;
        this.image = image;
        this.title = title;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    
    @NonNull
    public static TagsCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static TagsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is given to the inflater only for layout params. The card is attached separately
        // through addView, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.tagsCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static TagsCardBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id kept for the error message.
        int id;
        missingId: {
            id = ResourceIds.tags;
            FlexboxLayout tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }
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
            // Reached only when all three lookups succeed. The root must also be a
            // ConstraintLayout, or the cast throws ClassCastException.
            return new TagsCardBinding((ConstraintLayout) rootView, tags, image, title);
        }
        // Example: a card with tags but no image leaves id at ResourceIds.image, so the message
        // names it and the title lookup never runs.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
