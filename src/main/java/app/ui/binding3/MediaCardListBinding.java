/*
 * Binds a large card layout under a ConstraintLayout root. It holds two MaterialCardViews, four
 * ImageViews, nine TextViews and two LinearLayouts, seventeen children in all. inflate creates the
 * tree and passes it to bind, which looks the children up one at a time in a fixed order. Each
 * lookup is nested inside the success of the one before it. A binding is built only when all
 * seventeen are found; the first failed lookup ends the chain with a NullPointerException that
 * names that id. Every field is final and set once in the constructor, so a binding never changes
 * which views it refers to.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding wrapper for a card layout with two cards, several images and text lines and two linear layouts.
 */
public final class MediaCardListBinding implements ViewBinding {
    /**
     * Fields are declared alphabetically, while the constructor and bind use the lookup order;
     * comparing the two orders is needed when adding or removing a view.
     */
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final LinearLayout actionLayout;
    @NonNull
    public final ImageView avatarImage;
    @NonNull
    public final ImageView badgeImage;
    @NonNull
    public final MaterialCardView cardOne;
    @NonNull
    public final MaterialCardView cardTwo;
    @NonNull
    public final TextView detailOneText;
    @NonNull
    public final TextView detailThreeText;
    @NonNull
    public final TextView detailTwoText;
    @NonNull
    public final TextView footerText;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final ImageView thumbnailImage;
    @NonNull
    public final TextView titleText;

