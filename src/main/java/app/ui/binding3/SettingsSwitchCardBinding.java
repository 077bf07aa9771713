/*
 * Wraps an inflated settings card with a ConstraintLayout root and exposes six required children,
 * among them a switch, a button and a MaterialCardView. The inflate overloads build the tree and
 * delegate to bind. bind looks up each child by ID in field order and builds the instance only
 * when all six are found. Otherwise it throws with the name of the first missing view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsSwitchCardBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  /**
   * Typed as LinearLayout, so the view found under this ID must be one or bind fails on the cast.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final SwitchMaterial toggleSwitch;

  @NonNull
  public final MaterialButton actionButton;

  /**
   * The card is a descendant found by ID, not the root; rootView remains the ConstraintLayout.
   */
  @NonNull
  public final MaterialCardView card;

  public SettingsSwitchCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView description, @NonNull ImageView icon, @NonNull LinearLayout container,
      @NonNull SwitchMaterial toggleSwitch, @NonNull MaterialButton actionButton,
      @NonNull MaterialCardView card) {
    this.rootView = rootView;
    this.description = description;
    this.icon = icon;
    this.container = container;
    this.toggleSwitch = toggleSwitch;
    this.actionButton = actionButton;
    this.card = card;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsSwitchCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingsSwitchCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a parent only supplies layout params; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.settingsSwitchCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingsSwitchCardBinding bind(@NonNull View rootView) {
    // id holds the latest ID searched and is what the failure message reports.
    int id;
    // Checks run from description to card: if toggleSwitch is missing, actionButton and card are
    // never searched and toggleSwitch is named.
    missingId: {
      id = ResourceIds.description;
      TextView description = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = ResourceIds.icon;
      ImageView icon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ResourceIds.container;
      LinearLayout container = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ResourceIds.toggleSwitch;
      SwitchMaterial toggleSwitch = (SwitchMaterial) ViewBindings.findChildViewById(rootView, id);
      if (toggleSwitch == null) {
        break missingId;
      }

      id = ResourceIds.actionButton;
      MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = ResourceIds.card;
      MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new SettingsSwitchCardBinding((ConstraintLayout) rootView, description, icon,
          container, toggleSwitch, actionButton, card);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the package:type/entry resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
