/*
 * Gives typed access to the views of the activity_price_select layout, plus a nested
 * FilterChipsBinding for the section found at R.id.sort1. inflate creates the view tree, adds it
 * to a parent when asked, and passes the root to bind. bind resolves thirty-seven ids in a fixed
 * order and stops with an exception at the first one it cannot find. One lookup differs from the
 * rest: the view at R.id.sort1 is handed to FilterChipsBinding.bind, and that result is kept
 * instead of the view. Many field names do not match their ids, so the mapping in bind is the
 * reference for which view a field holds.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.ui.binding3.FilterChipsBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.ralvara.core.ui.views.ProgressView;
import ru.ralvara.core.ui.views.SelectPriceView;

/**
 * Final, with only final fields, so an instance is a fixed set of the views found when bind ran.
 */
public final class PriceSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final MaterialButton primaryButton;

  @NonNull
  public final MaterialButton secondaryButton;

  @NonNull
  public final LottieAnimationView animationView;

  /**
   * A second ConstraintLayout, found at R.id.constraintBase inside the root. It is not the same
   * object as rootLayout, which is the root itself.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView titleText;

  /**
   * Filled from R.id.historyLoader. The other ProgressView field, loadingView, comes from
   * R.id.withoutVatTotal.
   */
  @NonNull
  public final ProgressView progressView;

  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final TextView subtitleText;

  /**
   * Filled from R.id.partner. The second SwitchMaterial, notifySwitch, comes from
   * R.id.txtToolbarTitle.
   */
  @NonNull
  public final SwitchMaterial toggleSwitch;

  /**
   * sectionView1 through sectionView7 are held as plain View. They are filled from R.id.price,
   * promocode, recyclerView, rightText, savedQrc, secondText and sellerText in that order, and
   * calling widget-specific methods on them needs a cast.
   */
  @NonNull
  public final View sectionView1;

  @NonNull
  public final View sectionView2;

  @NonNull
  public final View sectionView3;

  @NonNull
  public final View sectionView4;

  @NonNull
  public final View sectionView5;

  @NonNull
  public final View sectionView6;

  @NonNull
  public final View sectionView7;

  @NonNull
  public final ChipGroup filterChipGroup;

  /**
   * Not a view but a binding built over the section found at R.id.sort1. Access to that section
   * goes through this object rather than through a view field.
   */
  @NonNull
  public final FilterChipsBinding includedBinding;

  @NonNull
  public final ChipGroup sortChipGroup;

  /**
   * firstChip and secondChip come from R.id.switchMiddle and R.id.switchRight.
   */
  @NonNull
  public final Chip firstChip;

  @NonNull
  public final Chip secondChip;

  @NonNull
  public final ChipGroup tagChipGroup;

  @NonNull
  public final FrameLayout footerContainer;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final SwitchMaterial notifySwitch;

  /**
   * Filled from R.id.txt_empty.
   */
  @NonNull
  public final MaterialButton confirmButton;

  @NonNull
  public final NestedScrollView scrollContainer;

  /**
   * Filled from R.id.viewHolder1. R.id.viewHolder through viewHolder4 feed five fields of
   * different widget types.
   */
  @NonNull
  public final SelectPriceView priceSelectView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final Chip optionChip;

  @NonNull
  public final Chip extraChip;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final ProgressView loadingView;

  /**
   * Takes the views in the same order bind finds them, with the root placed first. No argument is
   * checked here.
   */
  public PriceSelectBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton primaryButton,
      @NonNull MaterialButton secondaryButton, @NonNull LottieAnimationView animationView,
      @NonNull ConstraintLayout contentLayout, @NonNull Button actionButton,
      @NonNull LinearLayout linearContainer, @NonNull View dividerView, @NonNull TextView titleText,
      @NonNull ProgressView progressView, @NonNull FrameLayout frameContainer,
      @NonNull TextView subtitleText, @NonNull SwitchMaterial toggleSwitch,
      @NonNull View sectionView1, @NonNull View sectionView2, @NonNull View sectionView3,
      @NonNull View sectionView4, @NonNull View sectionView5, @NonNull View sectionView6,
      @NonNull View sectionView7, @NonNull ChipGroup filterChipGroup,
      @NonNull FilterChipsBinding includedBinding, @NonNull ChipGroup sortChipGroup,
      @NonNull Chip firstChip, @NonNull Chip secondChip, @NonNull ChipGroup tagChipGroup,
      @NonNull FrameLayout footerContainer, @NonNull TextView footerText,
      @NonNull SwitchMaterial notifySwitch, @NonNull MaterialButton confirmButton,
      @NonNull NestedScrollView scrollContainer, @NonNull SelectPriceView priceSelectView,
      @NonNull TextView priceText, @NonNull Chip optionChip, @NonNull Chip extraChip,
      @NonNull MaterialToolbar toolbar, @NonNull TextView headerText,
      @NonNull ProgressView loadingView) {
    this.rootLayout = rootView;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.animationView = animationView;
    this.contentLayout = contentLayout;
    this.actionButton = actionButton;
    this.linearContainer = linearContainer;
    this.dividerView = dividerView;
    this.titleText = titleText;
    this.progressView = progressView;
    this.frameContainer = frameContainer;
    this.subtitleText = subtitleText;
    this.toggleSwitch = toggleSwitch;
    this.sectionView1 = sectionView1;
    this.sectionView2 = sectionView2;
    this.sectionView3 = sectionView3;
    this.sectionView4 = sectionView4;
    this.sectionView5 = sectionView5;
    this.sectionView6 = sectionView6;
    this.sectionView7 = sectionView7;
    this.filterChipGroup = filterChipGroup;
    this.includedBinding = includedBinding;
    this.sortChipGroup = sortChipGroup;
    this.firstChip = firstChip;
    this.secondChip = secondChip;
    this.tagChipGroup = tagChipGroup;
    this.footerContainer = footerContainer;
    this.footerText = footerText;
    this.notifySwitch = notifySwitch;
    this.confirmButton = confirmButton;
    this.scrollContainer = scrollContainer;
    this.priceSelectView = priceSelectView;
    this.priceText = priceText;
    this.optionChip = optionChip;
    this.extraChip = extraChip;
    this.toolbar = toolbar;
    this.headerText = headerText;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static PriceSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached: the root gets no parent layout params and is not added anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because inflate would otherwise return the parent rather than the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_price_select, parent, false);
    // Requires a non-null parent whenever the flag is true, since parent.addView is called
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PriceSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Each missing id breaks to the throw below, and views already found are simply dropped. For
    // example, if R.id.holder, the tenth lookup, is absent, the nine earlier results are
    // discarded, the message names holder, and nothing after it is looked up. One call therefore
    // reports at most one missing id.
    missingId: {
      id = R.id.btnPrimary;
      // findChildViewById hands back the type the assignment asks for through an unchecked cast.
      // If the view at an id is not of the declared type, ClassCastException is thrown here
      // instead of the missing-view message.
      MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.btnSecondary;
      MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.animationView;
      LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.constraintBase;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.custom_price_button;
      // Declared as a plain Button, so any Button subclass at R.id.custom_price_button passes the
      // cast.
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.custom_price_view;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.headerTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.historyLoader;
      ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.holder;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.otherText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.partner;
      SwitchMaterial toggleSwitch = ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = R.id.price;
      // Because these seven are typed View, the cast cannot fail for them; the only way they can
      // fail is when the id is absent.
      View sectionView1 = ViewBindings.findChildViewById(rootView, id);
      if (sectionView1 == null) {
        break missingId;
      }

      id = R.id.promocode;
      View sectionView2 = ViewBindings.findChildViewById(rootView, id);
      if (sectionView2 == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      View sectionView3 = ViewBindings.findChildViewById(rootView, id);
      if (sectionView3 == null) {
        break missingId;
      }

      id = R.id.rightText;
      View sectionView4 = ViewBindings.findChildViewById(rootView, id);
      if (sectionView4 == null) {
        break missingId;
      }

      id = R.id.savedQrc;
      View sectionView5 = ViewBindings.findChildViewById(rootView, id);
      if (sectionView5 == null) {
        break missingId;
      }

      id = R.id.secondText;
      View sectionView6 = ViewBindings.findChildViewById(rootView, id);
      if (sectionView6 == null) {
        break missingId;
      }

      id = R.id.sellerText;
      View sectionView7 = ViewBindings.findChildViewById(rootView, id);
      if (sectionView7 == null) {
        break missingId;
      }

      id = R.id.somethingGroup;
      ChipGroup filterChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (filterChipGroup == null) {
        break missingId;
      }

      id = R.id.sort1;
      // The section's root is found like any other view but kept only as a local.
      View includedView = ViewBindings.findChildViewById(rootView, id);
      if (includedView == null) {
        break missingId;
      }
      // The nested bind runs only after the null check passes and works inside includedView. Any
      // exception it throws leaves this method unchanged, without going through the message below.
      FilterChipsBinding includedBinding = FilterChipsBinding.bind(includedView);

      id = R.id.sortChipGroup;
      ChipGroup sortChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (sortChipGroup == null) {
        break missingId;
      }

      id = R.id.switchMiddle;
      Chip firstChip = ViewBindings.findChildViewById(rootView, id);
      if (firstChip == null) {
        break missingId;
      }

      id = R.id.switchRight;
      Chip secondChip = ViewBindings.findChildViewById(rootView, id);
      if (secondChip == null) {
        break missingId;
      }

      id = R.id.tags;
      ChipGroup tagChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (tagChipGroup == null) {
        break missingId;
      }

      id = R.id.title;
      FrameLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.txtToolbarTitle;
      SwitchMaterial notifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (notifySwitch == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = R.id.viewHolder;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      // R.id.viewHolder1 through viewHolder4 resolve to a SelectPriceView, a TextView and two
      // Chips, so each declared type must match the view the layout has for that id.
      id = R.id.viewHolder1;
      SelectPriceView priceSelectView = ViewBindings.findChildViewById(rootView, id);
      if (priceSelectView == null) {
        break missingId;
      }

      id = R.id.viewHolder2;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.viewHolder3;
      Chip optionChip = ViewBindings.findChildViewById(rootView, id);
      if (optionChip == null) {
        break missingId;
      }

      id = R.id.viewHolder4;
      Chip extraChip = ViewBindings.findChildViewById(rootView, id);
      if (extraChip == null) {
        break missingId;
      }

      // R.id.toolbar is also used by the other bindings. This lookup searches only within this
      // root, so the ids do not clash.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.withoutVatText;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.withoutVatTotal;
      ProgressView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout once all thirty-seven lookups have passed. Any other
      // root type fails here with ClassCastException.
      return new PriceSelectBinding((ConstraintLayout) rootView, primaryButton, secondaryButton,
          animationView, contentLayout, actionButton, linearContainer, dividerView, titleText,
          progressView, frameContainer, subtitleText, toggleSwitch, sectionView1, sectionView2,
          sectionView3, sectionView4, sectionView5, sectionView6, sectionView7, filterChipGroup,
          includedBinding, sortChipGroup, firstChip, secondChip, tagChipGroup, footerContainer,
          footerText, notifySwitch, confirmButton, scrollContainer, priceSelectView, priceText,
          optionChip, extraChip, toolbar, headerText, loadingView);
    }
    // Reports the id held by the lookup that broke out, turned into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
