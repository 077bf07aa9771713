/*
 * Binds a layout with a ConstraintLayout root to eight typed children: a toolbar, a button, a
 * recycler list, a text, a frame, a linear layout and two plain views. inflate creates the tree
 * from one fixed layout resource and passes its root to bind. bind finds each child by ID and
 * either builds the binding or throws with the name of the first ID that is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Every reference is set once, in bind, for one inflated tree, and is never looked up again.
 */
public final class RecyclerScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * ID 2131361970 is typed as LinearLayout here but as FrameLayout in ListScreenBinding2. Each
     * binding checks the number only against the class it expects in its own layout.
     */
    @NonNull
    public final LinearLayout footerLayout;

    @NonNull
    public final FrameLayout bodyFrame;

    @NonNull
    public final View dividerView;

    /**
     * A plain RecyclerView. Any subclass placed under this ID in the layout is also accepted.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final View separatorView;

    @NonNull
    public final TextView statusView;

    public RecyclerScreenBinding(@NonNull ConstraintLayout rootView,
            @NonNull MaterialButton actionButton, @NonNull LinearLayout footerLayout,
            @NonNull FrameLayout bodyFrame, @NonNull View dividerView,
            @NonNull RecyclerView recyclerView, @NonNull MaterialToolbar toolbar,
            @NonNull View separatorView, @NonNull TextView statusView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.footerLayout = footerLayout;
        this.bodyFrame = bodyFrame;
        this.dividerView = dividerView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.separatorView = separatorView;
        this.statusView = statusView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RecyclerScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching stays false so that the return value is the inflated root needed by bind,
        // while a given parent still supplies the layout params.
        View root = inflater.inflate(2131558537, parent, false);
        // A true attachToParent needs a non-null parent, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * IDs are tried in ascending order. A found view of the wrong class throws ClassCastException
     * at its assignment, which is separate from the missing-view path.
     */
    @NonNull
    public static RecyclerScreenBinding bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // For example, if the toolbar lookup at 2131363419 returns null, the break leaves id at
        // 2131363419, and the two later lookups never run.
        missingId: {
            id = 2131361880;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131361970;
            LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
            if (footerLayout == null) {
                break missingId;
            }

            id = 2131362031;
            FrameLayout bodyFrame = ViewBindings.findChildViewById(rootView, id);
            if (bodyFrame == null) {
                break missingId;
            }

            id = 2131362032;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            id = 2131362096;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131363419;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363420;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = 2131363424;
            TextView statusView = ViewBindings.findChildViewById(rootView, id);
            if (statusView == null) {
                break missingId;
            }

            // Reached only when all eight lookups found a view. The root must be a
            // ConstraintLayout or this cast throws.
            return new RecyclerScreenBinding((ConstraintLayout) rootView, actionButton,
                    footerLayout, bodyFrame, dividerView, recyclerView, toolbar, separatorView,
                    statusView);
        }
        // Only reached by a break, with id holding the failed lookup's number, which is turned
        // into its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
