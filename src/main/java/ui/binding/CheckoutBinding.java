/*
 * Keeps typed references to the views of the checkout fragment layout so callers can reach them
 * without repeated lookups. Both inflate overloads create the layout and pass its root to bind.
 * bind can also be called on a root that was inflated elsewhere. bind looks up each required child
 * by ID in a fixed order, stops at the first one that is absent, and throws an exception that
 * names that ID. Only when every lookup succeeds does it build the binding through the
 * constructor, which just stores the references.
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

import ru.ralvara.R;
import ru.ralvara.core.ui.views.ProgressView;
import ru.ralvara.core.ui.views.SelectPriceView;

/**
 * Every field is final and set once in the constructor, so an instance stays tied to the views of
 * a single inflation; inflating the layout again needs a new binding.
 */
public final class CheckoutBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy. bind casts the view it is given to ConstraintLayout only after
   * all child lookups succeed, so a missing child is reported before a wrong root type. getRoot
   * returns this same reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * For each field with a specific widget type, bind assigns the result of a generic lookup, so a
   * view with the right ID but another class fails with ClassCastException at that assignment.
   */
  @NonNull
  public final MaterialButton buyButton;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final LottieAnimationView checkoutAnimation;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final Button continueButton;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView footerLabel;

  @NonNull
  public final ProgressView footerProgress;

  @NonNull
  public final FrameLayout fragmentContainer;

  @NonNull
  public final TextView headerSubtitle;

  @NonNull
  public final SwitchMaterial includeSwitch;

  /**
   * itemCard through itemTicket, and footerDivider, are typed as plain View. bind only checks that
   * a view with each ID exists, and callers reach only View methods without a cast.
   */
  @NonNull
  public final View itemCard;

  @NonNull
  public final View itemInfo;

  @NonNull
  public final View itemQuantity;

  @NonNull
  public final View itemSeller;

  @NonNull
  public final View itemSpinner;

  @NonNull
  public final View itemStatus;

  @NonNull
  public final View itemSummary;

  @NonNull
  public final View itemTicket;

  @NonNull
  public final ChipGroup layoutCount;

  /**
   * Holds a nested binding rather than a View: bind finds the view with ID layout_filters and
   * wraps it with FilterChipsBinding.bind, so the views inside that part are reached through this
   * object.
   */
  @NonNull
  public final FilterChipsBinding layoutFilters;

  @NonNull
  public final ChipGroup layoutGroup;

  @NonNull
  public final Chip layoutIndex;

  @NonNull
  public final FrameLayout layoutResaleContainer;

  @NonNull
  public final TextView layoutResaleRisk;

  @NonNull
  public final SwitchMaterial layoutShowAll;

  @NonNull
  public final Chip layoutSort;

  @NonNull
  public final ChipGroup layoutSortChips;

  @NonNull
  public final FrameLayout layoutTrustedContainer;

  @NonNull
  public final TextView layoutTrustedSellers;

  @NonNull
  public final SwitchMaterial layoutWarning;

  @NonNull
  public final MaterialButton nextButton;

  @NonNull
  public final NestedScrollView scrollContainer;

  @NonNull
  public final SelectPriceView selectCount;

  @NonNull
  public final TextView selectedCount;

  @NonNull
  public final Chip selectedFilter;

  @NonNull
  public final Chip selectedSort;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView txtEmpty;

  @NonNull
  public final ProgressView viewProgress;

  /**
   * With no parent, the inflater does not turn the root's layout attributes into LayoutParams, so
   * the caller must supply them when adding the view somewhere.
   */
  @NonNull
  public static CheckoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used to generate layout params for the root when it is non-null. It must be non-null
   * whenever attachToParent is true, because it is then dereferenced directly.
   */
  @NonNull
  public static CheckoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. With true, inflate would return parent instead of the
    // layout root, and bind needs the layout root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_checkout, parent, false);
    if (attachToParent) {
      // root already carries the layout params generated from parent, so adding it here matches
      // what the inflater would have done.
      parent.addView(root);
    }
    // bind runs after the optional addView, so if a required view is missing the exception
    // propagates while root stays attached to parent.
    return bind(root);
  }

  /**
   * Accepts any root, not only one made by inflate. findChildViewById searches the descendants of
   * rootView but not rootView itself, and each lookup takes the first view found with that ID.
   */
  @NonNull
  public static CheckoutBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the ID of the lookup
    // that failed, which the throw after the block reports.
    int id;
    // Every null check leaves this block with break, and the success path returns from inside it,
    // so code after the block runs only on failure. Example: buy_button is found and cancel_button
    // is absent, so id is R.id.cancel_button when the break fires. The message names
    // cancel_button, and no later view is looked up.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this sequence is reported.
      id = R.id.buy_button;
      MaterialButton buyButton = ViewBindings.findChildViewById(rootView, id);
      if (buyButton == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.checkout_animation;
      LottieAnimationView checkoutAnimation = ViewBindings.findChildViewById(rootView, id);
      if (checkoutAnimation == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.continue_button;
      Button continueButton = ViewBindings.findChildViewById(rootView, id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.footer_label;
      TextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = R.id.footer_progress;
      ProgressView footerProgress = ViewBindings.findChildViewById(rootView, id);
      if (footerProgress == null) {
        break missingId;
      }

      id = R.id.fragment_container;
      FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = R.id.header_subtitle;
      TextView headerSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (headerSubtitle == null) {
        break missingId;
      }

      id = R.id.include_switch;
      SwitchMaterial includeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (includeSwitch == null) {
        break missingId;
      }

      id = R.id.item_card;
      View itemCard = ViewBindings.findChildViewById(rootView, id);
      if (itemCard == null) {
        break missingId;
      }

      id = R.id.item_info;
      View itemInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemInfo == null) {
        break missingId;
      }

      id = R.id.item_quantity;
      View itemQuantity = ViewBindings.findChildViewById(rootView, id);
      if (itemQuantity == null) {
        break missingId;
      }

      id = R.id.item_seller;
      View itemSeller = ViewBindings.findChildViewById(rootView, id);
      if (itemSeller == null) {
        break missingId;
      }

      id = R.id.item_spinner;
      View itemSpinner = ViewBindings.findChildViewById(rootView, id);
      if (itemSpinner == null) {
        break missingId;
      }

      id = R.id.item_status;
      View itemStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemStatus == null) {
        break missingId;
      }

      id = R.id.item_summary;
      View itemSummary = ViewBindings.findChildViewById(rootView, id);
      if (itemSummary == null) {
        break missingId;
      }

      id = R.id.item_ticket;
      View itemTicket = ViewBindings.findChildViewById(rootView, id);
      if (itemTicket == null) {
        break missingId;
      }

      id = R.id.layout_count;
      ChipGroup layoutCount = ViewBindings.findChildViewById(rootView, id);
      if (layoutCount == null) {
        break missingId;
      }

      id = R.id.layout_filters;
      // Fetched as a plain View because only its presence is checked here; the nested binding
      // built next exposes its contents.
      View layoutFilters = ViewBindings.findChildViewById(rootView, id);
      if (layoutFilters == null) {
        break missingId;
      }
      // The nested binding is created before the remaining lookups, so it exists even when a later
      // view turns out to be missing and this bind then throws.
      FilterChipsBinding binding_layoutFilters = FilterChipsBinding.bind(layoutFilters);

      id = R.id.layout_group;
      ChipGroup layoutGroup = ViewBindings.findChildViewById(rootView, id);
      if (layoutGroup == null) {
        break missingId;
      }

      id = R.id.layout_index;
      Chip layoutIndex = ViewBindings.findChildViewById(rootView, id);
      if (layoutIndex == null) {
        break missingId;
      }

      id = R.id.layout_resale_container;
      FrameLayout layoutResaleContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutResaleContainer == null) {
        break missingId;
      }

      id = R.id.layout_resale_risk;
      TextView layoutResaleRisk = ViewBindings.findChildViewById(rootView, id);
      if (layoutResaleRisk == null) {
        break missingId;
      }

      id = R.id.layout_show_all;
      SwitchMaterial layoutShowAll = ViewBindings.findChildViewById(rootView, id);
      if (layoutShowAll == null) {
        break missingId;
      }

      id = R.id.layout_sort;
      Chip layoutSort = ViewBindings.findChildViewById(rootView, id);
      if (layoutSort == null) {
        break missingId;
      }

      id = R.id.layout_sort_chips;
      ChipGroup layoutSortChips = ViewBindings.findChildViewById(rootView, id);
      if (layoutSortChips == null) {
        break missingId;
      }

      id = R.id.layout_trusted_container;
      FrameLayout layoutTrustedContainer = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrustedContainer == null) {
        break missingId;
      }

      id = R.id.layout_trusted_sellers;
      TextView layoutTrustedSellers = ViewBindings.findChildViewById(rootView, id);
      if (layoutTrustedSellers == null) {
        break missingId;
      }

      id = R.id.layout_warning;
      SwitchMaterial layoutWarning = ViewBindings.findChildViewById(rootView, id);
      if (layoutWarning == null) {
        break missingId;
      }

      id = R.id.next_button;
      MaterialButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The chips filter layout uses the same ID for a HorizontalScrollView. Each binding expects
      // the type from its own layout, so a root from one layout cannot be bound by the other
      // class.
      id = R.id.scroll_container;
      NestedScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.select_count;
      SelectPriceView selectCount = ViewBindings.findChildViewById(rootView, id);
      if (selectCount == null) {
        break missingId;
      }

      id = R.id.selected_count;
      TextView selectedCount = ViewBindings.findChildViewById(rootView, id);
      if (selectedCount == null) {
        break missingId;
      }

      id = R.id.selected_filter;
      Chip selectedFilter = ViewBindings.findChildViewById(rootView, id);
      if (selectedFilter == null) {
        break missingId;
      }

      id = R.id.selected_sort;
      Chip selectedSort = ViewBindings.findChildViewById(rootView, id);
      if (selectedSort == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.txt_empty;
      TextView txtEmpty = ViewBindings.findChildViewById(rootView, id);
      if (txtEmpty == null) {
        break missingId;
      }

      id = R.id.view_progress;
      ProgressView viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null. Arguments must follow the constructor's
      // parameter order exactly. Many of them share a type (View, Chip, ChipGroup, TextView,
      // SwitchMaterial, MaterialButton), so swapping two of them would compile and quietly store
      // views in the wrong fields.
      return new CheckoutBinding((ConstraintLayout) rootView, buyButton, cancelButton,
          checkoutAnimation, contentLayout, continueButton, footer, footerDivider, footerLabel,
          footerProgress, fragmentContainer, headerSubtitle, includeSwitch, itemCard, itemInfo,
          itemQuantity, itemSeller, itemSpinner, itemStatus, itemSummary, itemTicket,
          layoutCount, binding_layoutFilters, layoutGroup, layoutIndex, layoutResaleContainer,
          layoutResaleRisk, layoutShowAll, layoutSort, layoutSortChips, layoutTrustedContainer,
          layoutTrustedSellers, layoutWarning, nextButton, scrollContainer, selectCount,
          selectedCount, selectedFilter, selectedSort, toolbar, txtEmpty, viewProgress);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message. It
    // throws Resources.NotFoundException instead if the ID cannot be resolved in the root's
    // resources.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  public CheckoutBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialButton buyButton,
      @NonNull MaterialButton cancelButton, @NonNull LottieAnimationView checkoutAnimation,
      @NonNull ConstraintLayout contentLayout, @NonNull Button continueButton,
      @NonNull LinearLayout footer, @NonNull View footerDivider, @NonNull TextView footerLabel,
      @NonNull ProgressView footerProgress, @NonNull FrameLayout fragmentContainer,
      @NonNull TextView headerSubtitle, @NonNull SwitchMaterial includeSwitch,
      @NonNull View itemCard, @NonNull View itemInfo, @NonNull View itemQuantity,
      @NonNull View itemSeller, @NonNull View itemSpinner, @NonNull View itemStatus,
      @NonNull View itemSummary, @NonNull View itemTicket,
      @NonNull ChipGroup layoutCount, @NonNull FilterChipsBinding layoutFilters,
      @NonNull ChipGroup layoutGroup, @NonNull Chip layoutIndex,
      @NonNull FrameLayout layoutResaleContainer, @NonNull TextView layoutResaleRisk,
      @NonNull SwitchMaterial layoutShowAll, @NonNull Chip layoutSort,
      @NonNull ChipGroup layoutSortChips, @NonNull FrameLayout layoutTrustedContainer,
      @NonNull TextView layoutTrustedSellers, @NonNull SwitchMaterial layoutWarning,
      @NonNull MaterialButton nextButton, @NonNull NestedScrollView scrollContainer,
      @NonNull SelectPriceView selectCount, @NonNull TextView selectedCount,
      @NonNull Chip selectedFilter, @NonNull Chip selectedSort, @NonNull MaterialToolbar toolbar,
      @NonNull TextView txtEmpty, @NonNull ProgressView viewProgress) {
    this.rootView = rootView;
    this.buyButton = buyButton;
    this.cancelButton = cancelButton;
    this.checkoutAnimation = checkoutAnimation;
    this.contentLayout = contentLayout;
    this.continueButton = continueButton;
    this.footer = footer;
    this.footerDivider = footerDivider;
    this.footerLabel = footerLabel;
    this.footerProgress = footerProgress;
    this.fragmentContainer = fragmentContainer;
    this.headerSubtitle = headerSubtitle;
    this.includeSwitch = includeSwitch;
    this.itemCard = itemCard;
    this.itemInfo = itemInfo;
    this.itemQuantity = itemQuantity;
    this.itemSeller = itemSeller;
    this.itemSpinner = itemSpinner;
    this.itemStatus = itemStatus;
    this.itemSummary = itemSummary;
    this.itemTicket = itemTicket;
    this.layoutCount = layoutCount;
    this.layoutFilters = layoutFilters;
    this.layoutGroup = layoutGroup;
    this.layoutIndex = layoutIndex;
    this.layoutResaleContainer = layoutResaleContainer;
    this.layoutResaleRisk = layoutResaleRisk;
    this.layoutShowAll = layoutShowAll;
    this.layoutSort = layoutSort;
    this.layoutSortChips = layoutSortChips;
    this.layoutTrustedContainer = layoutTrustedContainer;
    this.layoutTrustedSellers = layoutTrustedSellers;
    this.layoutWarning = layoutWarning;
    this.nextButton = nextButton;
    this.scrollContainer = scrollContainer;
    this.selectCount = selectCount;
    this.selectedCount = selectedCount;
    this.selectedFilter = selectedFilter;
    this.selectedSort = selectedSort;
    this.toolbar = toolbar;
    this.txtEmpty = txtEmpty;
    this.viewProgress = viewProgress;
  }

  /**
   * Satisfies ViewBinding with the root stored at construction; the return type is narrowed from
   * View so callers get the ConstraintLayout without a cast.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
