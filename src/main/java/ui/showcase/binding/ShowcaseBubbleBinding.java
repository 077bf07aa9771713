/*
 * View binding for the showcaseBubble layout: inflate creates the view tree, and bind finds the
 * ShowcaseBubbleView by id and wraps it with the root. The root also serves as contentLayout, so
 * both fields refer to the same ConstraintLayout.
 */
package ui.showcase.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.showcase.res.ShowcaseIds;
import ui.showcase.res.ShowcaseLayouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.feature.showcase.ui.view.ShowcaseBubbleView;

public final class ShowcaseBubbleBinding implements ViewBinding {
    public final ShowcaseBubbleView bubbleView;
    public final ConstraintLayout contentLayout;
    public final ConstraintLayout root;

    public ShowcaseBubbleBinding(ConstraintLayout constraintLayout, ShowcaseBubbleView showcaseBubbleView, ConstraintLayout constraintLayout2) {
        this.root = constraintLayout;
        this.bubbleView = showcaseBubbleView;
        this.contentLayout = constraintLayout2;
    }

    @NonNull
    public static ShowcaseBubbleBinding bind(@NonNull View view) {
        int id = ShowcaseIds.bubbleView;
        ShowcaseBubbleView showcaseBubbleView = (ShowcaseBubbleView) ViewBindings.findChildViewById(view, id);
        if (showcaseBubbleView != null) {
            // The cast throws ClassCastException if the bound view is not a ConstraintLayout.
            ConstraintLayout constraintLayout = (ConstraintLayout) view;
            return new ShowcaseBubbleBinding(constraintLayout, showcaseBubbleView, constraintLayout);
        }
        // Reached only when the bubble view is absent; the message names the missing resource id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ShowcaseBubbleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ShowcaseBubbleBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflating without attaching and adding the view afterwards makes bind run on the
        // inflated layout root rather than the parent. When attachToParent is true, viewGroup must
        // not be null.
        View inflate = layoutInflater.inflate(ShowcaseLayouts.showcaseBubble, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }
}
