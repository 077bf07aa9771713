package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Sign-in prompt: text and sign-in button.
 */
public final class ViewCertificateUnauthorizedInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView text;

    @NonNull
    public final MaterialButton authButton;

    private ViewCertificateUnauthorizedInfoBinding(@NonNull View rootView, @NonNull TextView text, @NonNull MaterialButton authButton) {
        this.rootView = rootView;
        this.text = text;
        this.authButton = authButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewCertificateUnauthorizedInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_certificate_unauthorized_info, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewCertificateUnauthorizedInfoBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.authButton;
            MaterialButton authButton = ViewBindings.findChildViewById(rootView, id);
            if (authButton == null) {
                break missingId;
            }

            return new ViewCertificateUnauthorizedInfoBinding(rootView, text, authButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
