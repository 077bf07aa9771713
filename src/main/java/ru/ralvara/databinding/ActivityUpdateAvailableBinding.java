package ru.ralvara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.ralvara.R;

public final class ActivityUpdateAvailableBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView text;

  @NonNull
  public final MaterialButton updateButton;

  @NonNull
  public final MaterialButton hideButton;

  private ActivityUpdateAvailableBinding(@NonNull LinearLayout rootView, @NonNull TextView text, @NonNull MaterialButton updateButton, @NonNull MaterialButton hideButton) {
    this.rootView = rootView;
    this.text = text;
    this.updateButton = updateButton;
    this.hideButton = hideButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUpdateAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_update_available, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUpdateAvailableBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.updateButton;
      MaterialButton updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      id = R.id.hideButton;
      MaterialButton hideButton = ViewBindings.findChildViewById(rootView, id);
      if (hideButton == null) {
        break missingId;
      }

      return new ActivityUpdateAvailableBinding((LinearLayout) rootView, text, updateButton, hideButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
