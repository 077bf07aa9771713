package rr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.R;
import ru.ralvara.core.ui.views.BonusView;

public final class CartPossibleCashbackBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cashbackDescription;

  @NonNull
  public final BonusView cashbackBonusView;

  public CartPossibleCashbackBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cashbackDescription, @NonNull BonusView cashbackBonusView) {
    this.rootView = rootView;
    this.cashbackDescription = cashbackDescription;
    this.cashbackBonusView = cashbackBonusView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartPossibleCashbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartPossibleCashbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_possible_cashback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartPossibleCashbackBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cashbackDescription;
      TextView cashbackDescription = ViewBindings.findChildViewById(rootView, id);
      if (cashbackDescription == null) {
        break missingId;
      }

      id = R.id.cashbackBonusView;
      BonusView cashbackBonusView = ViewBindings.findChildViewById(rootView, id);
      if (cashbackBonusView == null) {
        break missingId;
      }

      return new CartPossibleCashbackBinding((ConstraintLayout) rootView, cashbackDescription, cashbackBonusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
