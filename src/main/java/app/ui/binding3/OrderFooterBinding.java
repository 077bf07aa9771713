/*
 * Binds an order footer whose title, subtitle, MaterialButton and divider are inflated directly
 * into a caller-supplied parent. inflate attaches them and then binds against parent, which
 * becomes root. bind searches title, button, divider and subtitle in that order and reports the
 * first missing id through a NullPointerException.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class OrderFooterBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Parameter order (title, button, divider, subtitle) matches the lookup order in bind.
   */
  public OrderFooterBinding(@NonNull View root, @NonNull TextView title,
      @NonNull MaterialButton button, @NonNull View divider, @NonNull TextView subtitle) {
    this.root = root;
    this.title = title;
    this.button = button;
    this.divider = divider;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static OrderFooterBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Rejects a null parent by name before inflating, because the views cannot be attached
    // anywhere without it.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Attaching during inflation means parent, not a new root view, holds the footer views, which
    // is why bind is called with parent.
    inflater.inflate(ResourceIdsPrimary.orderFooter, parent);
    return bind(parent);
  }

  @NonNull
  public static OrderFooterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The footer views are looked up under their own footer-prefixed ids, not under
      // ResourceIds.title or ResourceIds.divider.
      id = ResourceIds.footerTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title != null) {
        id = ResourceIds.footerButton;
        MaterialButton button = ViewBindings.findChildViewById(rootView, id);
        if (button != null) {
          id = ResourceIds.footerDivider;
          View divider = ViewBindings.findChildViewById(rootView, id);
          if (divider != null) {
            id = ResourceIds.footerSubtitle;
            TextView subtitle = ViewBindings.findChildViewById(rootView, id);
            if (subtitle != null) {
              return new OrderFooterBinding(rootView, title, button, divider, subtitle);
            }
          }
        }
      }
      // Taken only after a null lookup; for example, a missing divider leaves id as
      // ResourceIds.footerDivider for the message.
      break missingId;
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
