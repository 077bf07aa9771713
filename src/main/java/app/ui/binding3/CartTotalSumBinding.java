package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Order total: amounts, services, insurance, discount, certificate and bonus lines.
 */
public final class CartTotalSumBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView startXValue;

    @NonNull
    public final TextView startYValue;

    @NonNull
    public final TextView radiusValue;

    @NonNull
    public final TextView servicesTotal;

    @NonNull
    public final TextView servicesTotalPrice;

    @NonNull
    public final TextView insurance;

    @NonNull
    public final TextView insuranceTotalPrice;

    @NonNull
    public final TextView discount;

    @NonNull
    public final TextView discountTotalPrice;

    @NonNull
    public final TextView certificate;

    @NonNull
    public final TextView certificateTotalPrice;

    @NonNull
    public final TextView services;

    @NonNull
    public final LinearLayout servicesContainer;

    @NonNull
    public final TextView bonusDiscount;

    @NonNull
    public final TextView bonusDiscountPoints;

    private CartTotalSumBinding(@NonNull View rootView, @NonNull TextView startXValue, @NonNull TextView startYValue, @NonNull TextView radiusValue, @NonNull TextView servicesTotal, @NonNull TextView servicesTotalPrice, @NonNull TextView insurance, @NonNull TextView insuranceTotalPrice, @NonNull TextView discount, @NonNull TextView discountTotalPrice, @NonNull TextView certificate, @NonNull TextView certificateTotalPrice, @NonNull TextView services, @NonNull LinearLayout servicesContainer, @NonNull TextView bonusDiscount, @NonNull TextView bonusDiscountPoints) {
        this.rootView = rootView;
        this.startXValue = startXValue;
        this.startYValue = startYValue;
        this.radiusValue = radiusValue;
        this.servicesTotal = servicesTotal;
        this.servicesTotalPrice = servicesTotalPrice;
        this.insurance = insurance;
        this.insuranceTotalPrice = insuranceTotalPrice;
        this.discount = discount;
        this.discountTotalPrice = discountTotalPrice;
        this.certificate = certificate;
        this.certificateTotalPrice = certificateTotalPrice;
        this.services = services;
        this.servicesContainer = servicesContainer;
        this.bonusDiscount = bonusDiscount;
        this.bonusDiscountPoints = bonusDiscountPoints;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CartTotalSumBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.R.layout.cart_total_sum, parent);
        return bind(parent);
    }

    @NonNull
    public static CartTotalSumBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.R.id.startXValue;
            TextView startXValue = ViewBindings.findChildViewById(rootView, id);
            if (startXValue == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.startYValue;
            TextView startYValue = ViewBindings.findChildViewById(rootView, id);
            if (startYValue == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.radiusValue;
            TextView radiusValue = ViewBindings.findChildViewById(rootView, id);
            if (radiusValue == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.servicesTotal;
            TextView servicesTotal = ViewBindings.findChildViewById(rootView, id);
            if (servicesTotal == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.servicesTotalPrice;
            TextView servicesTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (servicesTotalPrice == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.insurance;
            TextView insurance = ViewBindings.findChildViewById(rootView, id);
            if (insurance == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.insuranceTotalPrice;
            TextView insuranceTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (insuranceTotalPrice == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.discount;
            TextView discount = ViewBindings.findChildViewById(rootView, id);
            if (discount == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.discountTotalPrice;
            TextView discountTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (discountTotalPrice == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.certificate;
            TextView certificate = ViewBindings.findChildViewById(rootView, id);
            if (certificate == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.certificateTotalPrice;
            TextView certificateTotalPrice = ViewBindings.findChildViewById(rootView, id);
            if (certificateTotalPrice == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.services;
            TextView services = ViewBindings.findChildViewById(rootView, id);
            if (services == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.servicesContainer;
            LinearLayout servicesContainer = ViewBindings.findChildViewById(rootView, id);
            if (servicesContainer == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.bonusDiscount;
            TextView bonusDiscount = ViewBindings.findChildViewById(rootView, id);
            if (bonusDiscount == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.bonusDiscountPoints;
            TextView bonusDiscountPoints = ViewBindings.findChildViewById(rootView, id);
            if (bonusDiscountPoints == null) {
                break missingId;
            }

            return new CartTotalSumBinding(rootView, startXValue, startYValue, radiusValue, servicesTotal, servicesTotalPrice, insurance, insuranceTotalPrice, discount, discountTotalPrice, certificate, certificateTotalPrice, services, servicesContainer, bonusDiscount, bonusDiscountPoints);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
