/*
 * Binds a price selection layout: a ConstraintLayout root holding a MaterialButton, a title
 * TextView and a SelectPriceView. The inflate overloads build the tree and call bind. bind looks
 * up button, title and price selector in that order and throws a NullPointerException with the
 * resource name of the first missing one.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import ru.ralvara.core.ui.views.SelectPriceView;

public final class SelectPriceBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton button;

  @NonNull
  public final TextView title;

  @NonNull
  public final SelectPriceView selectPrice;

  public SelectPriceBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton button,
      @NonNull TextView title, @NonNull SelectPriceView selectPrice) {
    this.root = root;
    this.button = button;
    this.title = title;
    this.selectPrice = selectPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SelectPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout's root; attachToParent
    // decides below whether parent receives it.
    View root = inflater.inflate(ResourceIdsPrimary.selectPrice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectPriceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // All three views use selectPrice-related ids, and the button is checked first, so a layout
      // without it reports ResourceIds.selectPriceButton even if the others are also absent.
      id = ResourceIds.selectPriceButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button != null) {
        id = ResourceIds.selectPriceTitle;
        TextView title = ViewBindings.findChildViewById(rootView, id);
        if (title != null) {
          id = ResourceIds.selectPrice;
          SelectPriceView selectPrice = ViewBindings.findChildViewById(rootView, id);
          if (selectPrice != null) {
            // The cast requires the root to be a ConstraintLayout; anything else throws
            // ClassCastException.
            return new SelectPriceBinding((ConstraintLayout) rootView, button, title, selectPrice);
          }
        }
      }
      // Reached only when a lookup returned null, carrying that lookup's id to the failure path.
      break missingId;
    }
    // For example, if the button and title exist but the SelectPriceView does not, id is
    // ResourceIds.selectPrice here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
