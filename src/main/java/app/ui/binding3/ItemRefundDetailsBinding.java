package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Refund details row: label, value, agreement text and tip.
 */
public final class ItemRefundDetailsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView detailText;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final TextView agreementTextView;

    @NonNull
    public final View tipContainer;

    @NonNull
    public final TextView footerText;

    private ItemRefundDetailsBinding(@NonNull View rootView, @NonNull TextView detailText, @NonNull TextView valueText, @NonNull TextView agreementTextView, @NonNull View tipContainer, @NonNull TextView footerText) {
        this.rootView = rootView;
        this.detailText = detailText;
        this.valueText = valueText;
        this.agreementTextView = agreementTextView;
        this.tipContainer = tipContainer;
        this.footerText = footerText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRefundDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ru.ralvara.R.layout.item_refund_details, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRefundDetailsBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.R.id.detailText;
            TextView detailText = ViewBindings.findChildViewById(rootView, id);
            if (detailText == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.valueText;
            TextView valueText = ViewBindings.findChildViewById(rootView, id);
            if (valueText == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.agreementTextView;
            TextView agreementTextView = ViewBindings.findChildViewById(rootView, id);
            if (agreementTextView == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.tipContainer;
            View tipContainer = ViewBindings.findChildViewById(rootView, id);
            if (tipContainer == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.footerText;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            return new ItemRefundDetailsBinding(rootView, detailText, valueText, agreementTextView, tipContainer, footerText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
