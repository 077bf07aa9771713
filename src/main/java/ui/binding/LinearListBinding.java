/*
 * Binds a LinearLayout-rooted layout that holds a RecyclerView with ID listRecycler and a
 * messageText TextView. inflate creates the view tree and defers to bind. bind throws for the
 * first missing child and otherwise wraps both with the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LinearListBinding implements ViewBinding {
    public final LinearLayout root;
    public final RecyclerView recyclerView;
    public final TextView messageText;

    @NonNull
    public static LinearListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinearListBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The view is inflated detached, so the parent only contributes layout params. It is
        // attached next only if requested, which needs a non-null parent.
        View view = inflater.inflate(2131558483, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public LinearListBinding(LinearLayout root, RecyclerView recyclerView, TextView messageText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.messageText = messageText;
    }

    @NonNull
    public static LinearListBinding bind(@NonNull View view) {
        int id = R.id.listRecycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            return failure(view, id);
        }

        id = R.id.messageText;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            return failure(view, id);
        }

        // The cast requires a LinearLayout root, else ClassCastException.
        return new LinearListBinding((LinearLayout) view, recyclerView, messageText);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Always throws with the resource name of the missing ID. The return type only lets bind write
     * return failure(...).
     */
    @NonNull
    private static LinearListBinding failure(@NonNull View view, int id) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
