/*
 * Inflates a card item layout and exposes its root ConstraintLayout with five child views, an
 * icon, a card, a badge, a details container and a label, as final fields. Both inflate overloads
 * pass the new root to bind, which finds the children in a fixed order and either returns the
 * binding or throws a NullPointerException for the first ID it cannot find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

/**
 * Holds references to the views of the inflated layout and provides its root view.
 */
public final class CardItemBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView card;

  @NonNull
  public final ImageView badge;

  @NonNull
  public final LinearLayout details;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView label;

  /**
   * Assigns the views without checking them; only bind confirms each was found under the root.
   */
  public CardItemBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull MaterialCardView card, @NonNull ImageView badge, @NonNull LinearLayout details,
      @NonNull TextView label) {
    this.rootView = rootView;
    this.icon = icon;
    this.card = card;
    this.badge = badge;
    this.details = details;
    this.label = label;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root is returned, then attaches it by hand when
    // asked; attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.resIdCardItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding3 bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource name.
    int id;
    // A failed lookup breaks out with id set to the ID being searched, so the message below names
    // that view; the icon is checked first and the label last.
    missingId: {
      id = ResourceIds.resIdCardIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.resIdCard;
      MaterialCardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ResourceIds.resIdCardBadge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.resIdCardDetails;
      LinearLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = ResourceIds.resIdLabel;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; rootView must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new CardItemBinding3((ConstraintLayout) rootView, icon, card, badge, details, label);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
