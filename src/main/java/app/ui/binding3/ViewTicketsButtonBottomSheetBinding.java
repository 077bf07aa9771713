package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.core.ui.views.event.BuyTicketsWithInfoButtonView;
import ru.ralvara.core.ui.views.event.ToTicketsButtonView;

/**
 * Bottom sheet of the event page: hint, ticket list with buy button, and the to-tickets button.
 */
public final class ViewTicketsButtonBottomSheetBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final TextView addTicketsText;

    @NonNull
    public final BuyTicketsWithInfoButtonView buyTicketsWithInfoButtonView;

    @NonNull
    public final ToTicketsButtonView toTicketsButtonView;

    private ViewTicketsButtonBottomSheetBinding(@NonNull View rootView, @NonNull TextView addTicketsText, @NonNull BuyTicketsWithInfoButtonView buyTicketsWithInfoButtonView, @NonNull ToTicketsButtonView toTicketsButtonView) {
        this.rootView = rootView;
        this.addTicketsText = addTicketsText;
        this.buyTicketsWithInfoButtonView = buyTicketsWithInfoButtonView;
        this.toTicketsButtonView = toTicketsButtonView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewTicketsButtonBottomSheetBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.R.layout.view_tickets_button_bottom_sheet, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewTicketsButtonBottomSheetBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.R.id.addTicketsText;
            TextView addTicketsText = ViewBindings.findChildViewById(rootView, id);
            if (addTicketsText == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.buyTicketsWithInfoButtonView;
            BuyTicketsWithInfoButtonView buyTicketsWithInfoButtonView = ViewBindings.findChildViewById(rootView, id);
            if (buyTicketsWithInfoButtonView == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.toTicketsButtonView;
            ToTicketsButtonView toTicketsButtonView = ViewBindings.findChildViewById(rootView, id);
            if (toTicketsButtonView == null) {
                break missingId;
            }

            return new ViewTicketsButtonBottomSheetBinding(rootView, addTicketsText, buyTicketsWithInfoButtonView, toTicketsButtonView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
