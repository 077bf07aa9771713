package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Sign-in prompt on the event page.
 */
public final class ViewPremierPassUnauthorizedBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialButton authButton;

    private ViewPremierPassUnauthorizedBinding(@NonNull View rootView, @NonNull MaterialButton authButton) {
        this.rootView = rootView;
        this.authButton = authButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewPremierPassUnauthorizedBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_premier_pass_unauthorized, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewPremierPassUnauthorizedBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.authButton;
            MaterialButton authButton = ViewBindings.findChildViewById(rootView, id);
            if (authButton == null) {
                break missingId;
            }

            return new ViewPremierPassUnauthorizedBinding(rootView, authButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
