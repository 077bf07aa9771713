/*
 * Inflates a fixed layout and gives typed references to its views, so callers avoid repeated
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind looks up each
 * required child by ID in a fixed order. It throws through failure at the first child that is
 * absent; otherwise it builds the binding. The constructor only stores references, and all lookup
 * and checking happens in bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.ralvara.core.ui.views.FullScreenErrorView;

public final class AppBarListBinding2 implements ViewBinding {
    public final ConstraintLayout root;
    public final AppBarLayout appBar;
    public final LinearLayout linearContent;
    public final RecyclerView recyclerView;
    public final FullScreenErrorView errorView;
    /**
     * Holds the root view itself, the same object as root, not a separate child.
     */
    public final ConstraintLayout contentLayout;
    public final View placeholder;
    public final TextView messageText;
    public final Toolbar toolbar;

    @NonNull
    public static AppBarListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent goes to the inflater with attachToRoot false, so it only supplies layout params.
     * The view is added afterwards by addView, but only when attachToParent is true, and then
     * parent must be non-null or addView throws NullPointerException.
     */
    @NonNull
    public static AppBarListBinding2 inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        View view = inflater.inflate(2131558556, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public AppBarListBinding2(
            ConstraintLayout root,
            AppBarLayout appBar,
            LinearLayout linearContent,
            RecyclerView recyclerView,
            FullScreenErrorView errorView,
            ConstraintLayout contentLayout,
            View placeholder,
            TextView messageText,
            Toolbar toolbar
    ) {
        this.root = root;
        this.appBar = appBar;
        this.linearContent = linearContent;
        this.recyclerView = recyclerView;
        this.errorView = errorView;
        this.contentLayout = contentLayout;
        this.placeholder = placeholder;
        this.messageText = messageText;
        this.toolbar = toolbar;
    }

    /**
     * ViewBindings.findChildViewById searches below the given view, not the view itself. Checks
     * run from appBar to toolbar, and the first missing ID stops binding, so the exception names
     * only that one. A found view of the wrong type fails with ClassCastException at its typed
     * assignment.
     */
    @NonNull
    public static AppBarListBinding2 bind(@NonNull View view) {
        int id = R.id.appBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar == null) {
            return failure(view, id);
        }

        id = R.id.linearContent;
        LinearLayout linearContent = ViewBindings.findChildViewById(view, id);
        if (linearContent == null) {
            return failure(view, id);
        }

        id = R.id.contentRecycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            return failure(view, id);
        }

        id = R.id.fullScreenErrorView;
        FullScreenErrorView errorView = ViewBindings.findChildViewById(view, id);
        if (errorView == null) {
            return failure(view, id);
        }

        // No lookup happens here: the root is cast directly, so contentLayout and root become the
        // same ConstraintLayout. A root of another type throws ClassCastException.
        ConstraintLayout contentLayout = (ConstraintLayout) view;

        id = R.id.emptyPlaceholder;
        View placeholder = ViewBindings.findChildViewById(view, id);
        if (placeholder == null) {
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

        return new AppBarListBinding2(
                (ConstraintLayout) view,
                appBar,
                linearContent,
                recyclerView,
                errorView,
                contentLayout,
                placeholder,
                messageText,
                toolbar
        );
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Never returns. The binding return type only lets bind write return failure(...). The message
     * carries the missing ID's resource name, resolved through the view's Resources.
     */
    @NonNull
    private static AppBarListBinding2 failure(@NonNull View view, int id) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
