package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.ralvara.R;
import ru.ralvara.core.ui.views.FullScreenErrorView;

public final class FragmentChooseCategoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView genresList;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FullScreenErrorView errorView;

  @NonNull
  public final View buttonsDivider;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final MaterialButton cancelButton;

  public FragmentChooseCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull AppBarLayout appBar, @NonNull MaterialToolbar toolbar, @NonNull RecyclerView genresList, @NonNull ProgressBar progress, @NonNull FullScreenErrorView errorView, @NonNull View buttonsDivider, @NonNull MaterialButton okButton, @NonNull MaterialButton cancelButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.genresList = genresList;
    this.progress = progress;
    this.errorView = errorView;
    this.buttonsDivider = buttonsDivider;
    this.okButton = okButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChooseCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChooseCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_choose_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChooseCategoryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.appBar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.genresList;
      RecyclerView genresList = ViewBindings.findChildViewById(rootView, id);
      if (genresList == null) {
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

      id = R.id.buttonsDivider;
      View buttonsDivider = ViewBindings.findChildViewById(rootView, id);
      if (buttonsDivider == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new FragmentChooseCategoryBinding((ConstraintLayout) rootView, appBar, toolbar, genresList, progress, errorView, buttonsDivider, okButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
