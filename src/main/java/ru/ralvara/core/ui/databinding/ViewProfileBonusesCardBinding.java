package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Bonus card: balance, caption and expiry line.
 */
public final class ViewProfileBonusesCardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView firstText;

    @NonNull
    public final TextView thirdText;

    @NonNull
    public final TextView beforeDate;

    private ViewProfileBonusesCardBinding(@NonNull View rootView, @NonNull TextView firstText, @NonNull TextView thirdText, @NonNull TextView beforeDate) {
        this.rootView = rootView;
        this.firstText = firstText;
        this.thirdText = thirdText;
        this.beforeDate = beforeDate;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewProfileBonusesCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_profile_bonuses_card, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewProfileBonusesCardBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.firstText;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.thirdText;
            TextView thirdText = ViewBindings.findChildViewById(rootView, id);
            if (thirdText == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.beforeDate;
            TextView beforeDate = ViewBindings.findChildViewById(rootView, id);
            if (beforeDate == null) {
                break missingId;
            }

            return new ViewProfileBonusesCardBinding(rootView, firstText, thirdText, beforeDate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
