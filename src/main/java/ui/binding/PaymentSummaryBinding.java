/*
 * Binds a scrollable summary layout with a NestedScrollView root, two action buttons, an icon and
 * title and subtitle texts. Both inflate overloads end in bind. bind finds the five children below
 * the root in a fixed order and builds the binding only when all are present. Otherwise it throws
 * a NullPointerException carrying the resource name of the first missing one.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class PaymentSummaryBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;

    @NonNull
    public final MaterialButton actionButton1;

    @NonNull
    public final MaterialButton actionButton2;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public static PaymentSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PaymentSummaryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and attached afterwards only on request. A true flag with
        // a null parent throws at addView.
        View root = inflater.inflate(2131558542, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PaymentSummaryBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error below.
        int id;
        // actionButton1 is looked up first and titleText last. If several are missing, the
        // earliest in this order is the one named.
        missingId: {
            id = 2131362477;
            MaterialButton actionButton1 = ViewBindings.findChildViewById(rootView, id);
            if (actionButton1 == null) {
                break missingId;
            }

            id = 2131362478;
            MaterialButton actionButton2 = ViewBindings.findChildViewById(rootView, id);
            if (actionButton2 == null) {
                break missingId;
            }

            id = 2131362522;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            id = 2131363310;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = 2131363406;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            // actionButton1 and actionButton2 share a type, as do subtitleText and titleText. The
            // constructor matches them by position only, so the order here must match its
            // parameters.
            return new PaymentSummaryBinding((NestedScrollView) rootView, actionButton1,
                    actionButton2, iconImage, subtitleText, titleText);
        }
        // getResourceName converts the stored id into its resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public PaymentSummaryBinding(@NonNull NestedScrollView rootView,
            @NonNull MaterialButton actionButton1, @NonNull MaterialButton actionButton2,
            @NonNull ImageView iconImage, @NonNull TextView subtitleText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.actionButton1 = actionButton1;
        this.actionButton2 = actionButton2;
        this.iconImage = iconImage;
        this.subtitleText = subtitleText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
