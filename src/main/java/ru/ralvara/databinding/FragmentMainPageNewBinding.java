package ru.ralvara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import ru.ralvara.R;
import ru.ralvara.core.ui.views.FullScreenErrorView;

public final class FragmentMainPageNewBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final TextView city;

  @NonNull
  public final LinearLayout vpnWarning;

  @NonNull
  public final ImageView vpnWarningClose;

  @NonNull
  public final FullScreenErrorView errorView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ExtendedFloatingActionButton filterFAB;

  private FragmentMainPageNewBinding(@NonNull CoordinatorLayout rootView, @NonNull View toolbarBackground, @NonNull TextView city, @NonNull LinearLayout vpnWarning, @NonNull ImageView vpnWarningClose, @NonNull FullScreenErrorView errorView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView list, @NonNull ExtendedFloatingActionButton filterFAB) {
    this.rootView = rootView;
    this.toolbarBackground = toolbarBackground;
    this.city = city;
    this.vpnWarning = vpnWarning;
    this.vpnWarningClose = vpnWarningClose;
    this.errorView = errorView;
    this.swipeRefresh = swipeRefresh;
    this.list = list;
    this.filterFAB = filterFAB;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainPageNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainPageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_page_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainPageNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = R.id.city;
      TextView city = ViewBindings.findChildViewById(rootView, id);
      if (city == null) {
        break missingId;
      }

      id = R.id.vpnWarning;
      LinearLayout vpnWarning = ViewBindings.findChildViewById(rootView, id);
      if (vpnWarning == null) {
        break missingId;
      }

      id = R.id.vpnWarningClose;
      ImageView vpnWarningClose = ViewBindings.findChildViewById(rootView, id);
      if (vpnWarningClose == null) {
        break missingId;
      }

      id = R.id.errorView;
      FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.filterFAB;
      ExtendedFloatingActionButton filterFAB = ViewBindings.findChildViewById(rootView, id);
      if (filterFAB == null) {
        break missingId;
      }

      return new FragmentMainPageNewBinding((CoordinatorLayout) rootView, toolbarBackground, city, vpnWarning, vpnWarningClose, errorView, swipeRefresh, list, filterFAB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
