/*
 * Wraps a product card layout whose root is a ConstraintLayout, exposing the root plus thirteen
 * child views found by id. The inflate overloads inflate the layout and pass its root to bind.
 * bind looks the children up one by one in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. Only after all thirteen are found does it cast the root and build
 * the binding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.card.MaterialCardView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ProductCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView badgeView;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ConstraintLayout infoLayout;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView oldPriceView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final ImageView thumbView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView subtitleView;

  /**
   * Arguments follow bind's lookup order, which differs from the field order.
   */
  public ProductCardBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionIcon,
      @NonNull TextView titleView, @NonNull ConstraintLayout infoLayout,
      @NonNull ImageView badgeView, @NonNull View dividerView, @NonNull ImageView thumbView,
      @NonNull MaterialCardView cardView, @NonNull FrameLayout frameLayout,
      @NonNull ImageView iconView, @NonNull TextView subtitleView,
      @NonNull ImageView favoriteIcon, @NonNull TextView priceView,
      @NonNull TextView oldPriceView) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.cardView = cardView;
    this.badgeView = badgeView;
    this.frameLayout = frameLayout;
    this.infoLayout = infoLayout;
    this.favoriteIcon = favoriteIcon;
    this.iconView = iconView;
    this.dividerView = dividerView;
    this.oldPriceView = oldPriceView;
    this.priceView = priceView;
    this.thumbView = thumbView;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching, leaving placement to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProductCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent here only shapes layout params. The root is attached through addView, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.productCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProductCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each step writes its id before searching, so after a break id names the view that failed.
      // For example, if the first six lookups succeed and the card view is missing, id holds
      // ResourceIds.productCard.
      id = ResourceIds.productActionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      id = ResourceIds.productTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.productInfoLayout;
      // The generic lookup casts to the declared type. A view that has this id but a different
      // type therefore raises ClassCastException rather than the missing-id error.
      ConstraintLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = ResourceIds.productBadge;
      ImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = ResourceIds.productDivider;
      // dividerView is typed as plain View, so a view of any type with this id satisfies the
      // lookup.
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ResourceIds.thumbImage;
      // thumbView shares ResourceIds.thumbImage with ListItemBinding's badgeView.
      ImageView thumbView = ViewBindings.findChildViewById(rootView, id);
      if (thumbView == null) {
        break missingId;
      }

      // This view id comes from ResourceIds, a separate field from the layout id
      // ResourceIdsPrimary.productCard used in inflate.
      id = ResourceIds.productCard;
      MaterialCardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ResourceIds.productFrame;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = ResourceIds.productIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.productSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.secondaryIcon;
      // favoriteIcon is found by ResourceIds.secondaryIcon, the id ButtonCardBinding uses for its
      // badgeIcon.
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = ResourceIds.productPrice;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ResourceIds.productOldPrice;
      TextView oldPriceView = ViewBindings.findChildViewById(rootView, id);
      if (oldPriceView == null) {
        break missingId;
      }

      // The root is cast only after every child lookup has succeeded, so a root of another type
      // fails here with ClassCastException.
      return new ProductCardBinding((ConstraintLayout) rootView, actionIcon, titleView,
          infoLayout, badgeView, dividerView, thumbView, cardView, frameLayout, iconView,
          subtitleView, favoriteIcon, priceView, oldPriceView);
    }
    // getResourceName turns the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
