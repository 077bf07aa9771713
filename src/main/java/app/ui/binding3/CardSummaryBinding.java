/*
 * Wraps the card-summary layout, a ConstraintLayout root holding a title, a subtitle and two
 * images, in a binding with final fields. inflate creates the view tree and delegates to bind,
 * which looks up the four children one by one. The first child that cannot be found stops the
 * chain and raises a NullPointerException naming that id. A binding is built only when every child
 * is present, so none of its fields are ever null.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding wrapper for a summary row with two text lines and two images.
 */
public final class CardSummaryBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final ImageView leftImage;
    @NonNull
    public final ImageView rightImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Parameters come in lookup order (title, subtitle, left image, right image), which is not the
     * field declaration order; the two TextView and two ImageView arguments share types, so
     * swapping them would still compile.
     */
    public CardSummaryBinding(
            @NonNull ConstraintLayout root,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull ImageView leftImage,
            @NonNull ImageView rightImage
    ) {
        this.root = root;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.leftImage = leftImage;
        this.rightImage = rightImage;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CardSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means no parent layout parameters are applied and the view stays detached
        // until the caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CardSummaryBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflates without attaching and then adds the view manually when asked, so bind always
        // receives the layout's own root. A true attachToParent needs a non-null parent.
        View view = inflater.inflate(ResourceIdsPrimary.cardSummary, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static CardSummaryBinding bind(@NonNull View view) {
        // Each lookup only runs if the previous one succeeded, and id is updated before each
        // lookup. For example, if the left image is absent, id equals cardSummaryLeftImage when
        // the throw below is reached, and the message reports that resource name.
        int id = ResourceIds.cardSummaryTitle;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ResourceIds.cardSummarySubtitle;
            TextView subtitleText = ViewBindings.findChildViewById(view, id);
            if (subtitleText != null) {
                id = ResourceIds.cardSummaryLeftImage;
                ImageView leftImage = ViewBindings.findChildViewById(view, id);
                if (leftImage != null) {
                    id = ResourceIds.cardSummaryRightImage;
                    ImageView rightImage = ViewBindings.findChildViewById(view, id);
                    if (rightImage != null) {
                        // Casting the root to ConstraintLayout throws a ClassCastException if the
                        // layout's root is a different type.
                        return new CardSummaryBinding((ConstraintLayout) view, titleText, subtitleText, leftImage, rightImage);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
