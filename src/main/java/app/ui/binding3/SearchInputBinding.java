/*
 * Binds a ConstraintLayout search row containing two ImageViews and an EditText. The inflate
 * overloads build it from ResourceIdsPrimary.searchInput and hand the root to bind. bind looks up
 * the search image, the preview and the input in that order and stops at the first id it cannot
 * find. It throws a NullPointerException carrying that id's resource name; otherwise it returns a
 * binding holding all three views.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class SearchInputBinding implements ViewBinding {
    
    public final ConstraintLayout root;
    
    @NonNull
    public final ImageView image;
    
    @NonNull
    public final ImageView preview;
    
    @NonNull
    public final EditText input;
    
    public SearchInputBinding(@NonNull ConstraintLayout root, @NonNull ImageView image, @NonNull ImageView preview, @NonNull EditText input) {
        this.root = root;
        this.image = image;
        this.preview = preview;
        this.input = input;
    }
    
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
    
    @NonNull
    public static SearchInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static SearchInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so the returned root is the row itself. addView then needs a
        // non-null parent whenever attachToParent is true.
        View root = inflater.inflate(ResourceIdsPrimary.searchInput, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static SearchInputBinding bind(@NonNull View rootView) {
        // Leaves the block at the first missing view, with its id kept for the error message.
        int id;
        missingId: {
            id = ResourceIds.searchImage;
            ImageView image = ViewBindings.findChildViewById(rootView, id);
            if (image == null) {
                break missingId;
            }
            id = ResourceIds.preview;
            ImageView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }
            id = ResourceIds.input;
            EditText input = ViewBindings.findChildViewById(rootView, id);
            if (input == null) {
                break missingId;
            }
            // The root must be a ConstraintLayout; a different root type throws ClassCastException
            // at this cast.
            return new SearchInputBinding((ConstraintLayout) rootView, image, preview, input);
        }
        // Example: with the search image found but the preview absent, id is ResourceIds.preview
        // and the input is never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
