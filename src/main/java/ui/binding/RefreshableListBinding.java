/*
 * Binds a list screen with a LinearLayout root: an app bar with toolbar and title, a divider, a
 * RecyclerView and a SwipeRefreshLayout. inflate calls bind. bind searches the root's descendants
 * for each required id in turn and constructs the binding. The first view not found triggers a
 * NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

public final class RefreshableListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View appBarDivider;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only shapes layout params. Adding to it is done afterwards, and only if
        // attachToParent is true.
        View root = inflater.inflate(2131558545, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RefreshableListBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error below.
        int id;
        // The order here determines which id is reported when more than one is missing: appBar is
        // checked first, titleText last.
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

            id = 2131362885;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = 2131363320;
            // Like every lookup, this searches each child of the root and its subtree in child
            // order, so the refresh layout may sit at any depth below the root. The first match is
            // used.
            SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = 2131363419;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363424;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // toolbar comes before titleText in this call, matching the constructor rather than
            // the lookup order above.
            return new RefreshableListBinding((LinearLayout) rootView, appBar, appBarDivider, list,
                    refreshLayout, toolbar, titleText);
        }
        // A break leaves id at the failed lookup's value, and that value goes into the message
        // here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public RefreshableListBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull View appBarDivider, @NonNull RecyclerView list,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull Toolbar toolbar,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appBarDivider = appBarDivider;
        this.list = list;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
