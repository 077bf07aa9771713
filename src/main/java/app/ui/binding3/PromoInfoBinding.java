/*
 * Binds a promo info layout: a ConstraintLayout root with a title TextView, an ImageView icon and
 * a LinearLayout container. The inflate overloads build the tree and pass its root to bind. bind
 * finds title, icon and container in that order and throws a NullPointerException naming the first
 * id missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class PromoInfoBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView title;

    /**
     * Parameter order (title, icon, container) follows the lookup order in bind.
     */
    public PromoInfoBinding(@NonNull ConstraintLayout root, @NonNull TextView title,
            @NonNull ImageView icon, @NonNull LinearLayout container) {
        this.root = root;
        this.title = title;
        this.icon = icon;
        this.container = container;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static PromoInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PromoInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null; it is only used for layout params, and attaching is left to
        // attachToParent.
        View root = inflater.inflate(ResourceIdsPrimary.promoInfo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PromoInfoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The title is found by ResourceIds.title, the same id HeaderBinding uses for its
            // label.
            id = ResourceIds.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ResourceIds.icon;
                ImageView icon = ViewBindings.findChildViewById(rootView, id);
                if (icon != null) {
                    id = ResourceIds.container;
                    LinearLayout container = ViewBindings.findChildViewById(rootView, id);
                    if (container != null) {
                        // The root must be a ConstraintLayout, otherwise the cast throws
                        // ClassCastException.
                        return new PromoInfoBinding((ConstraintLayout) rootView, title, icon, container);
                    }
                    // Only the container miss breaks out explicitly. A missing title or icon falls
                    // out of the nested ifs to the same point, so all three failures reach the
                    // throw below with id naming the absent view.
                    break missingId;
                }
            }
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
