/*
 * Keeps typed references to the views of the chips filter list layout: chips in a group, three
 * text inputs each paired with its layout, a toolbar with a title, and a bottom bar with a button.
 * The inflate overloads create the layout and pass its root to bind. bind looks up every required
 * child in a fixed order and throws on the first one missing. Only when every lookup succeeds does
 * it build an instance whose final fields never change.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.ralvara.R;

/**
 * Field names do not always match view IDs. filterScroll is bound from scroll_container and title
 * from toolbar_title, so changing an ID in the layout means changing the matching lookup in bind,
 * not just the field.
 */
public final class ChipFilterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View actionsDivider;

  @NonNull
  public final FrameLayout bottomBar;

  @NonNull
  public final MaterialButton bottomButton;

  @NonNull
  public final Chip chipArchived;

  @NonNull
  public final Chip chipFriend;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip chipNew;

  @NonNull
  public final Chip chipSubscribed;

  @NonNull
  public final NestedScrollView contentScroll;

  @NonNull
  public final View divider;

  /**
   * Each text field is bound twice, as the editable TextInputEditText and as its enclosing
   * TextInputLayout. The two use separate IDs and are checked separately, so either one can be the
   * missing view reported.
   */
  @NonNull
  public final TextInputEditText editDate;

  @NonNull
  public final TextInputLayout inputDate;

  @NonNull
  public final TextInputEditText editQuery;

  @NonNull
  public final TextInputLayout inputQuery;

  @NonNull
  public final TextInputEditText editPrice;

  @NonNull
  public final TextInputLayout inputPrice;

  @NonNull
  public final HorizontalScrollView filterScroll;

  /**
   * Bound as the AppCompat Toolbar class, so a Material toolbar in the layout still fits, while a
   * platform android.widget.Toolbar would not pass the assignment in bind.
   */
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView title;

  @NonNull
  public static ChipFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it directly.
   * When it is given, it only supplies layout params for the root.
   */
  @NonNull
  public static ChipFilterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout root rather than parent. bind
    // needs that root, and attaching is done manually afterwards.
    View root = inflater.inflate(R.layout.chips_filter_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findChildViewById searches below rootView and skips rootView itself. Each result is assigned
   * to a typed local, so a view of the wrong class fails with ClassCastException at that line.
   */
  @NonNull
  public static ChipFilterBinding bind(@NonNull View rootView) {
    int id;
    // A break stores nothing new, so id keeps the ID whose lookup returned null. Example: if
    // chip_new is absent, the break after it leaves id = R.id.chip_new, and the message names
    // chip_new.
    missingId: {
      id = R.id.actions_divider;
      View actionsDivider = ViewBindings.findChildViewById(rootView, id);
      if (actionsDivider == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      FrameLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottom_button;
      MaterialButton bottomButton = ViewBindings.findChildViewById(rootView, id);
      if (bottomButton == null) {
        break missingId;
      }

      id = R.id.chip_archived;
      Chip chipArchived = ViewBindings.findChildViewById(rootView, id);
      if (chipArchived == null) {
        break missingId;
      }

      id = R.id.chip_friend;
      Chip chipFriend = ViewBindings.findChildViewById(rootView, id);
      if (chipFriend == null) {
        break missingId;
      }

      id = R.id.chip_group;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.chip_new;
      Chip chipNew = ViewBindings.findChildViewById(rootView, id);
      if (chipNew == null) {
        break missingId;
      }

      id = R.id.chip_subscribed;
      Chip chipSubscribed = ViewBindings.findChildViewById(rootView, id);
      if (chipSubscribed == null) {
        break missingId;
      }

      id = R.id.content_scroll;
      NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
      if (contentScroll == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.edit_date;
      TextInputEditText editDate = ViewBindings.findChildViewById(rootView, id);
      if (editDate == null) {
        break missingId;
      }

      id = R.id.input_date;
      TextInputLayout inputDate = ViewBindings.findChildViewById(rootView, id);
      if (inputDate == null) {
        break missingId;
      }

      id = R.id.edit_query;
      TextInputEditText editQuery = ViewBindings.findChildViewById(rootView, id);
      if (editQuery == null) {
        break missingId;
      }

      id = R.id.input_query;
      TextInputLayout inputQuery = ViewBindings.findChildViewById(rootView, id);
      if (inputQuery == null) {
        break missingId;
      }

      id = R.id.edit_price;
      TextInputEditText editPrice = ViewBindings.findChildViewById(rootView, id);
      if (editPrice == null) {
        break missingId;
      }

      id = R.id.input_price;
      TextInputLayout inputPrice = ViewBindings.findChildViewById(rootView, id);
      if (inputPrice == null) {
        break missingId;
      }

      // The ID is scroll_container, but the stored field is filterScroll, and here it must be a
      // HorizontalScrollView. The vertical scroller is content_scroll.
      id = R.id.scroll_container;
      HorizontalScrollView filterScroll = ViewBindings.findChildViewById(rootView, id);
      if (filterScroll == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Runs only after all nineteen lookups succeed; the cast of the root to ConstraintLayout is
      // the last check. Several arguments share a type (Chip, TextInputEditText, TextInputLayout,
      // View), so the order must match the constructor exactly, or views land in the wrong fields
      // without a compile error.
      return new ChipFilterBinding((ConstraintLayout) rootView, actionsDivider, bottomBar,
          bottomButton, chipArchived, chipFriend, chipGroup, chipNew, chipSubscribed, contentScroll,
          divider, editDate, inputDate, editQuery, inputQuery, editPrice, inputPrice, filterScroll,
          toolbar, title);
    }
    // getResourceName gives the readable package:type/entry name for the message. It throws
    // Resources.NotFoundException if the ID cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public ChipFilterBinding(@NonNull ConstraintLayout rootView, @NonNull View actionsDivider,
      @NonNull FrameLayout bottomBar, @NonNull MaterialButton bottomButton,
      @NonNull Chip chipArchived, @NonNull Chip chipFriend, @NonNull ChipGroup chipGroup,
      @NonNull Chip chipNew, @NonNull Chip chipSubscribed, @NonNull NestedScrollView contentScroll,
      @NonNull View divider, @NonNull TextInputEditText editDate,
      @NonNull TextInputLayout inputDate, @NonNull TextInputEditText editQuery,
      @NonNull TextInputLayout inputQuery, @NonNull TextInputEditText editPrice,
      @NonNull TextInputLayout inputPrice, @NonNull HorizontalScrollView filterScroll,
      @NonNull Toolbar toolbar, @NonNull TextView title) {
    this.rootView = rootView;
    this.actionsDivider = actionsDivider;
    this.bottomBar = bottomBar;
    this.bottomButton = bottomButton;
    this.chipArchived = chipArchived;
    this.chipFriend = chipFriend;
    this.chipGroup = chipGroup;
    this.chipNew = chipNew;
    this.chipSubscribed = chipSubscribed;
    this.contentScroll = contentScroll;
    this.divider = divider;
    this.editDate = editDate;
    this.inputDate = inputDate;
    this.editQuery = editQuery;
    this.inputQuery = inputQuery;
    this.editPrice = editPrice;
    this.inputPrice = inputPrice;
    this.filterScroll = filterScroll;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
