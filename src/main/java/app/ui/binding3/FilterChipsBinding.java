/*
 * Binds a layout in which a label sits beside a HorizontalScrollView that holds a ChipGroup, with
 * all of it under a ConstraintLayout root. inflate produces the view tree and bind resolves the
 * scroll view, label, inner layout and chip group in that order. bind returns the binding only
 * when all four children are found; otherwise it throws with the missing view's resource name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding wrapper for a label combined with a horizontally scrollable ChipGroup.
 */
public final class FilterChipsBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ChipGroup chipGroup;
    /**
     * A ConstraintLayout found by id below the root, held separately from root.
     */
    @NonNull
    public final ConstraintLayout filterLayout;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final HorizontalScrollView scrollView;

    /**
     * Parameter order follows bind's lookup order rather than the field order above.
     */
    public FilterChipsBinding(
            @NonNull ConstraintLayout root,
            @NonNull HorizontalScrollView scrollView,
            @NonNull TextView labelText,
            @NonNull ConstraintLayout filterLayout,
            @NonNull ChipGroup chipGroup
    ) {
        this.root = root;
        this.scrollView = scrollView;
        this.labelText = labelText;
        this.filterLayout = filterLayout;
        this.chipGroup = chipGroup;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FilterChipsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so no parent layout parameters are applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FilterChipsBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflation never attaches by itself; the branch below adds the view when attachToParent
        // is true, which needs a non-null parent.
        View view = inflater.inflate(ResourceIdsPrimary.filterChips, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FilterChipsBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so the throw below can report it. For example, a
        // layout with scroll view and label but no filterLayout gives a message naming
        // filterLayout's resource.
        int id = ResourceIds.filterScroll;
        HorizontalScrollView scrollView = ViewBindings.findChildViewById(view, id);
        if (scrollView != null) {
            id = ResourceIds.filterLabel;
            TextView labelText = ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                id = ResourceIds.filterLayout;
                ConstraintLayout filterLayout = ViewBindings.findChildViewById(view, id);
                if (filterLayout != null) {
                    id = ResourceIds.filterChipGroup;
                    ChipGroup chipGroup = ViewBindings.findChildViewById(view, id);
                    if (chipGroup != null) {
                        // Requires the root to be a ConstraintLayout; a different root type raises
                        // a ClassCastException.
                        return new FilterChipsBinding((ConstraintLayout) view, scrollView, labelText, filterLayout, chipGroup);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
