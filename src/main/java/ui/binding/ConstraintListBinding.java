/*
 * Binds a layout with a ConstraintLayout root holding a list and a message text. bind finds the
 * RecyclerView with ID itemsRecycler and the TextView messageText beneath the root. It throws
 * through failure if either is absent, and otherwise stores them with the root. Both inflate
 * overloads end in bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ConstraintListBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final TextView messageText;

    @NonNull
    public static ConstraintListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ConstraintListBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent may be null only when attachToParent is false; otherwise addView below throws
        // NullPointerException. Inflating detached lets the parent shape layout params without
        // adding the view.
        View view = inflater.inflate(2131558484, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public ConstraintListBinding(ConstraintLayout root, RecyclerView recyclerView, TextView messageText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.messageText = messageText;
    }

    @NonNull
    public static ConstraintListBinding bind(@NonNull View view) {
        int id = R.id.itemsRecycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            return failure(view, id);
        }

        id = R.id.messageText;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            return failure(view, id);
        }

        return new ConstraintListBinding((ConstraintLayout) view, recyclerView, messageText);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Names the missing ID through getResourceName and never returns normally.
     */
    @NonNull
    private static ConstraintListBinding failure(@NonNull View view, int id) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
