/*
 * Holds typed references to the four required children of the alternate list item layout and to
 * its ConstraintLayout root. inflate creates the tree from DialogLayouts.listItemAlt and passes
 * the root to bind. bind finds each child by id in turn and either returns a filled binding or
 * throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.DialogIds;
import res.DialogLayouts;

public final class ListItemAltBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView footerText;

    @NonNull
    public static ListItemAltBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemAltBinding inflate(
            @NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(DialogLayouts.listItemAlt, parent, false);
        if (attachToParent) {
            // Adding by hand after inflation keeps the value handed to bind equal to the new root,
            // so when attachToParent is true a non-null parent is required.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Parameters follow the order in which bind finds the views (title, subtitle, icon, footer),
     * not the field order. Swapping two TextView arguments still compiles, so callers must match
     * arguments by position.
     */
    public ListItemAltBinding(@NonNull ConstraintLayout root, @NonNull TextView titleText,
            @NonNull TextView subtitleText, @NonNull ImageView iconImage,
            @NonNull TextView footerText) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.footerText = footerText;
    }

    @NonNull
    public static ListItemAltBinding bind(@NonNull View rootView) {
        // Each successful lookup moves id on to the next view, so at the throw id names the view
        // whose lookup failed.
        int id = DialogIds.headerText;
        TextView titleText = ViewBindings.findChildViewById(rootView, id);
        if (titleText != null) {
            id = DialogIds.titleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText != null) {
                id = DialogIds.iconImage;
                ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                if (iconImage != null) {
                    id = DialogIds.footerText;
                    TextView footerText = ViewBindings.findChildViewById(rootView, id);
                    if (footerText != null) {
                        return new ListItemAltBinding((ConstraintLayout) rootView, titleText,
                                subtitleText, iconImage, footerText);
                    }
                }
            }
        }
        // Reached only when a lookup returns null; the message carries the resource name of that
        // id.
        throw new NullPointerException("Missing required view with ID: ".concat(
            rootView.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }
}
