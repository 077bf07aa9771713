package ru.ralvara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.ralvara.R;

public final class FragmentModalAlertBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final AppCompatTextView descriptionView;

  @NonNull
  public final LinearLayout checkBoxesContainer;

  @NonNull
  public final MaterialButton confirm;

  private FragmentModalAlertBinding(@NonNull ScrollView rootView, @NonNull AppCompatTextView descriptionView, @NonNull LinearLayout checkBoxesContainer, @NonNull MaterialButton confirm) {
    this.rootView = rootView;
    this.descriptionView = descriptionView;
    this.checkBoxesContainer = checkBoxesContainer;
    this.confirm = confirm;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModalAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModalAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_modal_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModalAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.descriptionView;
      AppCompatTextView descriptionView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionView == null) {
        break missingId;
      }

      id = R.id.checkBoxesContainer;
      LinearLayout checkBoxesContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxesContainer == null) {
        break missingId;
      }

      id = R.id.confirm;
      MaterialButton confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      return new FragmentModalAlertBinding((ScrollView) rootView, descriptionView, checkBoxesContainer, confirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
