/*
 * Binds a search screen under a ConstraintLayout root: back button, search icon, divider, a
 * container, the text input, a result list and the app bar. Inflation feeds bind, which resolves
 * seven children by ID in field order. It throws for the first one missing and otherwise builds
 * the binding.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class SearchBarBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageButton backButton;
    public final ImageView searchIcon;
    public final View divider;
    public final LinearLayout searchContainer;
    public final EditText searchInput;
    public final RecyclerView recyclerView;
    /**
     * Holds the AppBarLayout found under ID toolbar; no lookup uses an appBar ID.
     */
    public final AppBarLayout appBar;

    @NonNull
    public static SearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchBarBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflated detached so the parent only supplies layout params. The view is attached by
        // addView when attachToParent is true, which then needs a non-null parent.
        View view = inflater.inflate(2131558559, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public SearchBarBinding(
            ConstraintLayout root,
            ImageButton backButton,
            ImageView searchIcon,
            View divider,
            LinearLayout searchContainer,
            EditText searchInput,
            RecyclerView recyclerView,
            AppBarLayout appBar
    ) {
        this.root = root;
        this.backButton = backButton;
        this.searchIcon = searchIcon;
        this.divider = divider;
        this.searchContainer = searchContainer;
        this.searchInput = searchInput;
        this.recyclerView = recyclerView;
        this.appBar = appBar;
    }

    @NonNull
    public static SearchBarBinding bind(@NonNull View view) {
        int id = R.id.backButton;
        ImageButton backButton = ViewBindings.findChildViewById(view, id);
        if (backButton == null) {
            return failure(view, id);
        }

        id = R.id.searchIcon;
        ImageView searchIcon = ViewBindings.findChildViewById(view, id);
        if (searchIcon == null) {
            return failure(view, id);
        }

        id = R.id.divider;
        View divider = ViewBindings.findChildViewById(view, id);
        if (divider == null) {
            return failure(view, id);
        }

        id = R.id.searchContainer;
        LinearLayout searchContainer = ViewBindings.findChildViewById(view, id);
        if (searchContainer == null) {
            return failure(view, id);
        }

        id = R.id.searchInput;
        EditText searchInput = ViewBindings.findChildViewById(view, id);
        if (searchInput == null) {
            return failure(view, id);
        }

        id = R.id.searchRecycler;
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) {
            return failure(view, id);
        }

        // The ID toolbar must resolve to an AppBarLayout. findChildViewById returns a generic type
        // that is cast on assignment, so a different view type there throws ClassCastException.
        id = R.id.toolbar;
        AppBarLayout appBar = ViewBindings.findChildViewById(view, id);
        if (appBar == null) {
            return failure(view, id);
        }

        // Casting the root throws ClassCastException unless it is a ConstraintLayout.
        return new SearchBarBinding(
                (ConstraintLayout) view,
                backButton,
                searchIcon,
                divider,
                searchContainer,
                searchInput,
                recyclerView,
                appBar
        );
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Always throws, naming the missing ID by resource name.
     */
    @NonNull
    private static SearchBarBinding failure(@NonNull View view, int id) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
