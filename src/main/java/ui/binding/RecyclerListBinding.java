package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.R;

/**
 * A view binding for the file recycler_list.xml.
 */
public final class RecyclerListBinding implements ViewBinding {
    /**
     * The root view with which this binding is associated.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * @id/header_layout
     */
    @NonNull
    public final LinearLayout headerLayout;

    /**
     * @id/recycler_view
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Creates a binding from the given views.
     *
     * @param rootView     The root view of the layout.
     * @param headerLayout View identified by @id/header_layout
     * @param recyclerView View identified by @id/recycler_view
     */
    public RecyclerListBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull LinearLayout headerLayout,
        @NonNull RecyclerView recyclerView
    ) {
        this.rootView = rootView;
        this.headerLayout = headerLayout;
        this.recyclerView = recyclerView;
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
    public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater ignores the root's layout_ attributes.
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
    public static RecyclerListBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attach
    ) {
        // The root, not parent, must reach bind, hence attachToRoot false. addView then needs a
        // non-null parent whenever attach is true.
        final View rootView = inflater.inflate(R.layout.recycler_list, parent, false);
        if (attach) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds an inflated recycler_list.xml hierarchy.
     *
     * @param view The root view of the inflated layout.
     * @throws NullPointerException if a required child view is missing.
     */
    @NonNull
    public static RecyclerListBinding bind(@NonNull View view) {
        @NonNull LinearLayout headerLayout;

        @NonNull RecyclerView recyclerView;

        int viewId;

        // header_layout is checked before recycler_view, and viewId tracks the current one, so
        // only the first missing id is reported.
        missingId: {
            viewId = R.id.header_layout;
            if ((headerLayout = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.recycler_view;
            if ((recyclerView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }

            // The cast to ConstraintLayout comes after both lookups, so a missing child is
            // reported ahead of a wrong root type.
            return new RecyclerListBinding(
                (ConstraintLayout)view,
                headerLayout,
                recyclerView
            );
        }

        // For a missing recycler_view the message ends in id/recycler_view.
        @NonNull final String resourceName = view.getResources().getResourceName(viewId);
        @NonNull final String errorMessage = "Missing required view with ID: " + resourceName;
        throw new NullPointerException(errorMessage);
    }
}
