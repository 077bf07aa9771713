package rr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.ralvara.R;
import ru.ralvara.core.ui.views.BonusView;

public final class CartUnauthorizedInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bonusInfo;

  @NonNull
  public final ImageView bonusIcon;

  @NonNull
  public final TextView bonusText;

  @NonNull
  public final BonusView bonusView;

  @NonNull
  public final MaterialButton authButton;

  public CartUnauthorizedInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bonusInfo, @NonNull ImageView bonusIcon, @NonNull TextView bonusText, @NonNull BonusView bonusView, @NonNull MaterialButton authButton) {
    this.rootView = rootView;
    this.bonusInfo = bonusInfo;
    this.bonusIcon = bonusIcon;
    this.bonusText = bonusText;
    this.bonusView = bonusView;
    this.authButton = authButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartUnauthorizedInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartUnauthorizedInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_unauthorized_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartUnauthorizedInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bonusInfo;
      LinearLayout bonusInfo = ViewBindings.findChildViewById(rootView, id);
      if (bonusInfo == null) {
        break missingId;
      }

      id = R.id.bonusIcon;
      ImageView bonusIcon = ViewBindings.findChildViewById(rootView, id);
      if (bonusIcon == null) {
        break missingId;
      }

      id = R.id.bonusText;
      TextView bonusText = ViewBindings.findChildViewById(rootView, id);
      if (bonusText == null) {
        break missingId;
      }

      id = R.id.bonusView;
      BonusView bonusView = ViewBindings.findChildViewById(rootView, id);
      if (bonusView == null) {
        break missingId;
      }

      id = R.id.authButton;
      MaterialButton authButton = ViewBindings.findChildViewById(rootView, id);
      if (authButton == null) {
        break missingId;
      }

      return new CartUnauthorizedInfoBinding((LinearLayout) rootView, bonusInfo, bonusIcon, bonusText, bonusView, authButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
