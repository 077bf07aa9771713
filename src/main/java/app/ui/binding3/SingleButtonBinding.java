/*
 * Binds a ConstraintLayout that contains one MaterialButton found by ResourceIds.singleButton. The
 * inflate overloads create the tree and pass its root to bind, which either wraps the root and
 * button or throws a NullPointerException naming the missing id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class SingleButtonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final MaterialButton button;

  public SingleButtonBinding(@NonNull ConstraintLayout root, @NonNull MaterialButton button) {
    this.root = root;
    this.button = button;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Creates a detached tree with no parent layout params; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.singleButton, parent, false);
    // Added after inflation so that the returned binding wraps the layout's root, not parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleButtonBinding bind(@NonNull View rootView) {
    int id;
    // The throw sits inside the labeled block, so the block never completes normally and the
    // method needs nothing after it.
    missingId: {
      id = ResourceIds.singleButton;
      MaterialButton button = ViewBindings.findChildViewById(rootView, id);
      if (button != null) {
        // The root must be a ConstraintLayout; any other type throws ClassCastException.
        return new SingleButtonBinding((ConstraintLayout) rootView, button);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
  }
}