    /**
     * Parameters follow bind's lookup order. Nine of them are TextViews and four are ImageViews,
     * so the compiler cannot catch two same-typed arguments given in the wrong slot; the
     * assignments below map each one by name.
     */
    public MediaCardListBinding(
            @NonNull ConstraintLayout root,
            @NonNull ImageView avatarImage,
            @NonNull TextView nameText,
            @NonNull ImageView badgeImage,
            @NonNull MaterialCardView cardOne,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView iconImage,
            @NonNull TextView detailOneText,
            @NonNull TextView detailTwoText,
            @NonNull TextView detailThreeText,
            @NonNull TextView statusText,
            @NonNull TextView footerText,
            @NonNull TextView priceText,
            @NonNull LinearLayout infoLayout,
            @NonNull MaterialCardView cardTwo,
            @NonNull ImageView thumbnailImage,
            @NonNull LinearLayout actionLayout
    ) {
        this.root = root;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.badgeImage = badgeImage;
        this.cardOne = cardOne;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.iconImage = iconImage;
        this.detailOneText = detailOneText;
        this.detailTwoText = detailTwoText;
        this.detailThreeText = detailThreeText;
        this.statusText = statusText;
        this.footerText = footerText;
        this.priceText = priceText;
        this.infoLayout = infoLayout;
        this.cardTwo = cardTwo;
        this.thumbnailImage = thumbnailImage;
        this.actionLayout = actionLayout;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static MediaCardListBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root has no parent layout parameters and stays unattached until
        // the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MediaCardListBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false, so inflation never attaches the view; the branch below does, and
        // requires a non-null parent when attachToParent is true.
        View view = inflater.inflate(ResourceIdsPrimary.mediaCardList, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static MediaCardListBinding bind(@NonNull View view) {
        // id is reassigned before every lookup, so at the throw it holds the id of the lookup that
        // failed. The children are resolved in the order avatar, name, badge, first card, title,
        // subtitle, icon, three details, status, footer, price, info layout, second card,
        // thumbnail and action layout.
        int id = ResourceIds.mediaCardAvatar;
        ImageView avatarImage = ViewBindings.findChildViewById(view, id);
        if (avatarImage != null) {
            id = ResourceIds.mediaCardName;
            TextView nameText = ViewBindings.findChildViewById(view, id);
            if (nameText != null) {
                id = ResourceIds.mediaCardBadge;
                ImageView badgeImage = ViewBindings.findChildViewById(view, id);
                if (badgeImage != null) {
                    // The first card is looked up by id like the other children.
                    id = ResourceIds.mediaCardOne;
                    MaterialCardView cardOne = ViewBindings.findChildViewById(view, id);
                    if (cardOne != null) {
                        id = ResourceIds.mediaCardTitle;
                        TextView titleText = ViewBindings.findChildViewById(view, id);
                        if (titleText != null) {
                            id = ResourceIds.mediaCardSubtitle;
                            TextView subtitleText = ViewBindings.findChildViewById(view, id);
                            if (subtitleText != null) {
                                id = ResourceIds.mediaCardIcon;
                                ImageView iconImage = ViewBindings.findChildViewById(view, id);
                                if (iconImage != null) {
                                    // The three detail TextViews are resolved one after another; a
                                    // layout that has the first two but lacks the third reaches
                                    // the throw with id equal to mediaCardDetailThree.
                                    id = ResourceIds.mediaCardDetailOne;
                                    TextView detailOneText = ViewBindings.findChildViewById(view, id);
                                    if (detailOneText != null) {
                                        id = ResourceIds.mediaCardDetailTwo;
                                        TextView detailTwoText = ViewBindings.findChildViewById(view, id);
                                        if (detailTwoText != null) {
                                            id = ResourceIds.mediaCardDetailThree;
                                            TextView detailThreeText = ViewBindings.findChildViewById(view, id);
                                            if (detailThreeText != null) {
                                                id = ResourceIds.mediaCardStatus;
                                                TextView statusText = ViewBindings.findChildViewById(view, id);
                                                if (statusText != null) {
                                                    id = ResourceIds.mediaCardFooter;
                                                    TextView footerText = ViewBindings.findChildViewById(view, id);
                                                    if (footerText != null) {
                                                        id = ResourceIds.mediaCardPrice;
                                                        TextView priceText = ViewBindings.findChildViewById(view, id);
                                                        if (priceText != null) {
                                                            // Both LinearLayouts, this one and the action layout
                                                            // further down, are found by id like the other
                                                            // children and are kept apart from the
                                                            // ConstraintLayout root.
                                                            id = ResourceIds.mediaCardInfoLayout;
                                                            LinearLayout infoLayout = ViewBindings.findChildViewById(view, id);
                                                            if (infoLayout != null) {
                                                                // Worked case: if everything up to the info layout
                                                                // is present but the second card is missing,
                                                                // fourteen lookups have succeeded, id is
                                                                // mediaCardTwo, and the thumbnail and action layout
                                                                // are never searched.
                                                                id = ResourceIds.mediaCardTwo;
                                                                MaterialCardView cardTwo = ViewBindings.findChildViewById(view, id);
                                                                if (cardTwo != null) {
                                                                    id = ResourceIds.mediaCardThumbnail;
                                                                    ImageView thumbnailImage = ViewBindings.findChildViewById(view, id);
                                                                    if (thumbnailImage != null) {
                                                                        id = ResourceIds.mediaCardActionLayout;
                                                                        LinearLayout actionLayout = ViewBindings.findChildViewById(view, id);
                                                                        if (actionLayout != null) {
                                                                            // Arguments must stay in the constructor's parameter
                                                                            // order; since many share a type, a reordering here
                                                                            // would compile and silently bind the wrong view to
                                                                            // a field. The root must be a ConstraintLayout for
                                                                            // the cast to succeed.
                                                                            return new MediaCardListBinding(
                                                                                    (ConstraintLayout) view,
                                                                                    avatarImage,
                                                                                    nameText,
                                                                                    badgeImage,
                                                                                    cardOne,
                                                                                    titleText,
                                                                                    subtitleText,
                                                                                    iconImage,
                                                                                    detailOneText,
                                                                                    detailTwoText,
                                                                                    detailThreeText,
                                                                                    statusText,
                                                                                    footerText,
                                                                                    priceText,
                                                                                    infoLayout,
                                                                                    cardTwo,
                                                                                    thumbnailImage,
                                                                                    actionLayout
                                                                            );
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any lookup returns null. getResourceName turns the last attempted id
        // into its resource name for the message.
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
