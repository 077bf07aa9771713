package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * Large event card: poster with markers, tags, title, date, venue and price.
 */
public final class ViewLargeEventBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialCardView infoCard;

    @NonNull
    public final MaterialCardView tagCard;

    @NonNull
    public final ImageView eventImage;

    @NonNull
    public final TextView ageLimitedMarker;

    @NonNull
    public final TextView eventPastState;

    @NonNull
    public final TextView eventRating;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final LinearLayout tags;

    @NonNull
    public final ImageView pushkinCard;

    @NonNull
    public final LinearLayout dorrerixLayout;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView topBadge;

    @NonNull
    public final TextView exclusiveBadge;

    @NonNull
    public final TextView eventDiscount;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final TextView eventDate;

    @NonNull
    public final TextView genreText;

    @NonNull
    public final TextView artistText;

    private ViewLargeEventBinding(@NonNull View rootView, @NonNull MaterialCardView infoCard, @NonNull MaterialCardView tagCard, @NonNull ImageView eventImage, @NonNull TextView ageLimitedMarker, @NonNull TextView eventPastState, @NonNull TextView eventRating, @NonNull ImageView thumbnail, @NonNull LinearLayout tags, @NonNull ImageView pushkinCard, @NonNull LinearLayout dorrerixLayout, @NonNull TextView subtitleText, @NonNull TextView topBadge, @NonNull TextView exclusiveBadge, @NonNull TextView eventDiscount, @NonNull TextView sizeText, @NonNull TextView eventDate, @NonNull TextView genreText, @NonNull TextView artistText) {
        this.rootView = rootView;
        this.infoCard = infoCard;
        this.tagCard = tagCard;
        this.eventImage = eventImage;
        this.ageLimitedMarker = ageLimitedMarker;
        this.eventPastState = eventPastState;
        this.eventRating = eventRating;
        this.thumbnail = thumbnail;
        this.tags = tags;
        this.pushkinCard = pushkinCard;
        this.dorrerixLayout = dorrerixLayout;
        this.subtitleText = subtitleText;
        this.topBadge = topBadge;
        this.exclusiveBadge = exclusiveBadge;
        this.eventDiscount = eventDiscount;
        this.sizeText = sizeText;
        this.eventDate = eventDate;
        this.genreText = genreText;
        this.artistText = artistText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewLargeEventBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_large_event, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewLargeEventBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.infoCard;
            MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
            if (infoCard == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.tagCard;
            MaterialCardView tagCard = ViewBindings.findChildViewById(rootView, id);
            if (tagCard == null) {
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

            id = ru.ralvara.core.ui.R.id.eventPastState;
            TextView eventPastState = ViewBindings.findChildViewById(rootView, id);
            if (eventPastState == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.eventRating;
            TextView eventRating = ViewBindings.findChildViewById(rootView, id);
            if (eventRating == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.thumbnail;
            ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
            if (thumbnail == null) {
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

            id = ru.ralvara.core.ui.R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.topBadge;
            TextView topBadge = ViewBindings.findChildViewById(rootView, id);
            if (topBadge == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.exclusiveBadge;
            TextView exclusiveBadge = ViewBindings.findChildViewById(rootView, id);
            if (exclusiveBadge == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.eventDiscount;
            TextView eventDiscount = ViewBindings.findChildViewById(rootView, id);
            if (eventDiscount == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.sizeText;
            TextView sizeText = ViewBindings.findChildViewById(rootView, id);
            if (sizeText == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.eventDate;
            TextView eventDate = ViewBindings.findChildViewById(rootView, id);
            if (eventDate == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.genreText;
            TextView genreText = ViewBindings.findChildViewById(rootView, id);
            if (genreText == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.artistText;
            TextView artistText = ViewBindings.findChildViewById(rootView, id);
            if (artistText == null) {
                break missingId;
            }

            return new ViewLargeEventBinding(rootView, infoCard, tagCard, eventImage, ageLimitedMarker, eventPastState, eventRating, thumbnail, tags, pushkinCard, dorrerixLayout, subtitleText, topBadge, exclusiveBadge, eventDiscount, sizeText, eventDate, genreText, artistText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
