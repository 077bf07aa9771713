/*
 * Holds references to the views of one inflated row layout: a ConstraintLayout root with two text
 * views, two image buttons and two more text views. The inflate methods build the layout from
 * ResourceIdsPrimary.buttonRow and hand the new root to bind. bind finds each child by ID and
 * fails on the first one it cannot find. After either path, callers use the public final fields
 * directly, and nothing is looked up again later.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ButtonRowBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final TextView title;
    public final TextView subtitle;

    public final ImageButton firstButton;
    public final ImageButton secondButton;

    public final TextView amount;

    public final TextView total;



    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ButtonRowBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with attachToRoot false lets the inflater build layout params from
        // the parent while the attach decision stays here. If attachToParent is true and parent is
        // null, addView throws a NullPointerException.
        View root = inflater.inflate(ResourceIdsPrimary.buttonRow, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public ButtonRowBinding(
            ConstraintLayout root,
            TextView title,
            TextView subtitle,
            ImageButton firstButton,
            ImageButton secondButton,
            TextView amount,
            TextView total
    ) {
        this.root = root;
        this.title = title;
        this.subtitle = subtitle;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.amount = amount;
        this.total = total;
    }

    @NonNull
    public static ButtonRowBinding bind(@NonNull View rootView) {
        // id always holds the ID of the last lookup tried, so when the nested checks fall through
        // it names the first missing view. For example, if title and subtitle are found but
        // firstButton is not, id is still ResourceIds.firstButton and the message names that
        // resource.
        int id;
        id = ResourceIds.itemTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
            id = ResourceIds.itemSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
                id = ResourceIds.firstButton;
                ImageButton firstButton = ViewBindings.findChildViewById(rootView, id);
                if (firstButton != null) {
                    id = ResourceIds.secondButton;
                    ImageButton secondButton = ViewBindings.findChildViewById(rootView, id);
                    if (secondButton != null) {
                        id = ResourceIds.amount;
                        TextView amount = ViewBindings.findChildViewById(rootView, id);
                        if (amount != null) {
                            id = ResourceIds.total;
                            TextView total = ViewBindings.findChildViewById(rootView, id);
                            if (total != null) {
                                // Every child is non-null here. The cast throws ClassCastException
                                // if the layout's root is not a ConstraintLayout.
                                return new ButtonRowBinding(
                                        (ConstraintLayout) rootView,
                                        title,
                                        subtitle,
                                        firstButton,
                                        secondButton,
                                        amount,
                                        total
                                );
                            }
                        }
                    }
                }
            }
        }

        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
