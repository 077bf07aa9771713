package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * Bonus details screen: toolbar, header with the title, and the paged list.
 */
public final class FragmentMyDorrerixDetailsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final View toolbarDivider;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView dorrerixList;

    private FragmentMyDorrerixDetailsBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull View toolbarDivider, @NonNull LinearLayout contentLayout, @NonNull TextView titleText, @NonNull RecyclerView dorrerixList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.toolbarDivider = toolbarDivider;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.dorrerixList = dorrerixList;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMyDorrerixDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyDorrerixDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ru.ralvara.core.ui.R.layout.fragment_my_dorrerix_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyDorrerixDetailsBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.toolbarDivider;
            View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
            if (toolbarDivider == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.contentLayout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.dorrerixList;
            RecyclerView dorrerixList = ViewBindings.findChildViewById(rootView, id);
            if (dorrerixList == null) {
                break missingId;
            }

            return new FragmentMyDorrerixDetailsBinding((LinearLayout) rootView, toolbar, toolbarDivider, contentLayout, titleText, dorrerixList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
