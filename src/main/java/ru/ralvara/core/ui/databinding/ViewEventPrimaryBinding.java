package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * Primary event card: poster, markers, tags, name, place and price.
 */
public final class ViewEventPrimaryBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final FrameLayout eventContainer;

    @NonNull
    public final MaterialCardView posterLayer;

    @NonNull
    public final ImageView eventImage;

    @NonNull
    public final TextView ageLimitedMarker;

    @NonNull
    public final TextView eventDate;

    @NonNull
    public final ImageView favoriteIcon;

    @NonNull
    public final LinearLayout tags;

    @NonNull
    public final ImageView pushkinCard;

    @NonNull
    public final LinearLayout dorrerixLayout;

    @NonNull
    public final TextView dorrerixDiscount;

    @NonNull
    public final TextView eventDiscount;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView cinemaName;

    @NonNull
    public final TextView eventPrice;

    private ViewEventPrimaryBinding(@NonNull View rootView, @NonNull FrameLayout eventContainer, @NonNull MaterialCardView posterLayer, @NonNull ImageView eventImage, @NonNull TextView ageLimitedMarker, @NonNull TextView eventDate, @NonNull ImageView favoriteIcon, @NonNull LinearLayout tags, @NonNull ImageView pushkinCard, @NonNull LinearLayout dorrerixLayout, @NonNull TextView dorrerixDiscount, @NonNull TextView eventDiscount, @NonNull TextView title, @NonNull TextView cinemaName, @NonNull TextView eventPrice) {
        this.rootView = rootView;
        this.eventContainer = eventContainer;
        this.posterLayer = posterLayer;
        this.eventImage = eventImage;
        this.ageLimitedMarker = ageLimitedMarker;
        this.eventDate = eventDate;
        this.favoriteIcon = favoriteIcon;
        this.tags = tags;
        this.pushkinCard = pushkinCard;
        this.dorrerixLayout = dorrerixLayout;
        this.dorrerixDiscount = dorrerixDiscount;
        this.eventDiscount = eventDiscount;
        this.title = title;
        this.cinemaName = cinemaName;
        this.eventPrice = eventPrice;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEventPrimaryBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_event_primary, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewEventPrimaryBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.eventContainer;
            FrameLayout eventContainer = ViewBindings.findChildViewById(rootView, id);
            if (eventContainer == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.posterLayer;
            MaterialCardView posterLayer = ViewBindings.findChildViewById(rootView, id);
            if (posterLayer == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.eventImage;
            ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
            if (eventImage == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.ageLimitedMarker;
            TextView ageLimitedMarker = ViewBindings.findChildViewById(rootView, id);
            if (ageLimitedMarker == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.eventDate;
            TextView eventDate = ViewBindings.findChildViewById(rootView, id);
            if (eventDate == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.favoriteIcon;
            ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
            if (favoriteIcon == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.tags;
            LinearLayout tags = ViewBindings.findChildViewById(rootView, id);
            if (tags == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.pushkinCard;
            ImageView pushkinCard = ViewBindings.findChildViewById(rootView, id);
            if (pushkinCard == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.dorrerixLayout;
            LinearLayout dorrerixLayout = ViewBindings.findChildViewById(rootView, id);
            if (dorrerixLayout == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.dorrerixDiscount;
            TextView dorrerixDiscount = ViewBindings.findChildViewById(rootView, id);
            if (dorrerixDiscount == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.eventDiscount;
            TextView eventDiscount = ViewBindings.findChildViewById(rootView, id);
            if (eventDiscount == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.cinemaName;
            TextView cinemaName = ViewBindings.findChildViewById(rootView, id);
            if (cinemaName == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.eventPrice;
            TextView eventPrice = ViewBindings.findChildViewById(rootView, id);
            if (eventPrice == null) {
                break missingId;
            }

            return new ViewEventPrimaryBinding(rootView, eventContainer, posterLayer, eventImage, ageLimitedMarker, eventDate, favoriteIcon, tags, pushkinCard, dorrerixLayout, dorrerixDiscount, eventDiscount, title, cinemaName, eventPrice);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
