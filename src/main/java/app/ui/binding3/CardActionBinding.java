/*
 * Binds the card action layout, which holds two cards, a logo, a message, and confirm and cancel
 * buttons. inflate builds the view tree from ResourceIdsPrimary.layoutCardAction and finishes
 * through bind. bind resolves six children by id in a fixed order and wraps them with the
 * ConstraintLayout root.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class CardActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final MaterialCardView primaryCard;

  @NonNull
  public final ImageView logoView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final MaterialCardView secondaryCard;

  /**
   * The two MaterialCardView and two MaterialButton parameters are positional. Exchanging
   * confirmButton and cancelButton compiles, yet wires each field to the other button.
   */
  public CardActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView primaryCard, @NonNull ImageView logoView,
      @NonNull MaterialCardView secondaryCard, @NonNull MaterialButton confirmButton,
      @NonNull MaterialButton cancelButton, @NonNull TextView messageView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
    this.primaryCard = primaryCard;
    this.logoView = logoView;
    this.messageView = messageView;
    this.secondaryCard = secondaryCard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only supplies layout params here. The separate addView keeps inflate's
    // return value the card root, so bind searches the right tree; it throws if attachToParent is
    // true with a null parent.
    View root = inflater.inflate(ResourceIdsPrimary.layoutCardAction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CardActionBinding.bind(root);
  }

  @NonNull
  public static CardActionBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are missing only the first in this
      // sequence is reported; for example, primaryCard is named before the logo.
      id = ResourceIds.actionPrimaryCard;
      MaterialCardView primaryCard = ViewBindings.findChildViewById(rootView, id);
      if (primaryCard == null) {
        break missingId;
      }

      id = ResourceIds.actionLogo;
      ImageView logoView = ViewBindings.findChildViewById(rootView, id);
      if (logoView == null) {
        break missingId;
      }

      id = ResourceIds.actionSecondaryCard;
      MaterialCardView secondaryCard = ViewBindings.findChildViewById(rootView, id);
      if (secondaryCard == null) {
        break missingId;
      }

      id = ResourceIds.actionConfirm;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = ResourceIds.actionCancel;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = ResourceIds.actionMessage;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type fails this cast with
      // ClassCastException even when all six children exist.
      return new CardActionBinding((ConstraintLayout) rootView, primaryCard, logoView,
          secondaryCard, confirmButton, cancelButton, messageView);
    }
    // Converts the numeric id into its resource name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
