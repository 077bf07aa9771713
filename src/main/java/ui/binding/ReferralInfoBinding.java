/*
 * Binds the referral program screen: a ConstraintLayout root with thirteen required children,
 * among them three ReferralProgramInfoView instances, a nested scroll view, a progress bar, an
 * action button, a MaterialToolbar and several texts and plain views. inflate creates the view
 * tree and passes its root to bind, which looks the children up one at a time in a fixed order.
 * Any child not found aborts binding with that child's resource name, so a returned binding always
 * holds every view. The class holds references only and sets no listeners or text.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.ralvara.core.ui.views.ReferralProgramInfoView;

/**
 * A view binding class for the referral program screen layout.
 */
public final class ReferralInfoBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot returns this same object.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The header view.
   */
  @NonNull
  public final View headerView;

  /**
   * The first info.
   */
  @NonNull
  public final ReferralProgramInfoView firstInfo;

  /**
   * The second info.
   */
  @NonNull
  public final ReferralProgramInfoView secondInfo;

  /**
   * The third info.
   */
  @NonNull
  public final ReferralProgramInfoView thirdInfo;

  /**
   * The progress bar.
   */
  @NonNull
  public final ProgressBar progressBar;

  /**
   * The title text.
   */
  @NonNull
  public final TextView titleText;

  /**
   * The icon view.
   */
  @NonNull
  public final ImageView iconView;

  /**
   * The subtitle text.
   */
  @NonNull
  public final TextView subtitleText;

  /**
   * The footer text.
   */
  @NonNull
  public final TextView footerText;

  /**
   * The scroll view.
   */
  @NonNull
  public final NestedScrollView scrollView;

  /**
   * The action button.
   */
  @NonNull
  public final MaterialButton actionButton;

  /**
   * The toolbar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The bottom view.
   */
  @NonNull
  public final View bottomView;

  /**
   * Copies the fourteen references into final fields without checking them; bind is the route that
   * ensures each one is non-null.
   */
  public ReferralInfoBinding(@NonNull ConstraintLayout rootView, @NonNull View headerView,
      @NonNull ReferralProgramInfoView firstInfo, @NonNull ReferralProgramInfoView secondInfo,
      @NonNull ReferralProgramInfoView thirdInfo, @NonNull ProgressBar progressBar,
      @NonNull TextView titleText, @NonNull ImageView iconView, @NonNull TextView subtitleText,
      @NonNull TextView footerText, @NonNull NestedScrollView scrollView,
      @NonNull MaterialButton actionButton, @NonNull MaterialToolbar toolbar,
      @NonNull View bottomView) {
    this.rootView = rootView;
    this.headerView = headerView;
    this.firstInfo = firstInfo;
    this.secondInfo = secondInfo;
    this.thirdInfo = thirdInfo;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.iconView = iconView;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.scrollView = scrollView;
    this.actionButton = actionButton;
    this.toolbar = toolbar;
    this.bottomView = bottomView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReferralInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so root layout attributes that depend on a container are not
    // applied, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReferralInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root; the parent only contributes
    // layout parameters until addView below runs, which needs a non-null parent.
    View root = inflater.inflate(2131558550, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReferralInfoBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up so the code after the labelled block can report it.
    int id;
    missingId: {
      id = 2131361973;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      // The three info views use the consecutive IDs 2131362540, 2131362541 and 2131362542, and
      // each is required; losing the second, for instance, throws with id 2131362541 after the
      // first has already been found.
      id = 2131362540;
      ReferralProgramInfoView firstInfo = ViewBindings.findChildViewById(rootView, id);
      if (firstInfo == null) {
        break missingId;
      }

      id = 2131362541;
      ReferralProgramInfoView secondInfo = ViewBindings.findChildViewById(rootView, id);
      if (secondInfo == null) {
        break missingId;
      }

      id = 2131362542;
      ReferralProgramInfoView thirdInfo = ViewBindings.findChildViewById(rootView, id);
      if (thirdInfo == null) {
        break missingId;
      }

      id = 2131362583;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = 2131362933;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = 2131362934;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = 2131362935;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = 2131362936;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = 2131363111;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = 2131363206;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Looked up as a MaterialToolbar under 2131363419, the same ID that the app bar list and
      // pager bindings fetch as an appcompat Toolbar.
      id = 2131363419;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363420;
      View bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      // Only reached after all thirteen lookups returned views; the root cast happens here, after
      // the child checks, so a wrong root type surfaces only once every child exists.
      return new ReferralInfoBinding((ConstraintLayout) rootView, headerView, firstInfo, secondInfo,
          thirdInfo, progressBar, titleText, iconView, subtitleText, footerText, scrollView,
          actionButton, toolbar, bottomView);
    }
    // A break from any lookup lands here; getResourceName turns the numeric ID into a
    // package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
