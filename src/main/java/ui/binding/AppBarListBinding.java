/*
 * Maps a layout's ConstraintLayout root and six required children onto final fields, among them an
 * AppBarLayout, a Toolbar with a title text and a RecyclerView. Both inflate overloads build the
 * view tree and end in bind, which can also be called on a root inflated elsewhere. bind looks the
 * children up one after another and builds the binding only when every lookup succeeds; the first
 * failed lookup stops the chain and throws with that view's resource name.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

/**
 * A view binding class for a list layout with an app bar.
 */
public final class AppBarListBinding implements ViewBinding {
  /**
   * bind obtains this by casting the passed view, so a root of any other type fails there with a
   * ClassCastException.
   */
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The app bar.
   */
  @NonNull
  public final AppBarLayout appBar;

  /**
   * The content layout.
   */
  @NonNull
  public final LinearLayout contentLayout;

  /**
   * The recycler view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A plain view below the list.
   */
  @NonNull
  public final View footerView;

  /**
   * The toolbar.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * The title text.
   */
  @NonNull
  public final TextView titleText;

  public AppBarListBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView recyclerView,
      @NonNull View footerView, @NonNull Toolbar toolbar, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.footerView = footerView;
    this.toolbar = toolbar;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and a given parent only supplies layout parameters; addView
    // below attaches on request, which needs a non-null parent.
    View root = inflater.inflate(2131558549, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarListBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its ID into id first, so breaking out of this labelled block leaves id
    // naming the first missing view and skips the rest.
    missingId: {
      id = 2131361926;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131361970;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      // For example, with the app bar present but this view absent, the break runs with id still
      // 2131361970 and the message names that resource.
      if (contentLayout == null) {
        break missingId;
      }

      id = 2131363026;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = 2131363108;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }

      id = 2131363419;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363424;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      return new AppBarListBinding((ConstraintLayout) rootView, appBar, contentLayout, recyclerView,
          footerView, toolbar, titleText);
    }
    // Turns the failing numeric ID into its resource name so the exception identifies the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
