package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The price modifier view reads no child views.
 */
public final class TicketPriceModifierBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private TicketPriceModifierBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static TicketPriceModifierBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.R.layout.ticket_price_modifier, parent);
        return bind(parent);
    }

    @NonNull
    public static TicketPriceModifierBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new TicketPriceModifierBinding(rootView);
    }
}
