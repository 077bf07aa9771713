package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.ralvara.R;
import ru.ralvara.core.ui.views.FullScreenErrorView;

public final class FragmentCertificateTemplatesBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View toolbarBackground;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final RecyclerView templatesList;

  @NonNull
  public final TextView zeroData;

  @NonNull
  public final ProgressBar fullscreenProgress;

  @NonNull
  public final FullScreenErrorView errorView;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final MaterialButton changeTemplate;

  public FragmentCertificateTemplatesBinding(@NonNull ConstraintLayout rootView, @NonNull View toolbarBackground, @NonNull MaterialToolbar toolbar, @NonNull RecyclerView templatesList, @NonNull TextView zeroData, @NonNull ProgressBar fullscreenProgress, @NonNull FullScreenErrorView errorView, @NonNull LinearLayout bottomPanel, @NonNull MaterialButton changeTemplate) {
    this.rootView = rootView;
    this.toolbarBackground = toolbarBackground;
    this.toolbar = toolbar;
    this.templatesList = templatesList;
    this.zeroData = zeroData;
    this.fullscreenProgress = fullscreenProgress;
    this.errorView = errorView;
    this.bottomPanel = bottomPanel;
    this.changeTemplate = changeTemplate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCertificateTemplatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCertificateTemplatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_certificate_templates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCertificateTemplatesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbarBackground;
      View toolbarBackground = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackground == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.templatesList;
      RecyclerView templatesList = ViewBindings.findChildViewById(rootView, id);
      if (templatesList == null) {
        break missingId;
      }

      id = R.id.zeroData;
      TextView zeroData = ViewBindings.findChildViewById(rootView, id);
      if (zeroData == null) {
        break missingId;
      }

      id = R.id.fullscreenProgress;
      ProgressBar fullscreenProgress = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenProgress == null) {
        break missingId;
      }

      id = R.id.errorView;
      FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.bottomPanel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.changeTemplate;
      MaterialButton changeTemplate = ViewBindings.findChildViewById(rootView, id);
      if (changeTemplate == null) {
        break missingId;
      }

      return new FragmentCertificateTemplatesBinding((ConstraintLayout) rootView, toolbarBackground, toolbar, templatesList, zeroData, fullscreenProgress, errorView, bottomPanel, changeTemplate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
