package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * Certificate card: background image under the amounts, dates and actions.
 */
public final class CertificateItemBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final View background;

    @NonNull
    public final TextView remain;

    @NonNull
    public final TextView wasted;

    @NonNull
    public final TextView validTill;

    @NonNull
    public final TextView backendName;

    @NonNull
    public final LinearLayout buttonsGroup;

    @NonNull
    public final MaterialButton changeTemplate;

    @NonNull
    public final MaterialButton sendCertificate;

    @NonNull
    public final MaterialButton downloadCertificate;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final LinearLayout actionsContainer;

    @NonNull
    public final MaterialButton cancelSend;

    @NonNull
    public final MaterialButton acceptCertificate;

    private CertificateItemBinding(@NonNull FrameLayout rootView, @NonNull View background, @NonNull TextView remain, @NonNull TextView wasted, @NonNull TextView validTill, @NonNull TextView backendName, @NonNull LinearLayout buttonsGroup, @NonNull MaterialButton changeTemplate, @NonNull MaterialButton sendCertificate, @NonNull MaterialButton downloadCertificate, @NonNull ProgressBar progress, @NonNull LinearLayout actionsContainer, @NonNull MaterialButton cancelSend, @NonNull MaterialButton acceptCertificate) {
        this.rootView = rootView;
        this.background = background;
        this.remain = remain;
        this.wasted = wasted;
        this.validTill = validTill;
        this.backendName = backendName;
        this.buttonsGroup = buttonsGroup;
        this.changeTemplate = changeTemplate;
        this.sendCertificate = sendCertificate;
        this.downloadCertificate = downloadCertificate;
        this.progress = progress;
        this.actionsContainer = actionsContainer;
        this.cancelSend = cancelSend;
        this.acceptCertificate = acceptCertificate;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CertificateItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CertificateItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ru.ralvara.R.layout.certificate_item_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CertificateItemBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.R.id.background;
            View background = ViewBindings.findChildViewById(rootView, id);
            if (background == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.remain;
            TextView remain = ViewBindings.findChildViewById(rootView, id);
            if (remain == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.wasted;
            TextView wasted = ViewBindings.findChildViewById(rootView, id);
            if (wasted == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.validTill;
            TextView validTill = ViewBindings.findChildViewById(rootView, id);
            if (validTill == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.backendName;
            TextView backendName = ViewBindings.findChildViewById(rootView, id);
            if (backendName == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.buttonsGroup;
            LinearLayout buttonsGroup = ViewBindings.findChildViewById(rootView, id);
            if (buttonsGroup == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.changeTemplate;
            MaterialButton changeTemplate = ViewBindings.findChildViewById(rootView, id);
            if (changeTemplate == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.sendCertificate;
            MaterialButton sendCertificate = ViewBindings.findChildViewById(rootView, id);
            if (sendCertificate == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.downloadCertificate;
            MaterialButton downloadCertificate = ViewBindings.findChildViewById(rootView, id);
            if (downloadCertificate == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.progress;
            ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.actionsContainer;
            LinearLayout actionsContainer = ViewBindings.findChildViewById(rootView, id);
            if (actionsContainer == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.cancelSend;
            MaterialButton cancelSend = ViewBindings.findChildViewById(rootView, id);
            if (cancelSend == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.acceptCertificate;
            MaterialButton acceptCertificate = ViewBindings.findChildViewById(rootView, id);
            if (acceptCertificate == null) {
                break missingId;
            }

            return new CertificateItemBinding((FrameLayout) rootView, background, remain, wasted, validTill, backendName, buttonsGroup, changeTemplate, sendCertificate, downloadCertificate, progress, actionsContainer, cancelSend, acceptCertificate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
