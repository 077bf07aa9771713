/*
 * Binds a list screen layout, with an app bar, toolbar, swipe-to-refresh container, list, extended
 * floating action button, separator and placeholder text, into one holder. The inflate overloads
 * create the tree and pass its root to bind; bind finds the eight children in a fixed order and
 * builds the holder only when none is missing, otherwise it throws with the resource name of the
 * missing one.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * The fields are public and final, set once from the constructor arguments, so each binding refers
 * to the views it was built with.
 */
public final class RefreshableListBinding2 implements ViewBinding {
  public final ConstraintLayout root;
  public final AppBarLayout appBar;
  public final LinearLayout contentContainer;
  public final RecyclerView itemsList;
  public final ExtendedFloatingActionButton actionButton;
  /**
   * Declared as plain View, so any view type with this ID satisfies bind.
   */
  public final View separator;
  public final SwipeRefreshLayout swipeRefresh;
  public final Toolbar toolbar;
  public final TextView placeholderText;

  public RefreshableListBinding2(ConstraintLayout root, AppBarLayout appBar,
      LinearLayout contentContainer, RecyclerView itemsList,
      ExtendedFloatingActionButton actionButton, View separator, SwipeRefreshLayout swipeRefresh,
      Toolbar toolbar, TextView placeholderText) {
    this.root = root;
    this.appBar = appBar;
    this.contentContainer = contentContainer;
    this.itemsList = itemsList;
    this.actionButton = actionButton;
    this.separator = separator;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.placeholderText = placeholderText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RefreshableListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshableListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result as the inflated root, not the parent; attaching is done
    // by addView only when requested.
    View root = inflater.inflate(2131558562, parent, false);
    // parent must be non-null on this path.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshableListBinding2 bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      // The first lookup that returns null ends the block with id still set to it; e.g. if
      // 2131361926 is found but 2131361970 is not, the message names 2131361970 and no later view
      // is searched.
      id = 2131361926;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131361970;
      LinearLayout contentContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentContainer == null) {
        break missingId;
      }

      id = 2131362261;
      RecyclerView itemsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemsList == null) {
        break missingId;
      }

      id = 2131362428;
      ExtendedFloatingActionButton actionButton =
          (ExtendedFloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = 2131363108;
      // No cast is needed here; only presence is checked.
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131363320;
      SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = 2131363419;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363424;
      TextView placeholderText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (placeholderText == null) {
        break missingId;
      }

      // All eight children were found; the root cast alone can still fail, with
      // ClassCastException, if the root is not a ConstraintLayout.
      return new RefreshableListBinding2((ConstraintLayout) rootView, appBar, contentContainer,
          itemsList, actionButton, separator, swipeRefresh, toolbar, placeholderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
