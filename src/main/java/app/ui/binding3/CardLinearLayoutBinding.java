/*
 * Binds a card layout whose MaterialCardView root holds one required LinearLayout content
 * container. The parameterless inflate passes a null parent. The full overload inflates the root
 * detached, adds it to the parent when asked, and hands it to bind. bind finds the container by id
 * or throws with that id's resource name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class CardLinearLayoutBinding implements ViewBinding {
    public final MaterialCardView rootView;

    public final LinearLayout contentLayout;

    public CardLinearLayoutBinding(MaterialCardView rootView, LinearLayout contentLayout) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static CardLinearLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static CardLinearLayoutBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        // When attachToParent is true, parent must be non-null for the addView call that follows.
        View root = inflater.inflate(ResourceIdsPrimary.cardLinearLayout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static CardLinearLayoutBinding bind(@NonNull View rootView) {
        // With a single required child, the failure message can only ever name cardContent.
        int id = ResourceIds.cardContent;
        LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);

        if (contentLayout != null) {
            // rootView must be a MaterialCardView; otherwise this cast fails even though the child
            // lookup succeeded.
            return new CardLinearLayoutBinding((MaterialCardView)rootView, contentLayout);
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
