package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Code dialog for a password change: code input, send with progress, cancel and resend.
 */
public final class DialogEditPasswordBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextInputLayout inputLayout;

    @NonNull
    public final TextInputEditText codeEditText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView firstFooterText;

    @NonNull
    public final MaterialButton resend;

    @NonNull
    public final MaterialButton cancel;

    @NonNull
    public final MaterialButton sendCode;

    @NonNull
    public final ProgressBar progressBar;

    private DialogEditPasswordBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText codeEditText, @NonNull TextView subtitleText, @NonNull TextView firstFooterText, @NonNull MaterialButton resend, @NonNull MaterialButton cancel, @NonNull MaterialButton sendCode, @NonNull ProgressBar progressBar) {
        this.rootView = rootView;
        this.inputLayout = inputLayout;
        this.codeEditText = codeEditText;
        this.subtitleText = subtitleText;
        this.firstFooterText = firstFooterText;
        this.resend = resend;
        this.cancel = cancel;
        this.sendCode = sendCode;
        this.progressBar = progressBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogEditPasswordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogEditPasswordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ru.ralvara.core.ui.R.layout.edit_password_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogEditPasswordBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.inputLayout;
            TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
            if (inputLayout == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.codeEditText;
            TextInputEditText codeEditText = ViewBindings.findChildViewById(rootView, id);
            if (codeEditText == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.firstFooterText;
            TextView firstFooterText = ViewBindings.findChildViewById(rootView, id);
            if (firstFooterText == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.resend;
            MaterialButton resend = ViewBindings.findChildViewById(rootView, id);
            if (resend == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.cancel;
            MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
            if (cancel == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.sendCode;
            MaterialButton sendCode = ViewBindings.findChildViewById(rootView, id);
            if (sendCode == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            return new DialogEditPasswordBinding((LinearLayout) rootView, inputLayout, codeEditText, subtitleText, firstFooterText, resend, cancel, sendCode, progressBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
