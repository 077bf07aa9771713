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
import com.google.android.material.textfield.TextInputEditText;
import ru.ralvara.R;

public final class DialogApplyBonusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText bonusEditText;

  @NonNull
  public final TextView description;

  @NonNull
  public final MaterialButton writeOfAll;

  @NonNull
  public final MaterialButton apply;

  @NonNull
  public final MaterialButton cancel;

  private DialogApplyBonusBinding(@NonNull LinearLayout rootView, @NonNull TextInputEditText bonusEditText, @NonNull TextView description, @NonNull MaterialButton writeOfAll, @NonNull MaterialButton apply, @NonNull MaterialButton cancel) {
    this.rootView = rootView;
    this.bonusEditText = bonusEditText;
    this.description = description;
    this.writeOfAll = writeOfAll;
    this.apply = apply;
    this.cancel = cancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApplyBonusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyBonusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_apply_bonus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyBonusBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bonusEditText;
      TextInputEditText bonusEditText = ViewBindings.findChildViewById(rootView, id);
      if (bonusEditText == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.writeOfAll;
      MaterialButton writeOfAll = ViewBindings.findChildViewById(rootView, id);
      if (writeOfAll == null) {
        break missingId;
      }

      id = R.id.apply;
      MaterialButton apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.cancel;
      MaterialButton cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      return new DialogApplyBonusBinding((LinearLayout) rootView, bonusEditText, description, writeOfAll, apply, cancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
