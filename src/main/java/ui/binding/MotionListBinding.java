/*
 * Binds a layout with a MotionLayout root that holds a content layout, a divider, a nested toolbar
 * binding, a RecyclerView, two payment buttons and a payment-method container. inflate feeds bind.
 * bind looks up each id below the root in order, wraps the toolbar view in its own binding, and
 * constructs the result. A missing view ends bind with a NullPointerException naming its resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class MotionListBinding implements ViewBinding {
    @NonNull
    public final MotionLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final View divider;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final MotionToolbarBinding motionToolbar;

    @NonNull
    public final MaterialButton payByCardButton;

    @NonNull
    public final MaterialButton payButton;

    @NonNull
    public final View paymentMethodContainer;

    @NonNull
    public static MotionListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MotionListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent true needs a non-null parent, since addView is called on it directly.
        View root = inflater.inflate(2131558544, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MotionListBinding bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error below.
        int id;
        // Lookups run in a fixed order. The first one that returns null decides the id in the
        // error, and the later views are not searched.
        missingId: {
            id = 2131362037;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = 2131362263;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = 2131362494;
            View motionToolbar = ViewBindings.findChildViewById(rootView, id);
            if (motionToolbar == null) {
                break missingId;
            }
            // The toolbar is found as a plain View and then bound by MotionToolbarBinding.bind,
            // which searches inside that view. This call runs before list and the buttons are
            // looked up, so anything it throws surfaces before their absence could be reported.
            MotionToolbarBinding binding_motionToolbar = MotionToolbarBinding.bind(motionToolbar);

            id = 2131362580;
            RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }

            id = 2131362598;
            MaterialButton payByCardButton = ViewBindings.findChildViewById(rootView, id);
            if (payByCardButton == null) {
                break missingId;
            }

            id = 2131362690;
            MaterialButton payButton = ViewBindings.findChildViewById(rootView, id);
            if (payButton == null) {
                break missingId;
            }

            id = 2131363420;
            View paymentMethodContainer = ViewBindings.findChildViewById(rootView, id);
            if (paymentMethodContainer == null) {
                break missingId;
            }

            // Positional arguments: payByCardButton and payButton are both MaterialButton, and
            // divider and paymentMethodContainer are both View, so a swap here would still
            // compile.
            return new MotionListBinding((MotionLayout) rootView, contentLayout, divider,
                    binding_motionToolbar, list, payByCardButton, payButton,
                    paymentMethodContainer);
        }
        // Only reached through a break. id then names the view that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public MotionListBinding(@NonNull MotionLayout rootView, @NonNull LinearLayout contentLayout,
            @NonNull View divider, @NonNull MotionToolbarBinding motionToolbar,
            @NonNull RecyclerView list, @NonNull MaterialButton payByCardButton,
            @NonNull MaterialButton payButton, @NonNull View paymentMethodContainer) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.list = list;
        this.motionToolbar = motionToolbar;
        this.payByCardButton = payByCardButton;
        this.payButton = payButton;
        this.paymentMethodContainer = paymentMethodContainer;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        // Returns the root cast to MotionLayout in bind, which throws ClassCastException there if
        // the layout root is another type.
        return rootView;
    }
}
