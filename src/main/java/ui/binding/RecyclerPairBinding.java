/*
 * Wraps a layout whose root view is itself a RecyclerView and exposes that one view through two
 * fields. inflate produces the root and bind casts it; there are no child lookups, so there is no
 * missing-view path.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * A view binding class for a layout whose root is a single RecyclerView.
 */
public final class RecyclerPairBinding implements ViewBinding {
  @NonNull
  public final RecyclerView rootView;

  /**
   * The root recycler.
   */
  @NonNull
  public final RecyclerView firstRecycler;

  public RecyclerPairBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView firstRecycler) {
    this.rootView = rootView;
    this.firstRecycler = firstRecycler;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerPairBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(2131558547, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerPairBinding bind(@NonNull View rootView) {
    // Without this check, casting null would succeed and yield a binding whose fields are null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    RecyclerView firstRecycler = (RecyclerView) rootView;

    // Both fields refer to the same RecyclerView instance; a root of any other type fails at the
    // cast above.
    return new RecyclerPairBinding(firstRecycler, firstRecycler);
  }
}
