package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.R;
import ru.ralvara.core.ui.views.LoyaltyProgramView;
import ru.ralvara.core.ui.views.PromocodeButtonInEventView;
import ru.ralvara.core.ui.views.PushkinCardView;
import ru.ralvara.core.ui.views.event.BonusCardView;

public final class ViewEventDetailsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final PromocodeButtonInEventView promocodeBlock;

  @NonNull
  public final PushkinCardView pushkinCardView;

  @NonNull
  public final BonusCardView bonusCard;

  @NonNull
  public final LoyaltyProgramView loyaltyView;

  public ViewEventDetailsBinding(@NonNull View rootView, @NonNull PromocodeButtonInEventView promocodeBlock, @NonNull PushkinCardView pushkinCardView, @NonNull BonusCardView bonusCard, @NonNull LoyaltyProgramView loyaltyView) {
    this.rootView = rootView;
    this.promocodeBlock = promocodeBlock;
    this.pushkinCardView = pushkinCardView;
    this.bonusCard = bonusCard;
    this.loyaltyView = loyaltyView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventDetailsBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_event_details, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEventDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.promocodeBlock;
      PromocodeButtonInEventView promocodeBlock = ViewBindings.findChildViewById(rootView, id);
      if (promocodeBlock == null) {
        break missingId;
      }

      id = R.id.pushkinCardView;
      PushkinCardView pushkinCardView = ViewBindings.findChildViewById(rootView, id);
      if (pushkinCardView == null) {
        break missingId;
      }

      id = R.id.bonusCard;
      BonusCardView bonusCard = ViewBindings.findChildViewById(rootView, id);
      if (bonusCard == null) {
        break missingId;
      }

      id = R.id.loyaltyView;
      LoyaltyProgramView loyaltyView = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyView == null) {
        break missingId;
      }

      return new ViewEventDetailsBinding(rootView, promocodeBlock, pushkinCardView, bonusCard, loyaltyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
