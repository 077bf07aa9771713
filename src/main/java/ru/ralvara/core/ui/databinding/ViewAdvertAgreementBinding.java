package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Advert consent: check box and its linked label.
 */
public final class ViewAdvertAgreementBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final CheckBox checkbox;

    @NonNull
    public final TextView label;

    private ViewAdvertAgreementBinding(@NonNull View rootView, @NonNull CheckBox checkbox, @NonNull TextView label) {
        this.rootView = rootView;
        this.checkbox = checkbox;
        this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewAdvertAgreementBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_advert_agreement, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewAdvertAgreementBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.checkbox;
            CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
            if (checkbox == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.label;
            TextView label = ViewBindings.findChildViewById(rootView, id);
            if (label == null) {
                break missingId;
            }

            return new ViewAdvertAgreementBinding(rootView, checkbox, label);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
