package ru.ralvara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import ru.ralvara.R;

public final class FragmentSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backArrow;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final ImageView clearSearchQuery;

  @NonNull
  public final View divider;

  @NonNull
  public final View insets;

  @NonNull
  public final RecyclerView searchRecycler;

  private FragmentSearchBinding(@NonNull LinearLayout rootView, @NonNull ImageView backArrow, @NonNull EditText searchField, @NonNull ImageView clearSearchQuery, @NonNull View divider, @NonNull View insets, @NonNull RecyclerView searchRecycler) {
    this.rootView = rootView;
    this.backArrow = backArrow;
    this.searchField = searchField;
    this.clearSearchQuery = clearSearchQuery;
    this.divider = divider;
    this.insets = insets;
    this.searchRecycler = searchRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backArrow;
      ImageView backArrow = ViewBindings.findChildViewById(rootView, id);
      if (backArrow == null) {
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

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.insets;
      View insets = ViewBindings.findChildViewById(rootView, id);
      if (insets == null) {
        break missingId;
      }

      id = R.id.searchRecycler;
      RecyclerView searchRecycler = ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      return new FragmentSearchBinding((LinearLayout) rootView, backArrow, searchField, clearSearchQuery, divider, insets, searchRecycler);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
