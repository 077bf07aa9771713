/*
 * Inflates or binds the screen_detail layout and holds typed references to its app bar, toolbar,
 * recycler list, empty and overlay views, retry button, content Group, and the project's
 * RefundErrorView and ProgressView. Both inflate overloads pass the inflated root to bind. bind
 * resolves nine child IDs in a fixed order and throws naming the first ID it cannot find, so a
 * returned binding has every field set. The fields and lookup order match RefundListScreenBinding;
 * only the layout and the list's ID differ.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import ru.ralvara.core.ui.views.ProgressView;
import ru.ralvara.core.ui.views.RefundErrorView;

public final class RefundDetailScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View emptyView;

    @NonNull
    public final RecyclerView itemsList;

    @NonNull
    public final MaterialButton retryButton;

    @NonNull
    public final RefundErrorView errorView;

    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final View overlayView;

    @NonNull
    public final Group contentGroup;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Arguments are positional; emptyView and overlayView are both plain View, so exchanging them
     * compiles and silently swaps what each field refers to.
     */
    public RefundDetailScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull View emptyView, @NonNull Group contentGroup,
            @NonNull MaterialButton retryButton, @NonNull View overlayView,
            @NonNull RefundErrorView errorView, @NonNull ProgressView progressView,
            @NonNull RecyclerView itemsList, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.emptyView = emptyView;
        this.contentGroup = contentGroup;
        this.retryButton = retryButton;
        this.overlayView = overlayView;
        this.errorView = errorView;
        this.progressView = progressView;
        this.itemsList = itemsList;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RefundDetailScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so layout parameters from the root's attributes are not applied
        // here.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefundDetailScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the screen's root rather than the parent, and
        // bind expects that root.
        View root = inflater.inflate(R.layout.screen_detail, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must not be null, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefundDetailScreenBinding bind(@NonNull View rootView) {
        int id;
        // Each step sets id before looking it up, so a break leaves id naming the missing view.
        missingId: {
            id = R.id.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.empty_view;
            View emptyView = ViewBindings.findChildViewById(rootView, id);
            if (emptyView == null) {
                break missingId;
            }

            id = R.id.content_group;
            // A Group is a ConstraintLayout helper but still a View, so it is found by ID like the
            // other children.
            Group contentGroup = ViewBindings.findChildViewById(rootView, id);
            if (contentGroup == null) {
                break missingId;
            }

            id = R.id.retry_button;
            MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.overlay_view;
            View overlayView = ViewBindings.findChildViewById(rootView, id);
            if (overlayView == null) {
                break missingId;
            }

            id = R.id.error_view;
            // The generic lookup casts to the declared type, so a view of another class carrying
            // this ID throws ClassCastException here instead of breaking out.
            RefundErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = R.id.progress_view;
            ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            // The list on this screen uses the ID detail_list.
            id = R.id.detail_list;
            RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
            if (itemsList == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Throws ClassCastException unless the layout root is a ConstraintLayout.
            return new RefundDetailScreenBinding((ConstraintLayout) rootView, appBar, emptyView,
                    contentGroup, retryButton, overlayView, errorView, progressView, itemsList,
                    toolbar);
        }
        // For example, if only toolbar is absent, all eight earlier lookups pass, the last check
        // breaks out, and the message ends with toolbar's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
