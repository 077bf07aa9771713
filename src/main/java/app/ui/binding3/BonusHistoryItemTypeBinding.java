package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.ralvara.R;
import ru.ralvara.core.ui.views.ProfileBonusesCardView;
import ru.ralvara.core.ui.views.ProfileCardView;

/** Binding for the signed-in profile block: the bonuses card and the cards that open the user's lists. */
public final class BonusHistoryItemTypeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProfileBonusesCardView bonusesCard;

  @NonNull
  public final ProfileCardView favoritesCard;

  @NonNull
  public final ProfileCardView favoritesVenues;

  @NonNull
  public final ProfileCardView certificatesCard;

  @NonNull
  public final ProfileCardView searchesCard;

  @NonNull
  public final ProfileCardView referralCard;

  @NonNull
  public final ProfileCardView ordersHistoryCard;

  @NonNull
  public final ProfileCardView dorrerixCard;

  public BonusHistoryItemTypeBinding(@NonNull LinearLayout rootView, @NonNull ProfileBonusesCardView bonusesCard, @NonNull ProfileCardView favoritesCard, @NonNull ProfileCardView favoritesVenues, @NonNull ProfileCardView certificatesCard, @NonNull ProfileCardView searchesCard, @NonNull ProfileCardView referralCard, @NonNull ProfileCardView ordersHistoryCard, @NonNull ProfileCardView dorrerixCard) {
    this.rootView = rootView;
    this.bonusesCard = bonusesCard;
    this.favoritesCard = favoritesCard;
    this.favoritesVenues = favoritesVenues;
    this.certificatesCard = certificatesCard;
    this.searchesCard = searchesCard;
    this.referralCard = referralCard;
    this.ordersHistoryCard = ordersHistoryCard;
    this.dorrerixCard = dorrerixCard;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BonusHistoryItemTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusHistoryItemTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bonus_history_item_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusHistoryItemTypeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bonusesCard;
      ProfileBonusesCardView bonusesCard = ViewBindings.findChildViewById(rootView, id);
      if (bonusesCard == null) {
        break missingId;
      }

      id = R.id.favoritesCard;
      ProfileCardView favoritesCard = ViewBindings.findChildViewById(rootView, id);
      if (favoritesCard == null) {
        break missingId;
      }

      id = R.id.favoritesVenues;
      ProfileCardView favoritesVenues = ViewBindings.findChildViewById(rootView, id);
      if (favoritesVenues == null) {
        break missingId;
      }

      id = R.id.certificatesCard;
      ProfileCardView certificatesCard = ViewBindings.findChildViewById(rootView, id);
      if (certificatesCard == null) {
        break missingId;
      }

      id = R.id.searchesCard;
      ProfileCardView searchesCard = ViewBindings.findChildViewById(rootView, id);
      if (searchesCard == null) {
        break missingId;
      }

      id = R.id.referralCard;
      ProfileCardView referralCard = ViewBindings.findChildViewById(rootView, id);
      if (referralCard == null) {
        break missingId;
      }

      id = R.id.ordersHistoryCard;
      ProfileCardView ordersHistoryCard = ViewBindings.findChildViewById(rootView, id);
      if (ordersHistoryCard == null) {
        break missingId;
      }

      id = R.id.dorrerixCard;
      ProfileCardView dorrerixCard = ViewBindings.findChildViewById(rootView, id);
      if (dorrerixCard == null) {
        break missingId;
      }

      return new BonusHistoryItemTypeBinding((LinearLayout) rootView, bonusesCard, favoritesCard, favoritesVenues, certificatesCard, searchesCard, referralCard, ordersHistoryCard, dorrerixCard);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
