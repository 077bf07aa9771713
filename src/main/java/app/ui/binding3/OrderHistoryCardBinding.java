/*
 * Binds an order history card: a MaterialCardView root holding an order info view and a
 * LinearLayout for content. Creation goes from inflate, which builds the root detached and
 * optionally attaches it, into bind. bind requires both children, looks them up in order, and
 * throws naming the first one missing.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import ru.ralvara.core.ui.views.orderHistory.OrderHistoryInfoView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class OrderHistoryCardBinding implements ViewBinding {
    public final MaterialCardView rootView;

    public final LinearLayout contentLayout;

    public final OrderHistoryInfoView orderInfo;

    /**
     * orderInfo comes before contentLayout in the parameters, though it is declared after it.
     */
    public OrderHistoryCardBinding(MaterialCardView rootView, OrderHistoryInfoView orderInfo,
                                   LinearLayout contentLayout) {
        this.rootView = rootView;
        this.orderInfo = orderInfo;
        this.contentLayout = contentLayout;
    }

    @Override
    public MaterialCardView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static OrderHistoryCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    @NonNull
    public static OrderHistoryCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
                                                  boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.orderHistoryCard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static OrderHistoryCardBinding bind(@NonNull View rootView) {
        // orderInfo is searched first. If it is absent, contentLayout is never searched and the
        // message names orderInfo.
        int id = ResourceIds.orderInfo;
        OrderHistoryInfoView orderInfo = (OrderHistoryInfoView)ViewBindings.findChildViewById(rootView, id);
        if (orderInfo != null) {
            // Uses the contentLayout id, not cardContent, which CardLinearLayoutBinding reads for
            // its similar field.
            id = ResourceIds.contentLayout;
            LinearLayout contentLayout = (LinearLayout)ViewBindings.findChildViewById(rootView, id);

            if (contentLayout != null) {
                // The root must be a MaterialCardView or the cast throws.
                return new OrderHistoryCardBinding((MaterialCardView)rootView, orderInfo, contentLayout);
            }
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
