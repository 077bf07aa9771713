package ru.ralvara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import ru.ralvara.R;
import ru.ralvara.core.ui.views.PromocodeButtonInCartView;
import ru.ralvara.core.ui.views.TotalSumButtonContainerView;
import ru.ralvara.core.ui.views.cart.CartBonusForApplyView;
import ru.ralvara.core.ui.views.cart.CartErrorMessageView;
import ru.ralvara.core.ui.views.cart.CartErrorView;
import ru.ralvara.core.ui.views.cart.CartInsuranceView;
import ru.ralvara.core.ui.views.cart.CartMoneySourcesView;
import ru.ralvara.core.ui.views.cart.CartPersonalInfoView;
import ru.ralvara.core.ui.views.cart.CartPossibleCashbackView;
import ru.ralvara.core.ui.views.cart.CartTotalSumView;
import ru.ralvara.core.ui.views.cart.CartUnauthorizedInfoView;
import ru.ralvara.core.ui.views.cart.CartZeroDataView;
import ru.ralvara.core.ui.views.cart.CertificateButtonInCartView;

public final class FragmentCartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final CartErrorView errorView;

  @NonNull
  public final CartZeroDataView zeroDataView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RecyclerView ticketList;

  @NonNull
  public final CartPersonalInfoView userForm;

  @NonNull
  public final CartUnauthorizedInfoView unauthorizedInfo;

  @NonNull
  public final CartBonusForApplyView bonusForApply;

  @NonNull
  public final PromocodeButtonInCartView promoView;

  @NonNull
  public final CertificateButtonInCartView certificatesView;

  @NonNull
  public final CartInsuranceView insuranceView;

  @NonNull
  public final View insuranceViewDivider;

  @NonNull
  public final TextView moneySourcesLabel;

  @NonNull
  public final CartMoneySourcesView moneySources;

  @NonNull
  public final LinearLayout agreementsView;

  @NonNull
  public final CartTotalSumView totalSum;

  @NonNull
  public final TextView cashbackLabel;

  @NonNull
  public final CartPossibleCashbackView possibleCashback;

  @NonNull
  public final CartErrorMessageView errorMessageView;

  @NonNull
  public final CartErrorMessageView warningView;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView footerInfo;

  @NonNull
  public final MaterialButton paymentButton;

  @NonNull
  public final MaterialButton sbpPaymentButton;

  @NonNull
  public final MaterialButton googlePaymentButton;

  @NonNull
  public final TotalSumButtonContainerView buttonContainer;

  private FragmentCartBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ProgressBar progressView, @NonNull CartErrorView errorView, @NonNull CartZeroDataView zeroDataView, @NonNull NestedScrollView scrollView, @NonNull TextView title, @NonNull RecyclerView ticketList, @NonNull CartPersonalInfoView userForm, @NonNull CartUnauthorizedInfoView unauthorizedInfo, @NonNull CartBonusForApplyView bonusForApply, @NonNull PromocodeButtonInCartView promoView, @NonNull CertificateButtonInCartView certificatesView, @NonNull CartInsuranceView insuranceView, @NonNull View insuranceViewDivider, @NonNull TextView moneySourcesLabel, @NonNull CartMoneySourcesView moneySources, @NonNull LinearLayout agreementsView, @NonNull CartTotalSumView totalSum, @NonNull TextView cashbackLabel, @NonNull CartPossibleCashbackView possibleCashback, @NonNull CartErrorMessageView errorMessageView, @NonNull CartErrorMessageView warningView, @NonNull TextView errorMessage, @NonNull TextView footerInfo, @NonNull MaterialButton paymentButton, @NonNull MaterialButton sbpPaymentButton, @NonNull MaterialButton googlePaymentButton, @NonNull TotalSumButtonContainerView buttonContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progressView = progressView;
    this.errorView = errorView;
    this.zeroDataView = zeroDataView;
    this.scrollView = scrollView;
    this.title = title;
    this.ticketList = ticketList;
    this.userForm = userForm;
    this.unauthorizedInfo = unauthorizedInfo;
    this.bonusForApply = bonusForApply;
    this.promoView = promoView;
    this.certificatesView = certificatesView;
    this.insuranceView = insuranceView;
    this.insuranceViewDivider = insuranceViewDivider;
    this.moneySourcesLabel = moneySourcesLabel;
    this.moneySources = moneySources;
    this.agreementsView = agreementsView;
    this.totalSum = totalSum;
    this.cashbackLabel = cashbackLabel;
    this.possibleCashback = possibleCashback;
    this.errorMessageView = errorMessageView;
    this.warningView = warningView;
    this.errorMessage = errorMessage;
    this.footerInfo = footerInfo;
    this.paymentButton = paymentButton;
    this.sbpPaymentButton = sbpPaymentButton;
    this.googlePaymentButton = googlePaymentButton;
    this.buttonContainer = buttonContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCartBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.errorView;
      CartErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.zeroDataView;
      CartZeroDataView zeroDataView = ViewBindings.findChildViewById(rootView, id);
      if (zeroDataView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.ticketList;
      RecyclerView ticketList = ViewBindings.findChildViewById(rootView, id);
      if (ticketList == null) {
        break missingId;
      }

      id = R.id.userForm;
      CartPersonalInfoView userForm = ViewBindings.findChildViewById(rootView, id);
      if (userForm == null) {
        break missingId;
      }

      id = R.id.unauthorizedInfo;
      CartUnauthorizedInfoView unauthorizedInfo = ViewBindings.findChildViewById(rootView, id);
      if (unauthorizedInfo == null) {
        break missingId;
      }

      id = R.id.bonusForApply;
      CartBonusForApplyView bonusForApply = ViewBindings.findChildViewById(rootView, id);
      if (bonusForApply == null) {
        break missingId;
      }

      id = R.id.promoView;
      PromocodeButtonInCartView promoView = ViewBindings.findChildViewById(rootView, id);
      if (promoView == null) {
        break missingId;
      }

      id = R.id.certificatesView;
      CertificateButtonInCartView certificatesView = ViewBindings.findChildViewById(rootView, id);
      if (certificatesView == null) {
        break missingId;
      }

      id = R.id.insuranceView;
      CartInsuranceView insuranceView = ViewBindings.findChildViewById(rootView, id);
      if (insuranceView == null) {
        break missingId;
      }

      id = R.id.insuranceViewDivider;
      View insuranceViewDivider = ViewBindings.findChildViewById(rootView, id);
      if (insuranceViewDivider == null) {
        break missingId;
      }

      id = R.id.moneySourcesLabel;
      TextView moneySourcesLabel = ViewBindings.findChildViewById(rootView, id);
      if (moneySourcesLabel == null) {
        break missingId;
      }

      id = R.id.moneySources;
      CartMoneySourcesView moneySources = ViewBindings.findChildViewById(rootView, id);
      if (moneySources == null) {
        break missingId;
      }

      id = R.id.agreementsView;
      LinearLayout agreementsView = ViewBindings.findChildViewById(rootView, id);
      if (agreementsView == null) {
        break missingId;
      }

      id = R.id.totalSum;
      CartTotalSumView totalSum = ViewBindings.findChildViewById(rootView, id);
      if (totalSum == null) {
        break missingId;
      }

      id = R.id.cashbackLabel;
      TextView cashbackLabel = ViewBindings.findChildViewById(rootView, id);
      if (cashbackLabel == null) {
        break missingId;
      }

      id = R.id.possibleCashback;
      CartPossibleCashbackView possibleCashback = ViewBindings.findChildViewById(rootView, id);
      if (possibleCashback == null) {
        break missingId;
      }

      id = R.id.errorMessageView;
      CartErrorMessageView errorMessageView = ViewBindings.findChildViewById(rootView, id);
      if (errorMessageView == null) {
        break missingId;
      }

      id = R.id.warningView;
      CartErrorMessageView warningView = ViewBindings.findChildViewById(rootView, id);
      if (warningView == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.footerInfo;
      TextView footerInfo = ViewBindings.findChildViewById(rootView, id);
      if (footerInfo == null) {
        break missingId;
      }

      id = R.id.paymentButton;
      MaterialButton paymentButton = ViewBindings.findChildViewById(rootView, id);
      if (paymentButton == null) {
        break missingId;
      }

      id = R.id.sbpPaymentButton;
      MaterialButton sbpPaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (sbpPaymentButton == null) {
        break missingId;
      }

      id = R.id.googlePaymentButton;
      MaterialButton googlePaymentButton = ViewBindings.findChildViewById(rootView, id);
      if (googlePaymentButton == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      TotalSumButtonContainerView buttonContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonContainer == null) {
        break missingId;
      }

      return new FragmentCartBinding((LinearLayout) rootView, toolbar, progressView, errorView, zeroDataView, scrollView, title, ticketList, userForm, unauthorizedInfo, bonusForApply, promoView, certificatesView, insuranceView, insuranceViewDivider, moneySourcesLabel, moneySources, agreementsView, totalSum, cashbackLabel, possibleCashback, errorMessageView, warningView, errorMessage, footerInfo, paymentButton, sbpPaymentButton, googlePaymentButton, buttonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
