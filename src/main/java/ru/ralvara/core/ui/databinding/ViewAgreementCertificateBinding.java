package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Certificate terms text with its link.
 */
public final class ViewAgreementCertificateBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView agreementText;

    private ViewAgreementCertificateBinding(@NonNull View rootView, @NonNull TextView agreementText) {
        this.rootView = rootView;
        this.agreementText = agreementText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAgreementCertificateBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_agreement_certificate, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewAgreementCertificateBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.agreementText;
            TextView agreementText = ViewBindings.findChildViewById(rootView, id);
            if (agreementText == null) {
                break missingId;
            }

            return new ViewAgreementCertificateBinding(rootView, agreementText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
