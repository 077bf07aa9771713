package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Promo code line with its apply icon.
 */
public final class ViewPromocodeInEventBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView labelView;

    @NonNull
    public final ImageView applyPromo;

    private ViewPromocodeInEventBinding(@NonNull View rootView, @NonNull TextView labelView, @NonNull ImageView applyPromo) {
        this.rootView = rootView;
        this.labelView = labelView;
        this.applyPromo = applyPromo;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPromocodeInEventBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_promocode_in_event, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewPromocodeInEventBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.labelView;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.applyPromo;
            ImageView applyPromo = ViewBindings.findChildViewById(rootView, id);
            if (applyPromo == null) {
                break missingId;
            }

            return new ViewPromocodeInEventBinding(rootView, labelView, applyPromo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
