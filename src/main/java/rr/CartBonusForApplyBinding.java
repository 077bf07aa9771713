package rr;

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

import com.google.android.material.button.MaterialButton;

import ru.ralvara.R;
import ru.ralvara.core.ui.views.BonusView;

public final class CartBonusForApplyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bonusesInfo;

  @NonNull
  public final ImageView applyBonusesIcon;

  @NonNull
  public final BonusView applyBonusView;

  @NonNull
  public final TextView applyBonusesCount;

  @NonNull
  public final ImageView appliedBonusesIcon;

  @NonNull
  public final BonusView appliedBonusView;

  @NonNull
  public final TextView appliedBonusesCount;

  @NonNull
  public final LinearLayout bonusesActions;

  @NonNull
  public final MaterialButton applyBonuses;

  @NonNull
  public final MaterialButton editBonusesCount;

  @NonNull
  public final MaterialButton notApplyBonuses;

  public CartBonusForApplyBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout bonusesInfo, @NonNull ImageView applyBonusesIcon, @NonNull BonusView applyBonusView, @NonNull TextView applyBonusesCount, @NonNull ImageView appliedBonusesIcon, @NonNull BonusView appliedBonusView, @NonNull TextView appliedBonusesCount, @NonNull LinearLayout bonusesActions, @NonNull MaterialButton applyBonuses, @NonNull MaterialButton editBonusesCount, @NonNull MaterialButton notApplyBonuses) {
    this.rootView = rootView;
    this.bonusesInfo = bonusesInfo;
    this.applyBonusesIcon = applyBonusesIcon;
    this.applyBonusView = applyBonusView;
    this.applyBonusesCount = applyBonusesCount;
    this.appliedBonusesIcon = appliedBonusesIcon;
    this.appliedBonusView = appliedBonusView;
    this.appliedBonusesCount = appliedBonusesCount;
    this.bonusesActions = bonusesActions;
    this.applyBonuses = applyBonuses;
    this.editBonusesCount = editBonusesCount;
    this.notApplyBonuses = notApplyBonuses;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartBonusForApplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartBonusForApplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_bonus_for_apply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartBonusForApplyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bonusesInfo;
      LinearLayout bonusesInfo = ViewBindings.findChildViewById(rootView, id);
      if (bonusesInfo == null) {
        break missingId;
      }

      id = R.id.applyBonusesIcon;
      ImageView applyBonusesIcon = ViewBindings.findChildViewById(rootView, id);
      if (applyBonusesIcon == null) {
        break missingId;
      }

      id = R.id.applyBonusView;
      BonusView applyBonusView = ViewBindings.findChildViewById(rootView, id);
      if (applyBonusView == null) {
        break missingId;
      }

      id = R.id.applyBonusesCount;
      TextView applyBonusesCount = ViewBindings.findChildViewById(rootView, id);
      if (applyBonusesCount == null) {
        break missingId;
      }

      id = R.id.appliedBonusesIcon;
      ImageView appliedBonusesIcon = ViewBindings.findChildViewById(rootView, id);
      if (appliedBonusesIcon == null) {
        break missingId;
      }

      id = R.id.appliedBonusView;
      BonusView appliedBonusView = ViewBindings.findChildViewById(rootView, id);
      if (appliedBonusView == null) {
        break missingId;
      }

      id = R.id.appliedBonusesCount;
      TextView appliedBonusesCount = ViewBindings.findChildViewById(rootView, id);
      if (appliedBonusesCount == null) {
        break missingId;
      }

      id = R.id.bonusesActions;
      LinearLayout bonusesActions = ViewBindings.findChildViewById(rootView, id);
      if (bonusesActions == null) {
        break missingId;
      }

      id = R.id.applyBonuses;
      MaterialButton applyBonuses = ViewBindings.findChildViewById(rootView, id);
      if (applyBonuses == null) {
        break missingId;
      }

      id = R.id.editBonusesCount;
      MaterialButton editBonusesCount = ViewBindings.findChildViewById(rootView, id);
      if (editBonusesCount == null) {
        break missingId;
      }

      id = R.id.notApplyBonuses;
      MaterialButton notApplyBonuses = ViewBindings.findChildViewById(rootView, id);
      if (notApplyBonuses == null) {
        break missingId;
      }

      return new CartBonusForApplyBinding((ConstraintLayout) rootView, bonusesInfo, applyBonusesIcon, applyBonusView, applyBonusesCount, appliedBonusesIcon, appliedBonusView, appliedBonusesCount, bonusesActions, applyBonuses, editBonusesCount, notApplyBonuses);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
