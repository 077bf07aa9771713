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
import ru.ralvara.R;

public final class ViewEventPlannerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView nameLabel;

  @NonNull
  public final TextView nameDescription;

  @NonNull
  public final View nameDivider;

  @NonNull
  public final TextView innLabel;

  @NonNull
  public final TextView innDescription;

  @NonNull
  public final View innDivider;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView addressDescription;

  @NonNull
  public final View addressDivider;

  private ViewEventPlannerBinding(@NonNull LinearLayout rootView, @NonNull TextView nameLabel, @NonNull TextView nameDescription, @NonNull View nameDivider, @NonNull TextView innLabel, @NonNull TextView innDescription, @NonNull View innDivider, @NonNull TextView addressLabel, @NonNull TextView addressDescription, @NonNull View addressDivider) {
    this.rootView = rootView;
    this.nameLabel = nameLabel;
    this.nameDescription = nameDescription;
    this.nameDivider = nameDivider;
    this.innLabel = innLabel;
    this.innDescription = innDescription;
    this.innDivider = innDivider;
    this.addressLabel = addressLabel;
    this.addressDescription = addressDescription;
    this.addressDivider = addressDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewEventPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_event_planner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewEventPlannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.nameLabel;
      TextView nameLabel = ViewBindings.findChildViewById(rootView, id);
      if (nameLabel == null) {
        break missingId;
      }

      id = R.id.nameDescription;
      TextView nameDescription = ViewBindings.findChildViewById(rootView, id);
      if (nameDescription == null) {
        break missingId;
      }

      id = R.id.nameDivider;
      View nameDivider = ViewBindings.findChildViewById(rootView, id);
      if (nameDivider == null) {
        break missingId;
      }

      id = R.id.innLabel;
      TextView innLabel = ViewBindings.findChildViewById(rootView, id);
      if (innLabel == null) {
        break missingId;
      }

      id = R.id.innDescription;
      TextView innDescription = ViewBindings.findChildViewById(rootView, id);
      if (innDescription == null) {
        break missingId;
      }

      id = R.id.innDivider;
      View innDivider = ViewBindings.findChildViewById(rootView, id);
      if (innDivider == null) {
        break missingId;
      }

      id = R.id.addressLabel;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.addressDescription;
      TextView addressDescription = ViewBindings.findChildViewById(rootView, id);
      if (addressDescription == null) {
        break missingId;
      }

      id = R.id.addressDivider;
      View addressDivider = ViewBindings.findChildViewById(rootView, id);
      if (addressDivider == null) {
        break missingId;
      }

      return new ViewEventPlannerBinding((LinearLayout) rootView, nameLabel, nameDescription, nameDivider, innLabel, innDescription, innDivider, addressLabel, addressDescription, addressDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
