package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Ticket holder fields: names, birthday and identity document.
 */
public final class TicketExtendedFieldsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextInputLayout firstNameLayout;

    @NonNull
    public final TextInputEditText firstNameEditText;

    @NonNull
    public final TextInputLayout lastNameLayout;

    @NonNull
    public final TextInputEditText lastNameEditText;

    @NonNull
    public final TextInputLayout middleNameLayout;

    @NonNull
    public final TextInputEditText middleNameEditText;

    @NonNull
    public final TextInputLayout birthdayLayout;

    @NonNull
    public final TextInputEditText birthdayEditText;

    @NonNull
    public final TextInputLayout pdnSetLayout;

    @NonNull
    public final TextInputEditText pdnSetEditText;

    @NonNull
    public final TextInputLayout pdnNumberLayout;

    @NonNull
    public final TextInputEditText pdnNumberEditText;

    @NonNull
    public final TextView pdnNameView;

    private TicketExtendedFieldsBinding(@NonNull View rootView, @NonNull TextInputLayout firstNameLayout, @NonNull TextInputEditText firstNameEditText, @NonNull TextInputLayout lastNameLayout, @NonNull TextInputEditText lastNameEditText, @NonNull TextInputLayout middleNameLayout, @NonNull TextInputEditText middleNameEditText, @NonNull TextInputLayout birthdayLayout, @NonNull TextInputEditText birthdayEditText, @NonNull TextInputLayout pdnSetLayout, @NonNull TextInputEditText pdnSetEditText, @NonNull TextInputLayout pdnNumberLayout, @NonNull TextInputEditText pdnNumberEditText, @NonNull TextView pdnNameView) {
        this.rootView = rootView;
        this.firstNameLayout = firstNameLayout;
        this.firstNameEditText = firstNameEditText;
        this.lastNameLayout = lastNameLayout;
        this.lastNameEditText = lastNameEditText;
        this.middleNameLayout = middleNameLayout;
        this.middleNameEditText = middleNameEditText;
        this.birthdayLayout = birthdayLayout;
        this.birthdayEditText = birthdayEditText;
        this.pdnSetLayout = pdnSetLayout;
        this.pdnSetEditText = pdnSetEditText;
        this.pdnNumberLayout = pdnNumberLayout;
        this.pdnNumberEditText = pdnNumberEditText;
        this.pdnNameView = pdnNameView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketExtendedFieldsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.R.layout.ticket_extended_fields, parent);
        return bind(parent);
    }

    @NonNull
    public static TicketExtendedFieldsBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.R.id.firstNameLayout;
            TextInputLayout firstNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstNameLayout == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.firstNameEditText;
            TextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (firstNameEditText == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.lastNameLayout;
            TextInputLayout lastNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (lastNameLayout == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.lastNameEditText;
            TextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (lastNameEditText == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.middleNameLayout;
            TextInputLayout middleNameLayout = ViewBindings.findChildViewById(rootView, id);
            if (middleNameLayout == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.middleNameEditText;
            TextInputEditText middleNameEditText = ViewBindings.findChildViewById(rootView, id);
            if (middleNameEditText == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.birthdayLayout;
            TextInputLayout birthdayLayout = ViewBindings.findChildViewById(rootView, id);
            if (birthdayLayout == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.birthdayEditText;
            TextInputEditText birthdayEditText = ViewBindings.findChildViewById(rootView, id);
            if (birthdayEditText == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.pdnSetLayout;
            TextInputLayout pdnSetLayout = ViewBindings.findChildViewById(rootView, id);
            if (pdnSetLayout == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.pdnSetEditText;
            TextInputEditText pdnSetEditText = ViewBindings.findChildViewById(rootView, id);
            if (pdnSetEditText == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.pdnNumberLayout;
            TextInputLayout pdnNumberLayout = ViewBindings.findChildViewById(rootView, id);
            if (pdnNumberLayout == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.pdnNumberEditText;
            TextInputEditText pdnNumberEditText = ViewBindings.findChildViewById(rootView, id);
            if (pdnNumberEditText == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.pdnNameView;
            TextView pdnNameView = ViewBindings.findChildViewById(rootView, id);
            if (pdnNameView == null) {
                break missingId;
            }

            return new TicketExtendedFieldsBinding(rootView, firstNameLayout, firstNameEditText, lastNameLayout, lastNameEditText, middleNameLayout, middleNameEditText, birthdayLayout, birthdayEditText, pdnSetLayout, pdnSetEditText, pdnNumberLayout, pdnNumberEditText, pdnNameView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
