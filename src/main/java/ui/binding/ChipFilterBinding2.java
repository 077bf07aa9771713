/*
 * Binds a layout with a ConstraintLayout root to ten typed child views: two chips, a chip group, a
 * horizontal scroller, a recycler list, a pull-to-refresh container, an error view, a search
 * toolbar and two plain views. inflate builds the tree from one fixed layout resource and passes
 * its root to bind. bind resolves each child by ID and either builds the binding or throws with
 * the resource name of the first ID it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

import ru.ralvara.core.ui.views.ExpandingSearchToolbarView;
import ru.ralvara.core.ui.views.FullScreenErrorView;

/**
 * All references are fixed when bind runs, so a binding belongs to exactly one inflated tree.
 */
public final class ChipFilterBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * firstChip and secondChip are looked up separately from chipGroup, so nothing here checks
     * that they belong to that group.
     */
    @NonNull
    public final Chip firstChip;

    @NonNull
    public final ChipGroup chipGroup;

    @NonNull
    public final View dividerView;

    @NonNull
    public final FullScreenErrorView errorView;

    @NonNull
    public final Chip secondChip;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final HorizontalScrollView scrollView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final ExpandingSearchToolbarView searchToolbar;

    /**
     * Held only as a plain View, with no subclass API unless the caller casts it.
     */
    @NonNull
    public final View footerView;

    public ChipFilterBinding2(@NonNull ConstraintLayout rootView, @NonNull Chip firstChip,
            @NonNull ChipGroup chipGroup, @NonNull View dividerView,
            @NonNull FullScreenErrorView errorView, @NonNull Chip secondChip,
            @NonNull RecyclerView recyclerView, @NonNull HorizontalScrollView scrollView,
            @NonNull SwipeRefreshLayout refreshLayout,
            @NonNull ExpandingSearchToolbarView searchToolbar, @NonNull View footerView) {
        this.rootView = rootView;
        this.firstChip = firstChip;
        this.chipGroup = chipGroup;
        this.dividerView = dividerView;
        this.errorView = errorView;
        this.secondChip = secondChip;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
        this.searchToolbar = searchToolbar;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChipFilterBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChipFilterBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left false so that the returned view is the inflated root rather than the
        // parent. The parent, when one is given, still supplies the layout params.
        View root = inflater.inflate(2131558539, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Children are resolved in ascending ID order. A view of the wrong class fails with
     * ClassCastException at its assignment instead of going to the missing-view message.
     */
    @NonNull
    public static ChipFilterBinding2 bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        missingId: {
            id = 2131362102;
            Chip firstChip = ViewBindings.findChildViewById(rootView, id);
            if (firstChip == null) {
                break missingId;
            }

            id = 2131362111;
            ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
            if (chipGroup == null) {
                break missingId;
            }

            id = 2131362115;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131362317;
            FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = 2131362726;
            Chip secondChip = ViewBindings.findChildViewById(rootView, id);
            if (secondChip == null) {
                break missingId;
            }

            id = 2131362728;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131363111;
            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131363320;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            // This ID is typed as ExpandingSearchToolbarView here, while other bindings in this
            // package type the same number as a toolbar class. The expected class comes only from
            // the local variable, so this layout must place that exact class, or a subclass, under
            // the ID.
            id = 2131363419;
            ExpandingSearchToolbarView searchToolbar = ViewBindings.findChildViewById(rootView, id);
            if (searchToolbar == null) {
                break missingId;
            }

            id = 2131363420;
            View footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // Reached only when all ten children were found. The root itself must be a
            // ConstraintLayout, or this cast throws.
            return new ChipFilterBinding2((ConstraintLayout) rootView, firstChip, chipGroup,
                    dividerView, errorView, secondChip, recyclerView, scrollView, refreshLayout,
                    searchToolbar, footerView);
        }
        // Reached only through a break. id still holds the ID whose lookup returned null, and it
        // is turned into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
