package ru.ralvara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.ralvara.R;
import ru.ralvara.core.ui.views.FullScreenErrorView;
import ru.ralvara.core.ui.views.SearchToolbarView;

public final class FragmentVenueSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchToolbarView toolbar;

  @NonNull
  public final View levelUpDivider;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FullScreenErrorView errorView;

  @NonNull
  public final RecyclerView venuesList;

  @NonNull
  public final MaterialButton actionButton;

  private FragmentVenueSelectBinding(@NonNull LinearLayout rootView, @NonNull SearchToolbarView toolbar, @NonNull View levelUpDivider, @NonNull ProgressBar progress, @NonNull FullScreenErrorView errorView, @NonNull RecyclerView venuesList, @NonNull MaterialButton actionButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.levelUpDivider = levelUpDivider;
    this.progress = progress;
    this.errorView = errorView;
    this.venuesList = venuesList;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVenueSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVenueSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_venue_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVenueSelectBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      SearchToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.levelUpDivider;
      View levelUpDivider = ViewBindings.findChildViewById(rootView, id);
      if (levelUpDivider == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.errorView;
      FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.venuesList;
      RecyclerView venuesList = ViewBindings.findChildViewById(rootView, id);
      if (venuesList == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new FragmentVenueSelectBinding((LinearLayout) rootView, toolbar, levelUpDivider, progress, errorView, venuesList, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
