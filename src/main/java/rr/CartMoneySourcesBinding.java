package rr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.R;

public final class CartMoneySourcesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup moneySourcesGroup;

  public CartMoneySourcesBinding(@NonNull LinearLayout rootView, @NonNull RadioGroup moneySourcesGroup) {
    this.rootView = rootView;
    this.moneySourcesGroup = moneySourcesGroup;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartMoneySourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartMoneySourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_money_sources, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartMoneySourcesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.moneySourcesGroup;
      RadioGroup moneySourcesGroup = ViewBindings.findChildViewById(rootView, id);
      if (moneySourcesGroup == null) {
        break missingId;
      }

      return new CartMoneySourcesBinding((LinearLayout) rootView, moneySourcesGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
