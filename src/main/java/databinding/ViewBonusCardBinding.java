package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.R;

public final class ViewBonusCardBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bonusCardIcon;

  @NonNull
  public final TextView bonusCardTitle;

  @NonNull
  public final TextView bonusCardDescription;

  public ViewBonusCardBinding(@NonNull View rootView, @NonNull ImageView bonusCardIcon, @NonNull TextView bonusCardTitle, @NonNull TextView bonusCardDescription) {
    this.rootView = rootView;
    this.bonusCardIcon = bonusCardIcon;
    this.bonusCardTitle = bonusCardTitle;
    this.bonusCardDescription = bonusCardDescription;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBonusCardBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_bonus_card, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBonusCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bonusCardIcon;
      ImageView bonusCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (bonusCardIcon == null) {
        break missingId;
      }

      id = R.id.bonusCardTitle;
      TextView bonusCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (bonusCardTitle == null) {
        break missingId;
      }

      id = R.id.bonusCardDescription;
      TextView bonusCardDescription = ViewBindings.findChildViewById(rootView, id);
      if (bonusCardDescription == null) {
        break missingId;
      }

      return new ViewBonusCardBinding(rootView, bonusCardIcon, bonusCardTitle, bonusCardDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
