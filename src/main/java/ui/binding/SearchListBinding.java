/*
 * Binds a search screen with a LinearLayout root: an app bar, a divider, a nested image-button
 * binding, a RecyclerView and a custom search toolbar. The inflate overloads lead to bind. bind
 * looks up each id below the root, wraps the button view in ImageButtonLayoutBinding, and
 * constructs the binding. The first missing view raises a NullPointerException naming its
 * resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.ralvara.core.ui.views.SearchToolbarView;

public final class SearchListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View appBarDivider;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final ImageButtonLayoutBinding searchButton;

    @NonNull
    public final SearchToolbarView searchToolbar;

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is created unattached so it can be bound. It is added to the parent only when
        // asked, which then requires a non-null parent.
        View root = inflater.inflate(2131558429, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchListBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error below.
        int id;
        missingId: {
            id = 2131361926;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131362263;
            View appBarDivider = ViewBindings.findChildViewById(rootView, id);
            if (appBarDivider == null) {
                break missingId;
            }

            id = 2131362494;
            View searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
                break missingId;
            }
            // The button is located as a plain View and then bound through
            // ImageButtonLayoutBinding.bind, which works inside that view. It runs before list and
            // searchToolbar are checked, so anything it throws comes first.
            ImageButtonLayoutBinding binding_searchButton = ImageButtonLayoutBinding.bind(searchButton);

            id = 2131362580;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = 2131363128;
            // The search toolbar must be a SearchToolbarView. A view of another class with this id
            // throws ClassCastException on assignment.
            SearchToolbarView searchToolbar = ViewBindings.findChildViewById(rootView, id);
            if (searchToolbar == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, in which the button binding comes before
            // list.
            return new SearchListBinding((LinearLayout) rootView, appBar, appBarDivider,
                    binding_searchButton, list, searchToolbar);
        }
        // id still holds the last value assigned before the break, so the message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public SearchListBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull View appBarDivider, @NonNull ImageButtonLayoutBinding searchButton,
            @NonNull RecyclerView list, @NonNull SearchToolbarView searchToolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appBarDivider = appBarDivider;
        this.searchButton = searchButton;
        this.list = list;
        this.searchToolbar = searchToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
