/*
 * Inflates a list screen with a LinearLayout root: an app bar with toolbar, title and subtitle, a
 * divider, a RecyclerView and a total-sum container. inflate delegates to bind. bind searches the
 * root's descendants for each id in turn, and only if all seven are present builds the binding
 * through the constructor. The first missing id ends the search with a NullPointerException that
 * carries its resource name.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import ru.ralvara.core.ui.views.TotalSumButtonContainerView;

public final class ListWithTotalBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final View appBarDivider;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TotalSumButtonContainerView totalSumButtonContainer;

    @NonNull
    public static ListWithTotalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListWithTotalBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attachment happens after inflation, and only
        // when attachToParent is true, which then requires a non-null parent.
        View root = inflater.inflate(2131558543, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListWithTotalBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error below.
        int id;
        // Views are checked from appBar through toolbar in this order. With several missing, the
        // message names only the earliest in this sequence.
        missingId: {
            id = 2131361926;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = 2131362031;
            // The result is cast to the declared type on assignment, so a view with this id but of
            // another class throws ClassCastException instead of reaching the null check.
            TotalSumButtonContainerView totalSumButtonContainer = ViewBindings.findChildViewById(rootView, id);
            if (totalSumButtonContainer == null) {
                break missingId;
            }

            id = 2131362263;
            View appBarDivider = ViewBindings.findChildViewById(rootView, id);
            if (appBarDivider == null) {
                break missingId;
            }

            id = 2131362877;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = 2131362880;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131362882;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363419;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Arguments are matched by position. subtitleText and titleText are both TextView, so
            // exchanging them here compiles but binds each field to the wrong view.
            return new ListWithTotalBinding((LinearLayout) rootView, appBar, totalSumButtonContainer, appBarDivider, list, subtitleText, titleText, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * Fields are set by name, so their assignment order need not follow the parameter order.
     */
    public ListWithTotalBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout appBar,
            @NonNull TotalSumButtonContainerView totalSumButtonContainer,
            @NonNull View appBarDivider, @NonNull RecyclerView list,
            @NonNull TextView subtitleText, @NonNull TextView titleText, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.appBarDivider = appBarDivider;
        this.list = list;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
        this.toolbar = toolbar;
        this.totalSumButtonContainer = totalSumButtonContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        // Returns the root as LinearLayout rather than plain View, so callers need no cast.
        return rootView;
    }
}
