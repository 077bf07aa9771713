package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

/**
 * To-tickets button with its price and the no-selection text.
 */
public final class ViewToTicketsButtonBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialButton toTicketsButton;

    @NonNull
    public final TextView cost;

    @NonNull
    public final TextView text;

    private ViewToTicketsButtonBinding(@NonNull View rootView, @NonNull MaterialButton toTicketsButton, @NonNull TextView cost, @NonNull TextView text) {
        this.rootView = rootView;
        this.toTicketsButton = toTicketsButton;
        this.cost = cost;
        this.text = text;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewToTicketsButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.R.layout.view_to_tickets_button, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewToTicketsButtonBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.R.id.toTicketsButton;
            MaterialButton toTicketsButton = ViewBindings.findChildViewById(rootView, id);
            if (toTicketsButton == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.cost;
            TextView cost = ViewBindings.findChildViewById(rootView, id);
            if (cost == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.text;
            TextView text = ViewBindings.findChildViewById(rootView, id);
            if (text == null) {
                break missingId;
            }

            return new ViewToTicketsButtonBinding(rootView, toTicketsButton, cost, text);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
