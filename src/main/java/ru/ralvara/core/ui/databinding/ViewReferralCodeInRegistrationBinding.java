package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Referral code: add button, or the code with its delete icon.
 */
public final class ViewReferralCodeInRegistrationBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialButton addReferralCode;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView footer;

    @NonNull
    public final ImageView deleteReferralCode;

    private ViewReferralCodeInRegistrationBinding(@NonNull View rootView, @NonNull MaterialButton addReferralCode, @NonNull LinearLayout content, @NonNull TextView footer, @NonNull ImageView deleteReferralCode) {
        this.rootView = rootView;
        this.addReferralCode = addReferralCode;
        this.content = content;
        this.footer = footer;
        this.deleteReferralCode = deleteReferralCode;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewReferralCodeInRegistrationBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_referral_code_in_registration, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewReferralCodeInRegistrationBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.addReferralCode;
            MaterialButton addReferralCode = ViewBindings.findChildViewById(rootView, id);
            if (addReferralCode == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.footer;
            TextView footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.deleteReferralCode;
            ImageView deleteReferralCode = ViewBindings.findChildViewById(rootView, id);
            if (deleteReferralCode == null) {
                break missingId;
            }

            return new ViewReferralCodeInRegistrationBinding(rootView, addReferralCode, content, footer, deleteReferralCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
