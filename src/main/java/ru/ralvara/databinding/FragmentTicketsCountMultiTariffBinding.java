package ru.ralvara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import ru.ralvara.R;
import ru.ralvara.core.ui.views.FullScreenErrorView;

public final class FragmentTicketsCountMultiTariffBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FullScreenErrorView errorView;

  @NonNull
  public final RecyclerView tariffList;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final Group toolbarGroup;

  @NonNull
  public final Group contentGroup;

  private FragmentTicketsCountMultiTariffBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull ProgressBar progress, @NonNull FullScreenErrorView errorView, @NonNull RecyclerView tariffList, @NonNull View bottomDivider, @NonNull TextView footerText, @NonNull MaterialButton okButton, @NonNull Group toolbarGroup, @NonNull Group contentGroup) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.progress = progress;
    this.errorView = errorView;
    this.tariffList = tariffList;
    this.bottomDivider = bottomDivider;
    this.footerText = footerText;
    this.okButton = okButton;
    this.toolbarGroup = toolbarGroup;
    this.contentGroup = contentGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketsCountMultiTariffBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTicketsCountMultiTariffBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_tickets_count_multi_tariff, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTicketsCountMultiTariffBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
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

      id = R.id.tariffList;
      RecyclerView tariffList = ViewBindings.findChildViewById(rootView, id);
      if (tariffList == null) {
        break missingId;
      }

      id = R.id.bottomDivider;
      View bottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.toolbarGroup;
      Group toolbarGroup = ViewBindings.findChildViewById(rootView, id);
      if (toolbarGroup == null) {
        break missingId;
      }

      id = R.id.contentGroup;
      Group contentGroup = ViewBindings.findChildViewById(rootView, id);
      if (contentGroup == null) {
        break missingId;
      }

      return new FragmentTicketsCountMultiTariffBinding((ConstraintLayout) rootView, toolbar, progress, errorView, tariffList, bottomDivider, footerText, okButton, toolbarGroup, contentGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
