package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Certificate buyer and recipient fields.
 */
public final class ViewCertificatePersonalInfoViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextInputLayout namesLayout;

    @NonNull
    public final TextInputEditText namesInput;

    @NonNull
    public final TextInputLayout payedEmailLayout;

    @NonNull
    public final TextInputEditText payedEmailInput;

    @NonNull
    public final LinearLayout optionsGroup;

    @NonNull
    public final LinearLayout recipientDataView;

    @NonNull
    public final TextInputLayout recipientEmailLayout;

    @NonNull
    public final TextInputEditText recipientEmailInput;

    private ViewCertificatePersonalInfoViewBinding(@NonNull View rootView, @NonNull TextInputLayout namesLayout, @NonNull TextInputEditText namesInput, @NonNull TextInputLayout payedEmailLayout, @NonNull TextInputEditText payedEmailInput, @NonNull LinearLayout optionsGroup, @NonNull LinearLayout recipientDataView, @NonNull TextInputLayout recipientEmailLayout, @NonNull TextInputEditText recipientEmailInput) {
        this.rootView = rootView;
        this.namesLayout = namesLayout;
        this.namesInput = namesInput;
        this.payedEmailLayout = payedEmailLayout;
        this.payedEmailInput = payedEmailInput;
        this.optionsGroup = optionsGroup;
        this.recipientDataView = recipientDataView;
        this.recipientEmailLayout = recipientEmailLayout;
        this.recipientEmailInput = recipientEmailInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCertificatePersonalInfoViewBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_certificate_personal_info_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewCertificatePersonalInfoViewBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.namesLayout;
            TextInputLayout namesLayout = ViewBindings.findChildViewById(rootView, id);
            if (namesLayout == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.namesInput;
            TextInputEditText namesInput = ViewBindings.findChildViewById(rootView, id);
            if (namesInput == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.payedEmailLayout;
            TextInputLayout payedEmailLayout = ViewBindings.findChildViewById(rootView, id);
            if (payedEmailLayout == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.payedEmailInput;
            TextInputEditText payedEmailInput = ViewBindings.findChildViewById(rootView, id);
            if (payedEmailInput == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.optionsGroup;
            LinearLayout optionsGroup = ViewBindings.findChildViewById(rootView, id);
            if (optionsGroup == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.recipientDataView;
            LinearLayout recipientDataView = ViewBindings.findChildViewById(rootView, id);
            if (recipientDataView == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.recipientEmailLayout;
            TextInputLayout recipientEmailLayout = ViewBindings.findChildViewById(rootView, id);
            if (recipientEmailLayout == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.recipientEmailInput;
            TextInputEditText recipientEmailInput = ViewBindings.findChildViewById(rootView, id);
            if (recipientEmailInput == null) {
                break missingId;
            }

            return new ViewCertificatePersonalInfoViewBinding(rootView, namesLayout, namesInput, payedEmailLayout, payedEmailInput, optionsGroup, recipientDataView, recipientEmailLayout, recipientEmailInput);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
