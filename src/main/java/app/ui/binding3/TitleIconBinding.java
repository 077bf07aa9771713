/*
 * Binds a ConstraintLayout header with a title TextView, an ImageView icon and a subtitle
 * TextView. The inflate overloads create it from ResourceIdsPrimary.titleIcon and hand the root to
 * bind. bind looks up the title, then the icon, then the subtitle. The ids it uses are heading,
 * image and caption, so the field names do not match the ids. A missing view stops the search with
 * a NullPointerException naming its id.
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

public final class TitleIconBinding implements ViewBinding {
    
    public final ConstraintLayout root;
    
    @NonNull
    public final TextView title;
    
    @NonNull
    public final ImageView icon;
    
    @NonNull
    public final TextView subtitle;
    
    public TitleIconBinding(@NonNull ConstraintLayout root, @NonNull TextView title, @NonNull ImageView icon, @NonNull TextView subtitle) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    
    @NonNull
    public static TitleIconBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static TitleIconBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so that bind receives the header itself. When
        // attachToParent is true, parent must be non-null for the addView call.
        View root = inflater.inflate(ResourceIdsPrimary.titleIcon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static TitleIconBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id kept for the error message.
        int id;
        missingId: {
            id = ResourceIds.heading;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = ResourceIds.image;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }
            id = ResourceIds.caption;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            // All three views were found; the cast still requires a ConstraintLayout root.
            return new TitleIconBinding((ConstraintLayout) rootView, title, icon, subtitle);
        }
        // Example: heading and image present but caption absent leaves id at ResourceIds.caption,
        // so that entry appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
