/*
 * Binds a list screen under a LinearLayout root: a toolbar, a full-screen error view, a
 * RecyclerView, a message text and a plain View. Both inflate overloads finish in bind. bind finds
 * each child beneath the root by ID and throws via failure for the first missing one; otherwise it
 * builds the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.core.ui.views.FullScreenErrorView;

public final class LinearErrorListBinding implements ViewBinding {
    public final LinearLayout root;
    /**
     * Filled from the child with ID divider, not from an ID named placeholder.
     */
    public final View placeholder;
    public final FullScreenErrorView errorView;
    /**
     * Set to the root view itself; see bind.
     */
    public final LinearLayout contentLayout;
    public final RecyclerView recyclerView;
    public final TextView messageText;
    public final Toolbar toolbar;

    @NonNull
    public static LinearErrorListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearErrorListBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Attaching is left to addView, so the inflater uses the parent only for layout params.
        // Passing attachToParent true with a null parent throws NullPointerException.
        View view = inflater.inflate(2131558557, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearErrorListBinding(
            LinearLayout root,
            View placeholder,
            FullScreenErrorView errorView,
            LinearLayout contentLayout,
            RecyclerView recyclerView,
            TextView messageText,
            Toolbar toolbar
    ) {
        this.root = root;
        this.placeholder = placeholder;
        this.errorView = errorView;
        this.contentLayout = contentLayout;
        this.recyclerView = recyclerView;
        this.messageText = messageText;
        this.toolbar = toolbar;
    }

    @NonNull
    public static LinearErrorListBinding bind(@NonNull View view) {
        int id = R.id.divider;
        View placeholder = ViewBindings.findChildViewById(view, id);
        if (placeholder == null) {
            return failure(view, id);
        }

        id = R.id.fullScreenErrorView;
        FullScreenErrorView errorView = ViewBindings.findChildViewById(view, id);
        if (errorView == null) {
            return failure(view, id);
        }

        // The root is cast rather than searched for, so contentLayout is the same object as root.
        // A non-LinearLayout root throws ClassCastException here, after the divider and error-view
        // lookups but before the rest.
        LinearLayout contentLayout = (LinearLayout) view;

        id = R.id.mainRecycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            return failure(view, id);
        }

        id = R.id.messageText;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            return failure(view, id);
        }

        id = R.id.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            return failure(view, id);
        }

        // contentLayout is passed twice, once as root and once as contentLayout.
        return new LinearErrorListBinding(
                contentLayout,
                placeholder,
                errorView,
                contentLayout,
                recyclerView,
                messageText,
                toolbar
        );
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Never returns normally. The name of the missing ID is resolved from the view's Resources for
     * the message.
     */
    @NonNull
    private static LinearErrorListBinding failure(@NonNull View view, int id) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
