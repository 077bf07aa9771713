package ru.ralvara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.ralvara.R;
import ru.ralvara.core.ui.views.LoyaltyProgramSelectionSuccessView;
import ru.ralvara.core.ui.views.ReferralProgramView;

public final class FragmentChooseCategorySuccessBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView closeImage;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final ImageView bannerImage;

  @NonNull
  public final LoyaltyProgramSelectionSuccessView successView;

  @NonNull
  public final ReferralProgramView referralView;

  @NonNull
  public final MaterialButton actionButton;

  private FragmentChooseCategorySuccessBinding(@NonNull ScrollView rootView, @NonNull ImageView closeImage, @NonNull ImageView logoImage, @NonNull ImageView bannerImage, @NonNull LoyaltyProgramSelectionSuccessView successView, @NonNull ReferralProgramView referralView, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.closeImage = closeImage;
    this.logoImage = logoImage;
    this.bannerImage = bannerImage;
    this.successView = successView;
    this.referralView = referralView;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCategorySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCategorySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_category_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCategorySuccessBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closeImage;
      ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
      if (closeImage == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.bannerImage;
      ImageView bannerImage = ViewBindings.findChildViewById(rootView, id);
      if (bannerImage == null) {
        break missingId;
      }

      id = R.id.successView;
      LoyaltyProgramSelectionSuccessView successView = ViewBindings.findChildViewById(rootView, id);
      if (successView == null) {
        break missingId;
      }

      id = R.id.referralView;
      ReferralProgramView referralView = ViewBindings.findChildViewById(rootView, id);
      if (referralView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new FragmentChooseCategorySuccessBinding((ScrollView) rootView, closeImage, logoImage, bannerImage, successView, referralView, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
