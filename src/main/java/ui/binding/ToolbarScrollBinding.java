/*
 * Binds a layout with a ConstraintLayout root to seven typed children: a toolbar, a scroll view, a
 * linear layout, a button, two text views and a plain view. inflate creates the tree from one
 * fixed layout resource and passes its root to bind. bind resolves each child by ID and either
 * builds the binding or throws with the resource name of the first missing ID.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * The references are fixed for one inflated tree, and a new root needs a new binding.
 */
public final class ToolbarScrollBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * Typed as AppCompatTextView, which is narrower than the TextView used for titleView. The
     * layout must place that class, or a subclass, under this ID.
     */
    @NonNull
    public final AppCompatTextView descriptionView;

    @NonNull
    public final NestedScrollView scrollView;

    /**
     * Uses the AppCompat Toolbar, while sibling bindings in this package type the same ID as
     * MaterialToolbar or ExpandingSearchToolbarView. The expected class is set per layout by the
     * local variable in bind.
     */
    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView titleView;

    public ToolbarScrollBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull MaterialButton actionButton,
            @NonNull AppCompatTextView descriptionView, @NonNull NestedScrollView scrollView,
            @NonNull Toolbar toolbar, @NonNull View dividerView, @NonNull TextView titleView) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.actionButton = actionButton;
        this.descriptionView = descriptionView;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.dividerView = dividerView;
        this.titleView = titleView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarScrollBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes the layout params. Attaching is false so that the inflated root,
        // not the parent, is returned and bound.
        View root = inflater.inflate(2131558534, parent, false);
        // parent must not be null when attachToParent is true, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in ascending ID order. A view of the wrong class throws ClassCastException at
     * its assignment instead of being reported as missing.
     */
    @NonNull
    public static ToolbarScrollBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // For example, if the button lookup at 2131362160 returns null, id stays at 2131362160,
        // and only the content layout lookup before it has run.
        missingId: {
            id = 2131362105;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362160;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131362961;
            AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
            if (descriptionView == null) {
                break missingId;
            }

            id = 2131363111;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131363419;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363420;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131363424;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            // Reached only when all seven children were found. The root must itself be a
            // ConstraintLayout.
            return new ToolbarScrollBinding((ConstraintLayout) rootView, contentLayout, actionButton,
                    descriptionView, scrollView, toolbar, dividerView, titleView);
        }
        // Runs only after a break and names the ID that failed in package:type/entry form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
