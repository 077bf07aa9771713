/*
 * Gives typed access to the views of the activity_bonus_details layout, which has a
 * ConstraintLayout root. Callers get an instance either from inflate, which builds the view tree
 * and can add it to a parent, or from bind, when they already hold the inflated root; both paths
 * end in bind. bind looks up fourteen ids in a fixed order and throws at the first one it cannot
 * find, so a returned instance has every field filled. The class keeps no other state, and getRoot
 * hands back the root it was built with.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.ralvara.core.ui.views.MyDorrerixView;

/**
 * Final, with nothing but final fields, so a binding cannot be pointed at other views once it has
 * been built.
 */
public final class BonusDetailsBinding implements ViewBinding {
  /**
   * getRoot returns this same object. bind fills it by casting the view it was given, so it is the
   * layout's top view and not a child found by id.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final MyDorrerixView bonusView;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final TextView bonusTitle;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final TextView balanceText;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView footerText;

  public BonusDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView scrollView, @NonNull ImageView logoImage,
      @NonNull LinearLayout headerLayout, @NonNull MyDorrerixView bonusView,
      @NonNull View dividerTop, @NonNull LinearLayout bodyLayout, @NonNull TextView bonusTitle,
      @NonNull View dividerBottom, @NonNull MaterialButton actionButton,
      @NonNull TextView balanceText, @NonNull TextView hintText, @NonNull MaterialToolbar toolbar,
      @NonNull View footerDivider, @NonNull TextView footerText) {
    this.rootLayout = rootView;
    this.scrollView = scrollView;
    this.logoImage = logoImage;
    this.headerLayout = headerLayout;
    this.bonusView = bonusView;
    this.dividerTop = dividerTop;
    this.bodyLayout = bodyLayout;
    this.bonusTitle = bonusTitle;
    this.dividerBottom = dividerBottom;
    this.actionButton = actionButton;
    this.balanceText = balanceText;
    this.hintText = hintText;
    this.toolbar = toolbar;
    this.footerDivider = footerDivider;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static BonusDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BonusDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that inflate returns the layout's own root, which bind needs;
    // with true it would return the parent. A non-null parent still supplies layout params even
    // when the view is not attached.
    View root = inflater.inflate(R.layout.activity_bonus_details, parent, false);
    // A true flag with a null parent fails at parent.addView, so attaching needs a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BonusDetailsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this labelled block to the throw below, so reaching the return
    // means all fourteen lookups succeeded. Lookups stop at the first miss: if both
    // R.id.bonusImage and R.id.toolbar were absent, only bonusImage would be reported.
    missingId: {
      id = R.id.nestedScrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.bonusImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.linearLayoutHeader;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.myBonusLayout;
      MyDorrerixView bonusView = ViewBindings.findChildViewById(rootView, id);
      if (bonusView == null) {
        break missingId;
      }

      id = R.id.topLineView;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.descMyBonus;
      TextView bonusTitle = ViewBindings.findChildViewById(rootView, id);
      if (bonusTitle == null) {
        break missingId;
      }

      id = R.id.divider;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.openInBonusButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.valueMyBonus;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.viewTerms;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The cast expects the root to be a ConstraintLayout. Any other root type throws
      // ClassCastException here, and only after all the lookups have passed.
      return new BonusDetailsBinding((ConstraintLayout) rootView, scrollView, logoImage,
          headerLayout, bonusView, dividerTop, bodyLayout, bonusTitle, dividerBottom, actionButton,
          balanceText, hintText, toolbar, footerDivider, footerText);
    }
    // id still holds the value set just before the lookup that failed, and getResourceName turns
    // it into a readable package:type/name string. The local String has the same name as the
    // label, which Java allows because labels use a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
