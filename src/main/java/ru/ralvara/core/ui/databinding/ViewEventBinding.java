package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

/**
 * Event card: poster with markers, then dates, name, place, price and badges.
 */
public final class ViewEventBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialCardView cardOne;

    @NonNull
    public final MaterialCardView cardTwo;

    @NonNull
    public final ImageView eventImage;

    @NonNull
    public final TextView eventPastState;

    @NonNull
    public final TextView ageLimitedMarker;

    @NonNull
    public final ImageView calendarIcon;

    @NonNull
    public final TextView eventDate;

    @NonNull
    public final TextView eventTime;

    @NonNull
    public final TextView detailOneText;

    @NonNull
    public final TextView detailThreeText;

    @NonNull
    public final TextView statusText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView eventRating;

    @NonNull
    public final ImageView thumbnailImage;

    @NonNull
    public final TextView actionLayout;

    @NonNull
    public final TextView infoLayout;

    @NonNull
    public final ImageView avatarImage;

    private ViewEventBinding(@NonNull View rootView, @NonNull MaterialCardView cardOne, @NonNull MaterialCardView cardTwo, @NonNull ImageView eventImage, @NonNull TextView eventPastState, @NonNull TextView ageLimitedMarker, @NonNull ImageView calendarIcon, @NonNull TextView eventDate, @NonNull TextView eventTime, @NonNull TextView detailOneText, @NonNull TextView detailThreeText, @NonNull TextView statusText, @NonNull TextView subtitleText, @NonNull TextView eventRating, @NonNull ImageView thumbnailImage, @NonNull TextView actionLayout, @NonNull TextView infoLayout, @NonNull ImageView avatarImage) {
        this.rootView = rootView;
        this.cardOne = cardOne;
        this.cardTwo = cardTwo;
        this.eventImage = eventImage;
        this.eventPastState = eventPastState;
        this.ageLimitedMarker = ageLimitedMarker;
        this.calendarIcon = calendarIcon;
        this.eventDate = eventDate;
        this.eventTime = eventTime;
        this.detailOneText = detailOneText;
        this.detailThreeText = detailThreeText;
        this.statusText = statusText;
        this.subtitleText = subtitleText;
        this.eventRating = eventRating;
        this.thumbnailImage = thumbnailImage;
        this.actionLayout = actionLayout;
        this.infoLayout = infoLayout;
        this.avatarImage = avatarImage;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewEventBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_event, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewEventBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.cardOne;
            MaterialCardView cardOne = ViewBindings.findChildViewById(rootView, id);
            if (cardOne == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.cardTwo;
            MaterialCardView cardTwo = ViewBindings.findChildViewById(rootView, id);
            if (cardTwo == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.eventImage;
            ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
            if (eventImage == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.eventPastState;
            TextView eventPastState = ViewBindings.findChildViewById(rootView, id);
            if (eventPastState == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.ageLimitedMarker;
            TextView ageLimitedMarker = ViewBindings.findChildViewById(rootView, id);
            if (ageLimitedMarker == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.calendarIcon;
            ImageView calendarIcon = ViewBindings.findChildViewById(rootView, id);
            if (calendarIcon == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.eventDate;
            TextView eventDate = ViewBindings.findChildViewById(rootView, id);
            if (eventDate == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.eventTime;
            TextView eventTime = ViewBindings.findChildViewById(rootView, id);
            if (eventTime == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.detailOneText;
            TextView detailOneText = ViewBindings.findChildViewById(rootView, id);
            if (detailOneText == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.detailThreeText;
            TextView detailThreeText = ViewBindings.findChildViewById(rootView, id);
            if (detailThreeText == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.statusText;
            TextView statusText = ViewBindings.findChildViewById(rootView, id);
            if (statusText == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.eventRating;
            TextView eventRating = ViewBindings.findChildViewById(rootView, id);
            if (eventRating == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.thumbnailImage;
            ImageView thumbnailImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbnailImage == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.actionLayout;
            TextView actionLayout = ViewBindings.findChildViewById(rootView, id);
            if (actionLayout == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.infoLayout;
            TextView infoLayout = ViewBindings.findChildViewById(rootView, id);
            if (infoLayout == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.avatarImage;
            ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            return new ViewEventBinding(rootView, cardOne, cardTwo, eventImage, eventPastState, ageLimitedMarker, calendarIcon, eventDate, eventTime, detailOneText, detailThreeText, statusText, subtitleText, eventRating, thumbnailImage, actionLayout, infoLayout, avatarImage);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
