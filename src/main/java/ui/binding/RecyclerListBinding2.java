/*
 * Binds a layout with a ConstraintLayout root, a RecyclerView with ID recyclerView and a
 * messageText TextView. Each inflate overload inflates the layout and calls bind. bind looks up
 * both children beneath the root and throws via failure for the first one missing; otherwise it
 * stores them with the root.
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

public final class RecyclerListBinding2 implements ViewBinding {
    public final ConstraintLayout root;
    public final RecyclerView recyclerView;
    public final TextView messageText;

    @NonNull
    public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerListBinding2 inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToRoot false the parent only shapes layout params. attachToParent true then
        // relies on addView, so parent must be non-null.
        View view = inflater.inflate(2131558482, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public RecyclerListBinding2(ConstraintLayout root, RecyclerView recyclerView, TextView messageText) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.messageText = messageText;
    }

    @NonNull
    public static RecyclerListBinding2 bind(@NonNull View view) {
        int id = R.id.recyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            return failure(view, id);
        }

        id = R.id.messageText;
        TextView messageText = ViewBindings.findChildViewById(view, id);
        if (messageText == null) {
            return failure(view, id);
        }

        // A root that is not a ConstraintLayout throws ClassCastException here, after both lookups
        // succeed.
        return new RecyclerListBinding2((ConstraintLayout) view, recyclerView, messageText);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Never returns normally, so a constructed binding always has non-null children.
     */
    @NonNull
    private static RecyclerListBinding2 failure(@NonNull View view, int id) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
