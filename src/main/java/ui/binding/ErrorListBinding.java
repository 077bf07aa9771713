package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.R;
import ru.ralvara.core.ui.views.FullScreenErrorView;
import ru.ralvara.core.ui.views.ProgressView;

import app.ui.binding3.ListItemBinding2;

/**
 * A view binding for the file error_list.xml.
 */
public final class ErrorListBinding implements ViewBinding {
    /**
     * The root view with which this binding is associated.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * @id/empty_view
     */
    @NonNull
    public final View overlayView;

    /**
     * @id/error_view
     */
    @NonNull
    public final FullScreenErrorView errorView;

    /**
     * @id/recycler_view
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * @id/progress_view
     */
    @NonNull
    public final ProgressView progressView;

    /**
     * @id/toolbar
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * @id/title
     */
    @NonNull
    public final TextView titleText;

    /**
     * @id/stub
     */
    @NonNull
    public final ListItemBinding2 stubBinding;

    /**
     * Creates a binding from the given views.
     *
     * @param rootView     The root view of the layout.
     * @param overlayView  View identified by @id/empty_view
     * @param errorView    View identified by @id/error_view
     * @param recyclerView View identified by @id/recycler_view
     * @param progressView
     * @param toolbar
     * @param titleText    View identified by @id/title
     * @param stubBinding  View identified by @id/stub
     */
    public ErrorListBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull View overlayView,
        @NonNull FullScreenErrorView errorView,
        @NonNull RecyclerView recyclerView,
        @NonNull ProgressView progressView,
        @NonNull Toolbar toolbar,
        @NonNull TextView titleText,
        @NonNull ListItemBinding2 stubBinding
    ) {
        this.rootView = rootView;
        this.overlayView = overlayView;
        this.errorView = errorView;
        this.recyclerView = recyclerView;
        this.progressView = progressView;
        this.toolbar = toolbar;
        this.titleText = titleText;
        this.stubBinding = stubBinding;
    }

    /**
     * @return this instance's root view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater The {@link LayoutInflater} object to inflate markup resources.
     */
    @NonNull
    public static ErrorListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it.
     *
     * @param inflater       The {@link LayoutInflater} object to inflate markup resources.
     * @param parent The parent for the inflated layout.
     * @param attach       {@code true} if the inflated hierarchy should be added to the parent;{@code false} otherwise.
     */
    @NonNull
    public static ErrorListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attach
    ) {
        // attachToRoot false makes inflate return the layout root for bind. When attach is true,
        // parent must not be null.
        final View rootView = inflater.inflate(R.layout.error_list, parent, false);
        if (attach) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds an inflated error_list.xml hierarchy.
     *
     * @param view The root view of the inflated layout.
     * @throws NullPointerException if a required child view is missing.
     */
    @NonNull
    public static ErrorListBinding bind(@NonNull View view) {
        @NonNull View overlayView;

        @NonNull FullScreenErrorView errorView;

        @NonNull RecyclerView recyclerView;

        @NonNull ProgressView progressView;

        @NonNull Toolbar toolbar;

        @NonNull TextView titleText;

        @NonNull ListItemBinding2 stubBinding;

        View view2;
        int viewId;

        // viewId is set before each of the seven lookups, so a break leaves the first missing id
        // for the message and skips the rest.
        missingId: {
            // The view with @id/empty_view is kept as overlayView.
            viewId = R.id.empty_view;
            if ((overlayView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.error_view;
            if ((errorView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.recycler_view;
            if ((recyclerView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.progress_view;
            if ((progressView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.toolbar;
            if ((toolbar = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            // The view with @id/title is kept as titleText.
            viewId = R.id.title;
            if ((titleText = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            // stub is checked last. Only its root view is found here, and it must already be in
            // the hierarchy.
            viewId = R.id.stub;
            if ((view2 = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            // Any exception from the nested bind propagates as is, without the message below.
            // Since it runs last, every other id has already been found by then.
            stubBinding = ListItemBinding2.bind(view2);

            // The root is cast to ConstraintLayout only after all children and the nested binding
            // are ready.
            return new ErrorListBinding(
                (ConstraintLayout)view,
                overlayView,
                errorView,
                recyclerView,
                progressView,
                toolbar,
                titleText,
                stubBinding
            );
        }

        // A missing progress_view gives a message ending in id/progress_view.
        @NonNull final String resourceName = view.getResources().getResourceName(viewId);
        @NonNull final String errorMessage = "Missing required view with ID: " + resourceName;
        throw new NullPointerException(errorMessage);
    }
}
