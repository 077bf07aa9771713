/*
 * Binds a list screen rooted in a ConstraintLayout with a title text and a RecyclerView. inflate
 * builds the tree and bind finds the title and the list by id. The contentLayout field is the root
 * view itself rather than a separate child.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class RecyclerListBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  /**
   * The constructor takes the title before contentLayout and the list, which does not follow the
   * field order. The call in bind has to match it.
   */
  public RecyclerListBinding2(@NonNull ConstraintLayout root, @NonNull TextView titleText,
      @NonNull ConstraintLayout contentLayout, @NonNull RecyclerView recyclerView) {
    this.root = root;
    this.contentLayout = contentLayout;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, so the root is added at most once, in the optional
    // step below.
    View root = inflater.inflate(ResourceIdsPrimary.recyclerList, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The title is found under listTitleText, an id specific to this list, not the shared
      // titleText id.
      id = ResourceIds.listTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast, so it and root are the same object. The cast runs
      // between the two lookups: a root that is not a ConstraintLayout but has the title throws a
      // ClassCastException before the RecyclerView is checked.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = ResourceIds.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      return new RecyclerListBinding2((ConstraintLayout) rootView, titleText, contentLayout,
          recyclerView);
    }
    // For example, a layout with the title but no list leaves id at recyclerView, so the message
    // names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
