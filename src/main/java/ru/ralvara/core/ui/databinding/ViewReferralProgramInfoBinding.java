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
 * Referral info line: icon and label.
 */
public final class ViewReferralProgramInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final TextView label;

    private ViewReferralProgramInfoBinding(@NonNull View rootView, @NonNull ImageView icon, @NonNull TextView label) {
        this.rootView = rootView;
        this.icon = icon;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReferralProgramInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_referral_program_info, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewReferralProgramInfoBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.icon;
            ImageView icon = ViewBindings.findChildViewById(rootView, id);
            if (icon == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new ViewReferralProgramInfoBinding(rootView, icon, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
