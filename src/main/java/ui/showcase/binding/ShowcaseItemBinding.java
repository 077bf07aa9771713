/*
 * View binding for the showcaseItem layout, which requires an icon, title, subtitle and caption
 * inside a ConstraintLayout root. bind looks these up in that order and stops at the first one
 * missing. inflate builds the tree and hands it to bind. root and container are the same view.
 */
package ui.showcase.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import ui.showcase.res.ShowcaseIds;
import ui.showcase.res.ShowcaseLayouts;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ShowcaseItemBinding implements ViewBinding {
    public final TextView caption;
    public final ConstraintLayout container;
    public final ImageView icon;
    public final ConstraintLayout root;
    public final TextView subtitle;
    public final TextView title;

    public ShowcaseItemBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, ConstraintLayout constraintLayout2, TextView textView2, TextView textView3) {
        this.root = constraintLayout;
        this.icon = imageView;
        this.title = textView;
        this.container = constraintLayout2;
        this.subtitle = textView2;
        this.caption = textView3;
    }

    @NonNull
    public static ShowcaseItemBinding bind(@NonNull View view) {
        // id is overwritten before each lookup, so when one fails it still holds the id that was
        // not found, and the error names it.
        int id = ShowcaseIds.icon;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView != null) {
            id = ShowcaseIds.title;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The root is cast only after title is found, so a non-ConstraintLayout root that
                // has an icon and a title throws ClassCastException before subtitle is checked.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                id = ShowcaseIds.subtitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, id);
                if (textView2 != null) {
                    id = ShowcaseIds.caption;
                    TextView textView3 = (TextView) ViewBindings.findChildViewById(view, id);
                    if (textView3 != null) {
                        return new ShowcaseItemBinding(constraintLayout, imageView, textView, constraintLayout, textView2, textView3);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ShowcaseItemBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ShowcaseItemBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflation never attaches by itself, so bind receives the layout root. The view is added
        // to viewGroup only when attachToParent is true, and viewGroup must then not be null.
        View inflate = layoutInflater.inflate(ShowcaseLayouts.showcaseItem, viewGroup, false);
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
