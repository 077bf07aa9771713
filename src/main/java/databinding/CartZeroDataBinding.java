package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.button.MaterialButton;

import me.relex.circleindicator.CircleIndicator;
import ru.ralvara.R;

public final class CartZeroDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout contentContainer;

  @NonNull
  public final MaterialButton goToMain;

  @NonNull
  public final MaterialButton goToCertificates;

  @NonNull
  public final MaterialButton goToOrdersHistory;

  @NonNull
  public final ConstraintLayout sliderGroup;

  @NonNull
  public final ViewPager favoritesSliderPager;

  @NonNull
  public final CircleIndicator favoriteSliderIndicator;

  public CartZeroDataBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout contentContainer, @NonNull MaterialButton goToMain, @NonNull MaterialButton goToCertificates, @NonNull MaterialButton goToOrdersHistory, @NonNull ConstraintLayout sliderGroup, @NonNull ViewPager favoritesSliderPager, @NonNull CircleIndicator favoriteSliderIndicator) {
    this.rootView = rootView;
    this.contentContainer = contentContainer;
    this.goToMain = goToMain;
    this.goToCertificates = goToCertificates;
    this.goToOrdersHistory = goToOrdersHistory;
    this.sliderGroup = sliderGroup;
    this.favoritesSliderPager = favoritesSliderPager;
    this.favoriteSliderIndicator = favoriteSliderIndicator;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CartZeroDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartZeroDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cart_zero_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartZeroDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentContainer;
      LinearLayout contentContainer = ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = R.id.goToMain;
      MaterialButton goToMain = ViewBindings.findChildViewById(rootView, id);
      if (goToMain == null) {
        break missingId;
      }

      id = R.id.goToCertificates;
      MaterialButton goToCertificates = ViewBindings.findChildViewById(rootView, id);
      if (goToCertificates == null) {
        break missingId;
      }

      id = R.id.goToOrdersHistory;
      MaterialButton goToOrdersHistory = ViewBindings.findChildViewById(rootView, id);
      if (goToOrdersHistory == null) {
        break missingId;
      }

      id = R.id.sliderGroup;
      ConstraintLayout sliderGroup = ViewBindings.findChildViewById(rootView, id);
      if (sliderGroup == null) {
        break missingId;
      }

      id = R.id.favoritesSliderPager;
      ViewPager favoritesSliderPager = ViewBindings.findChildViewById(rootView, id);
      if (favoritesSliderPager == null) {
        break missingId;
      }

      id = R.id.favoriteSliderIndicator;
      CircleIndicator favoriteSliderIndicator = ViewBindings.findChildViewById(rootView, id);
      if (favoriteSliderIndicator == null) {
        break missingId;
      }

      return new CartZeroDataBinding((ConstraintLayout) rootView, contentContainer, goToMain, goToCertificates, goToOrdersHistory, sliderGroup, favoritesSliderPager, favoriteSliderIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
