package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.core.ui.views.cart.TicketExtendedFieldsView;

/**
 * The ticket info view holds the extended fields of one ticket.
 */
public final class CartTicketInfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TicketExtendedFieldsView ticketExtendedFields;

    private CartTicketInfoBinding(@NonNull View rootView, @NonNull TicketExtendedFieldsView ticketExtendedFields) {
        this.rootView = rootView;
        this.ticketExtendedFields = ticketExtendedFields;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static CartTicketInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.R.layout.cart_ticket_info, parent);
        return bind(parent);
    }

    @NonNull
    public static CartTicketInfoBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.R.id.ticketExtendedFields;
            TicketExtendedFieldsView ticketExtendedFields = ViewBindings.findChildViewById(rootView, id);
            if (ticketExtendedFields == null) {
                break missingId;
            }

            return new CartTicketInfoBinding(rootView, ticketExtendedFields);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
