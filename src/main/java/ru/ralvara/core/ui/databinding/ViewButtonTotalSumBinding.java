package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Total sum button: title and amount.
 */
public final class ViewButtonTotalSumBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView totalSumView;

    private ViewButtonTotalSumBinding(@NonNull View rootView, @NonNull TextView titleView, @NonNull TextView totalSumView) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.totalSumView = totalSumView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewButtonTotalSumBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_button_total_sum, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewButtonTotalSumBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.totalSumView;
            TextView totalSumView = ViewBindings.findChildViewById(rootView, id);
            if (totalSumView == null) {
                break missingId;
            }

            return new ViewButtonTotalSumBinding(rootView, titleView, totalSumView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
