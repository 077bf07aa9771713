/*
 * Binds a search screen layout into a holder of fifteen view references: an app bar and toolbar,
 * header and search bar containers, a search input, a filter container, a result list, buttons, an
 * error view, a separator and a saved-search container. inflate builds the tree and hands its root
 * to bind, which finds thirteen children by ID in a fixed order, takes the root itself as the
 * content container, and throws with the resource name of the first child not found.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.core.ui.views.FullScreenErrorView;
import ru.ralvara.core.ui.views.SavedSearchButtonContainerView;

public final class SavedSearchBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final AppBarLayout appBar;
  public final LinearLayout headerContainer;
  public final ImageButton backButton;
  public final RecyclerView resultsList;
  public final Button retryButton;
  public final FullScreenErrorView errorView;
  /**
   * Holds the same object as root when built by bind; it comes from casting rootView, not from a
   * lookup.
   */
  public final ConstraintLayout contentContainer;
  public final SavedSearchButtonContainerView savedSearchContainer;
  public final View separator;
  public final LinearLayout searchBarContainer;
  public final EditText searchInput;
  public final LinearLayout filterContainer;
  public final MaterialButton applyButton;
  public final MaterialToolbar toolbar;

  /**
   * Takes root and contentContainer separately, though bind passes the same ConstraintLayout for
   * both.
   */
  public SavedSearchBinding(ConstraintLayout root, AppBarLayout appBar,
      LinearLayout headerContainer, ImageButton backButton, RecyclerView resultsList,
      Button retryButton, FullScreenErrorView errorView, ConstraintLayout contentContainer,
      SavedSearchButtonContainerView savedSearchContainer, View separator,
      LinearLayout searchBarContainer, EditText searchInput, LinearLayout filterContainer,
      MaterialButton applyButton, MaterialToolbar toolbar) {
    this.root = root;
    this.appBar = appBar;
    this.headerContainer = headerContainer;
    this.backButton = backButton;
    this.resultsList = resultsList;
    this.retryButton = retryButton;
    this.errorView = errorView;
    this.contentContainer = contentContainer;
    this.savedSearchContainer = savedSearchContainer;
    this.separator = separator;
    this.searchBarContainer = searchBarContainer;
    this.searchInput = searchInput;
    this.filterContainer = filterContainer;
    this.applyButton = applyButton;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SavedSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SavedSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the inflated root instead of the parent, so bind
    // sees the layout's own root; attachment is done separately.
    View root = inflater.inflate(2131558560, parent, false);
    // A true flag with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SavedSearchBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    // Each null lookup breaks to the error code with id still holding its ID; e.g. if the error
    // view at 2131362466 is missing, the message names 2131362466 and the saved-search container
    // is never looked up.
    missingId: {
      id = 2131361926;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = 2131361970;
      LinearLayout headerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = 2131362136;
      ImageButton backButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = 2131362341;
      RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resultsList == null) {
        break missingId;
      }

      id = 2131362427;
      Button retryButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = 2131362466;
      FullScreenErrorView errorView = (FullScreenErrorView) ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      // The root doubles as the content container, so this step has no ID and cannot trigger the
      // missing-view error; a root that is not a ConstraintLayout throws ClassCastException here,
      // before the remaining lookups.
      ConstraintLayout contentContainer = (ConstraintLayout) rootView;

      id = 2131363089;
      SavedSearchButtonContainerView savedSearchContainer =
          (SavedSearchButtonContainerView) ViewBindings.findChildViewById(rootView, id);
      if (savedSearchContainer == null) {
        break missingId;
      }

      id = 2131363108;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = 2131363116;
      LinearLayout searchBarContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (searchBarContainer == null) {
        break missingId;
      }

      id = 2131363117;
      EditText searchInput = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = 2131363123;
      LinearLayout filterContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (filterContainer == null) {
        break missingId;
      }

      id = 2131363258;
      MaterialButton applyButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (applyButton == null) {
        break missingId;
      }

      id = 2131363419;
      // The view at this ID must be a MaterialToolbar, not just a Toolbar, or the cast throws
      // ClassCastException.
      MaterialToolbar toolbar = (MaterialToolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // contentContainer is passed twice, as root and as contentContainer, so getRoot and the
      // field return the same view.
      return new SavedSearchBinding(contentContainer, appBar, headerContainer,
          backButton, resultsList, retryButton, errorView, contentContainer, savedSearchContainer,
          separator, searchBarContainer, searchInput, filterContainer, applyButton, toolbar);
    }
    // Only reached through a break; the thrown NullPointerException carries the resource name of
    // the ID that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
