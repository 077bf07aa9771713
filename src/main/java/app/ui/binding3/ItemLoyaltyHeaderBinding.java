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
import ru.ralvara.R;

/** Binding for the loyalty program's header: the bonuses-per-order row and the ticket disclaimer row. */
public final class ItemLoyaltyHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bonusIcon;

  @NonNull
  public final TextView bonusDescription;

  @NonNull
  public final ImageView ticketIcon;

  @NonNull
  public final TextView ticketDescription;

  public ItemLoyaltyHeaderBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView bonusIcon, @NonNull TextView bonusDescription, @NonNull ImageView ticketIcon, @NonNull TextView ticketDescription) {
    this.rootView = rootView;
    this.bonusIcon = bonusIcon;
    this.bonusDescription = bonusDescription;
    this.ticketIcon = ticketIcon;
    this.ticketDescription = ticketDescription;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLoyaltyHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLoyaltyHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_loyalty_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLoyaltyHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bonusIcon;
      ImageView bonusIcon = ViewBindings.findChildViewById(rootView, id);
      if (bonusIcon == null) {
        break missingId;
      }

      id = R.id.bonusDescription;
      TextView bonusDescription = ViewBindings.findChildViewById(rootView, id);
      if (bonusDescription == null) {
        break missingId;
      }

      id = R.id.ticketIcon;
      ImageView ticketIcon = ViewBindings.findChildViewById(rootView, id);
      if (ticketIcon == null) {
        break missingId;
      }

      id = R.id.ticketDescription;
      TextView ticketDescription = ViewBindings.findChildViewById(rootView, id);
      if (ticketDescription == null) {
        break missingId;
      }

      return new ItemLoyaltyHeaderBinding((ConstraintLayout) rootView, bonusIcon, bonusDescription, ticketIcon, ticketDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
