package ru.ralvara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import ru.ralvara.R;
import ru.ralvara.core.ui.views.FullScreenErrorView;
import ru.ralvara.core.ui.views.SavedSearchButtonContainerView;

public final class FragmentSearchResultsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final LinearLayout searchHeader;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final LinearLayout searchContainer;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView clearSearchQuery;

  @NonNull
  public final LinearLayout searchParamsContainer;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final View shadow;

  @NonNull
  public final FullScreenErrorView errorView;

  @NonNull
  public final RecyclerView events;

  @NonNull
  public final SavedSearchButtonContainerView saveSearchButtonContainer;

  private FragmentSearchResultsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar, @NonNull LinearLayout searchHeader, @NonNull MaterialToolbar toolbar, @NonNull LinearLayout searchContainer, @NonNull EditText searchField, @NonNull ImageView clearSearchQuery, @NonNull LinearLayout searchParamsContainer, @NonNull MaterialButton filterButton, @NonNull MaterialButton sortButton, @NonNull View shadow, @NonNull FullScreenErrorView errorView, @NonNull RecyclerView events, @NonNull SavedSearchButtonContainerView saveSearchButtonContainer) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.searchHeader = searchHeader;
    this.toolbar = toolbar;
    this.searchContainer = searchContainer;
    this.searchField = searchField;
    this.clearSearchQuery = clearSearchQuery;
    this.searchParamsContainer = searchParamsContainer;
    this.filterButton = filterButton;
    this.sortButton = sortButton;
    this.shadow = shadow;
    this.errorView = errorView;
    this.events = events;
    this.saveSearchButtonContainer = saveSearchButtonContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchResultsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.searchHeader;
      LinearLayout searchHeader = ViewBindings.findChildViewById(rootView, id);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.searchContainer;
      LinearLayout searchContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchContainer == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      id = R.id.clearSearchQuery;
      ImageView clearSearchQuery = ViewBindings.findChildViewById(rootView, id);
      if (clearSearchQuery == null) {
        break missingId;
      }

      id = R.id.searchParamsContainer;
      LinearLayout searchParamsContainer = ViewBindings.findChildViewById(rootView, id);
      if (searchParamsContainer == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.sortButton;
      MaterialButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.shadow;
      View shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      id = R.id.errorView;
      FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.events;
      RecyclerView events = ViewBindings.findChildViewById(rootView, id);
      if (events == null) {
        break missingId;
      }

      id = R.id.saveSearchButtonContainer;
      SavedSearchButtonContainerView saveSearchButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveSearchButtonContainer == null) {
        break missingId;
      }

      return new FragmentSearchResultsBinding((CoordinatorLayout) rootView, appBar, searchHeader, toolbar, searchContainer, searchField, clearSearchQuery, searchParamsContainer, filterButton, sortButton, shadow, errorView, events, saveSearchButtonContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
