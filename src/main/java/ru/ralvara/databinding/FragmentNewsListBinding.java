package ru.ralvara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import ru.ralvara.R;
import ru.ralvara.core.ui.views.FullScreenErrorView;
import ru.ralvara.core.ui.views.SearchToolbarView;

public final class FragmentNewsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchToolbarView toolbar;

  @NonNull
  public final View dividerView;

  @NonNull
  public final HorizontalScrollView scrollView;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final Chip newsChip;

  @NonNull
  public final Chip changesChip;

  @NonNull
  public final FullScreenErrorView errorView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentNewsListBinding(@NonNull LinearLayout rootView, @NonNull SearchToolbarView toolbar, @NonNull View dividerView, @NonNull HorizontalScrollView scrollView, @NonNull ChipGroup chipGroup, @NonNull Chip newsChip, @NonNull Chip changesChip, @NonNull FullScreenErrorView errorView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.dividerView = dividerView;
    this.scrollView = scrollView;
    this.chipGroup = chipGroup;
    this.newsChip = newsChip;
    this.changesChip = changesChip;
    this.errorView = errorView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_news_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewsListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      SearchToolbarView toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.dividerView;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.newsChip;
      Chip newsChip = ViewBindings.findChildViewById(rootView, id);
      if (newsChip == null) {
        break missingId;
      }

      id = R.id.changesChip;
      Chip changesChip = ViewBindings.findChildViewById(rootView, id);
      if (changesChip == null) {
        break missingId;
      }

      id = R.id.errorView;
      FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new FragmentNewsListBinding((LinearLayout) rootView, toolbar, dividerView, scrollView, chipGroup, newsChip, changesChip, errorView, refreshLayout, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
