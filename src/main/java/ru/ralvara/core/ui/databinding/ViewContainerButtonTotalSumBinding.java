package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.core.ui.views.TotalSumButtonView;

/**
 * Card holding the total sum button.
 */
public final class ViewContainerButtonTotalSumBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TotalSumButtonView totalSumButton;

    private ViewContainerButtonTotalSumBinding(@NonNull View rootView, @NonNull TotalSumButtonView totalSumButton) {
        this.rootView = rootView;
        this.totalSumButton = totalSumButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewContainerButtonTotalSumBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_container_button_total_sum, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewContainerButtonTotalSumBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.totalSumButton;
            TotalSumButtonView totalSumButton = ViewBindings.findChildViewById(rootView, id);
            if (totalSumButton == null) {
                break missingId;
            }

            return new ViewContainerButtonTotalSumBinding(rootView, totalSumButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
