/*
 * Binds a row whose root is a SwipeRevealLayout from the swipereveallayout library, holding an
 * icon and a title text. inflate builds the row and bind finds both children by id, icon first. It
 * throws, naming the first id it cannot find, before the root is cast.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.chauthai.swipereveallayout.SwipeRevealLayout;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class SwipeItemBinding implements ViewBinding {
  @NonNull
  public final SwipeRevealLayout rootView;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final TextView titleText;

  public SwipeItemBinding(@NonNull SwipeRevealLayout rootView, @NonNull ImageView iconView,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.iconView = iconView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public SwipeRevealLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SwipeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The row is added to the parent afterward, and only
    // when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.swipeItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SwipeItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon and title use swipe-specific ids. Because the icon is checked first, a row
      // missing both reports only swipeIcon.
      id = ResourceIds.swipeIcon;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ResourceIds.swipeTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a SwipeRevealLayout; any other root type fails this cast after both
      // children have been found.
      return new SwipeItemBinding((SwipeRevealLayout) rootView, iconView, titleText);
    }
    // For example, a row with the icon but no title leaves id at swipeTitleText, so the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
