/*
 * Binds two TextViews, found under ResourceIds.sectionTitle and ResourceIds.subtitle, inside a
 * caller-supplied container. inflate adds the layout's views into a required parent and binds that
 * parent, so getRoot returns the caller's container. bind checks the title before the subtitle.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class TitleSubtitleBinding implements ViewBinding {
    
    public final View root;
    
    @NonNull
    public final TextView title;
    
    @NonNull
    public final TextView subtitle;
    
    public TitleSubtitleBinding(@NonNull View root, @NonNull TextView title, @NonNull TextView subtitle) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
    }
    
    @Override
    @NonNull
    public View getRoot() {
        return root;
    }
    
    @NonNull
    public static TitleSubtitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Checked before inflating, so a null parent gives a NullPointerException with the message
        // parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches the inflated views to parent, so bind searches parent
        // for them.
        inflater.inflate(ResourceIdsPrimary.titleSubtitle, parent);
        return bind(parent);
    }
    
    @NonNull
    public static TitleSubtitleBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id kept for the error message.
        int id;
        missingId: {
            id = ResourceIds.sectionTitle;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            id = ResourceIds.subtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle == null) {
                break missingId;
            }
            // rootView is stored without a cast, so any container holding both views is accepted.
            return new TitleSubtitleBinding(rootView, title, subtitle);
        }
        // Example: with the section title present and the subtitle absent, id is
        // ResourceIds.subtitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
