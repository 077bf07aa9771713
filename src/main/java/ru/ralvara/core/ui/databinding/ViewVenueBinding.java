package ru.ralvara.core.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

/**
 * Venue card: image, name, and subscribe or unsubscribe button.
 */
public final class ViewVenueBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final MaterialCardView primaryCard;

    @NonNull
    public final MaterialCardView secondaryCard;

    @NonNull
    public final ImageView eventImage;

    @NonNull
    public final TextView messageView;

    @NonNull
    public final MaterialButton subcribeButton;

    @NonNull
    public final MaterialButton unsubcribeButton;

    private ViewVenueBinding(@NonNull View rootView, @NonNull MaterialCardView primaryCard, @NonNull MaterialCardView secondaryCard, @NonNull ImageView eventImage, @NonNull TextView messageView, @NonNull MaterialButton subcribeButton, @NonNull MaterialButton unsubcribeButton) {
        this.rootView = rootView;
        this.primaryCard = primaryCard;
        this.secondaryCard = secondaryCard;
        this.eventImage = eventImage;
        this.messageView = messageView;
        this.subcribeButton = subcribeButton;
        this.unsubcribeButton = unsubcribeButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewVenueBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        inflater.inflate(ru.ralvara.core.ui.R.layout.view_venue, parent);
        return bind(parent);
    }

    @NonNull
    public static ViewVenueBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.core.ui.R.id.primaryCard;
            MaterialCardView primaryCard = ViewBindings.findChildViewById(rootView, id);
            if (primaryCard == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.secondaryCard;
            MaterialCardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
            if (secondaryCard == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.eventImage;
            ImageView eventImage = ViewBindings.findChildViewById(rootView, id);
            if (eventImage == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.messageView;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.subcribeButton;
            MaterialButton subcribeButton = ViewBindings.findChildViewById(rootView, id);
            if (subcribeButton == null) {
                break missingId;
            }

            id = ru.ralvara.core.ui.R.id.unsubcribeButton;
            MaterialButton unsubcribeButton = ViewBindings.findChildViewById(rootView, id);
            if (unsubcribeButton == null) {
                break missingId;
            }

            return new ViewVenueBinding(rootView, primaryCard, secondaryCard, eventImage, messageView, subcribeButton, unsubcribeButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
