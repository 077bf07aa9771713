package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Linked event row: poster, then name, date, weekday and venue.
 */
public final class EventItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView eventImage;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView eventDate;

    @NonNull
    public final TextView eventTime;

    @NonNull
    public final TextView venue;

    private EventItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView eventImage, @NonNull TextView name, @NonNull TextView eventDate, @NonNull TextView eventTime, @NonNull TextView venue) {
        this.rootView = rootView;
        this.eventImage = eventImage;
        this.name = name;
        this.eventDate = eventDate;
        this.eventTime = eventTime;
        this.venue = venue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ru.ralvara.R.layout.item_linked_event, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EventItemBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.R.id.eventImage;
            ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
            if (eventImage == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.name;
            TextView name = ViewBindings.findChildViewById(rootView, id);
            if (name == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.eventDate;
            TextView eventDate = ViewBindings.findChildViewById(rootView, id);
            if (eventDate == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.eventTime;
            TextView eventTime = ViewBindings.findChildViewById(rootView, id);
            if (eventTime == null) {
                break missingId;
            }

            id = ru.ralvara.R.id.venue;
            TextView venue = ViewBindings.findChildViewById(rootView, id);
            if (venue == null) {
                break missingId;
            }

            return new EventItemBinding((LinearLayout) rootView, eventImage, name, eventDate, eventTime, venue);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
