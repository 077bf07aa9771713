/*
 * Holds the views of a layout with a ConstraintLayout root, mixing classic widgets with a
 * ComposeView. The eleven children are a frame, an image, two texts, a card, a linear layout, an
 * error view, an extended floating action button, a refresh container, a recycler subclass and the
 * ComposeView. inflate creates the tree from one fixed layout resource and passes its root to
 * bind. bind finds every child by ID and either builds the binding or throws with the name of the
 * first ID it could not find.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import ru.ralvara.core.ui.views.FullScreenErrorView;
import ru.ralvara.core.ui.views.OrientationAwareRecyclerView;

/**
 * The fields keep references for the life of one inflated tree. Nothing in this binding refreshes
 * them or checks them again.
 */
public final class ListScreenBinding2 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FrameLayout contentFrame;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final FullScreenErrorView errorView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final ExtendedFloatingActionButton actionButton;

    /**
     * Typed as OrientationAwareRecyclerView, so the layout must use that class, or a subclass,
     * under this ID. Otherwise bind fails with ClassCastException.
     */
    @NonNull
    public final OrientationAwareRecyclerView recyclerView;

    /**
     * The ComposeView is only found and stored here. Giving it content is left to callers after
     * bind returns.
     */
    @NonNull
    public final ComposeView composeView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final CardView cardView;

    public ListScreenBinding2(@NonNull ConstraintLayout rootView,
            @NonNull FrameLayout contentFrame, @NonNull ImageView imageView,
            @NonNull FullScreenErrorView errorView, @NonNull TextView titleView,
            @NonNull ExtendedFloatingActionButton actionButton,
            @NonNull OrientationAwareRecyclerView recyclerView,
            @NonNull ComposeView composeView, @NonNull LinearLayout contentLayout,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull TextView subtitleView,
            @NonNull CardView cardView) {
        this.rootView = rootView;
        this.contentFrame = contentFrame;
        this.imageView = imageView;
        this.errorView = errorView;
        this.titleView = titleView;
        this.actionButton = actionButton;
        this.recyclerView = recyclerView;
        this.composeView = composeView;
        this.contentLayout = contentLayout;
        this.refreshLayout = refreshLayout;
        this.subtitleView = subtitleView;
        this.cardView = cardView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListScreenBinding2 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, shapes the root's layout params, but attaching stays false so that
        // the call returns the inflated root and not the parent.
        View root = inflater.inflate(2131558533, parent, false);
        // parent must not be null when attachToParent is true, since addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups go in ascending ID order, and each result is cast to its local variable's type. A
     * wrong class throws ClassCastException there instead of producing the missing-view message.
     */
    @NonNull
    public static ListScreenBinding2 bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // For example, if every lookup through 2131363501 succeeds and the one for 2131363502
        // returns null, the break leaves id at 2131363502. That value is the one named in the
        // exception.
        missingId: {
            id = 2131361970;
            FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
            if (contentFrame == null) {
                break missingId;
            }

            id = 2131362146;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362317;
            FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = 2131362402;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131362428;
            ExtendedFloatingActionButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131362580;
            OrientationAwareRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131363016;
            ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
            if (composeView == null) {
                break missingId;
            }

            id = 2131363114;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131363320;
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131363501;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = 2131363502;
            CardView cardView = ViewBindings.findChildViewById(rootView, id);
            if (cardView == null) {
                break missingId;
            }

            // Reached only when all eleven children are non-null. The root must itself be a
            // ConstraintLayout for this cast to succeed.
            return new ListScreenBinding2((ConstraintLayout) rootView, contentFrame, imageView,
                    errorView, titleView, actionButton, recyclerView, composeView, contentLayout,
                    refreshLayout, subtitleView, cardView);
        }
        // Runs only after a break and converts the numeric ID into its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
