/*
 * Binds a list row layout to typed fields: an icon and two text lines under a ConstraintLayout
 * root. inflate creates the row and hands its root to bind, which looks up the icon, title and
 * subtitle in that order and stops at the first one missing. On success all three views and the
 * root are returned together; otherwise a NullPointerException names the missing ID.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

public final class ListItemBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView iconView;
    public final TextView titleText;
    public final TextView subtitleText;

    public ListItemBinding(ConstraintLayout root, ImageView iconView, TextView titleText, TextView subtitleText) {
        this.root = root;
        this.iconView = iconView;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return ListItemBinding.inflate(inflater, null, false);
    }

    @NonNull
    public static ListItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates detached even when a parent is given. The parent only shapes layout params, and
        // addView below attaches when asked.
        View root = inflater.inflate(LayoutIds.listItem, parent, false);
        // parent must be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return ListItemBinding.bind(root);
    }

    @NonNull
    public static ListItemBinding bind(@NonNull View rootView) {
        // resId begins as the icon's ID, so a missing icon skips both branches and reaches the
        // throw with that ID.
        int resId = ViewIds.listIconView;
        ImageView iconView = ViewBindings.findChildViewById(rootView, resId);
        if (iconView != null) {
            int titleId = ViewIds.listTitleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, titleId);
            if (titleText != null) {
                int subtitleId = ViewIds.listSubtitleText;
                TextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleId);
                if (subtitleText != null) {
                    // The cast assumes the row's top view is a ConstraintLayout; any other class
                    // throws ClassCastException.
                    return new ListItemBinding((ConstraintLayout) rootView, iconView, titleText, subtitleText);
                }
                // Example: if the icon and title are found but the subtitle is null, resId becomes
                // the subtitle's ID and the message names it.
                resId = subtitleId;
            } else {
                resId = titleId;
            }
        }
        String missingId = rootView.getResources().getResourceName(resId);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
