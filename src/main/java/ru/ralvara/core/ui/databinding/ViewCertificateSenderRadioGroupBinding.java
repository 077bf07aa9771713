package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The sender radio group reads no child views.
 */
public final class ViewCertificateSenderRadioGroupBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ViewCertificateSenderRadioGroupBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCertificateSenderRadioGroupBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_certificate_sender_radio_group, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewCertificateSenderRadioGroupBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ViewCertificateSenderRadioGroupBinding(rootView);
    }
}
