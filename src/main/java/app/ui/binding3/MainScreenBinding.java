/*
 * Binds the main-screen layout: a ConstraintLayout root with a content LinearLayout, a
 * RecyclerView, a toolbar, a divider and a title. inflate creates the tree and calls bind, which
 * resolves the five children in a fixed order. bind returns a binding only when all five are
 * found; otherwise it throws naming the first missing id. It uses the same ResourceIds entries as
 * DetailScreenBinding and differs only in the layout resource it inflates.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.MaterialToolbar;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding wrapper for a main-screen container with toolbar, divider, title and RecyclerView.
 */
public final class MainScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final MaterialToolbar toolbar;
    /**
     * Held as a plain View, so the divider id may sit on any kind of view.
     */
    @NonNull
    public final View divider;
    @NonNull
    public final TextView titleText;

    public MainScreenBinding(
            @NonNull ConstraintLayout root,
            @NonNull LinearLayout contentLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull MaterialToolbar toolbar,
            @NonNull View divider,
            @NonNull TextView titleText
    ) {
        this.root = root;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.divider = divider;
        this.titleText = titleText;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MainScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent layout parameters and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only supplies layout parameters during inflation. When attachToParent is true
        // the view is added just below, which requires a non-null parent.
        View view = inflater.inflate(ResourceIdsPrimary.mainScreen, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MainScreenBinding bind(@NonNull View view) {
        // Lookups run content layout, list, toolbar, divider, title. id follows each step, so if
        // only the divider is missing, the message reports toolbarDivider and the title lookup is
        // skipped.
        int id = ResourceIds.contentLayout;
        LinearLayout contentLayout = ViewBindings.findChildViewById(view, id);
        if (contentLayout != null) {
            id = ResourceIds.recyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = ResourceIds.toolbar;
                MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
                if (toolbar != null) {
                    id = ResourceIds.toolbarDivider;
                    View divider = ViewBindings.findChildViewById(view, id);
                    if (divider != null) {
                        id = ResourceIds.toolbarTitle;
                        TextView titleText = ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            // The root must be a ConstraintLayout; argument order has to match the
                            // constructor's parameter order.
                            return new MainScreenBinding((ConstraintLayout) view, contentLayout, recyclerView, toolbar, divider, titleText);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
