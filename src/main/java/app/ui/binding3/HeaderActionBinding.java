/*
 * Wraps an inflated header layout and exposes two icons, a button and a nested IconTextBinding for
 * an included row. bind looks up each child by ID in order. The included row's root is handed to
 * IconTextBinding.bind, so the nested binding checks its own children partway through the outer
 * lookup. The inflate overloads only create the tree and delegate to bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView addIcon;

  /**
   * Holds a nested binding for an included layout rather than a single view.
   */
  @NonNull
  public final IconTextBinding headerRow;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final MaterialButton addButton;

  public HeaderActionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView addIcon,
      @NonNull IconTextBinding headerRow, @NonNull ImageView searchIcon,
      @NonNull MaterialButton addButton) {
    this.rootView = rootView;
    this.addIcon = addIcon;
    this.headerRow = headerRow;
    this.searchIcon = searchIcon;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so a parent only supplies layout params; attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.headerAction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderActionBinding bind(@NonNull View rootView) {
    // id always holds the ID last searched, so a break reports the first missing view.
    int id;
    missingId: {
      id = ResourceIds.addIcon;
      ImageView addIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (addIcon == null) {
        break missingId;
      }

      id = ResourceIds.headerRow;
      // Fetched as a plain View with no cast, since only its presence is checked here.
      View headerRow = ViewBindings.findChildViewById(rootView, id);
      if (headerRow == null) {
        break missingId;
      }
      // Runs before searchIcon and addButton are looked up, so anything IconTextBinding.bind
      // throws surfaces before those two are checked.
      IconTextBinding binding_headerRow = IconTextBinding.bind(headerRow);

      id = ResourceIds.searchIcon;
      ImageView searchIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = ResourceIds.addButton;
      MaterialButton addButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // Throws ClassCastException when the root is not a ConstraintLayout.
      return new HeaderActionBinding((ConstraintLayout) rootView, addIcon, binding_headerRow,
          searchIcon, addButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
