/*
 * Inflates a layout whose root is a UniversalControlView and wraps that single view; there are no
 * child views to look up. bind rejects a null view and casts it, so bind produces a binding only
 * for a root of that type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ralvara.core.ui.views.UniversalControlView;

import app.res.ResourceIdsPrimary;

/**
 * Holds a reference to the root view of the inflated layout.
 */
public final class UniversalControlBinding2 implements ViewBinding {
  @NonNull
  public final UniversalControlView rootView;

  public UniversalControlBinding2(@NonNull UniversalControlView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public UniversalControlView getRoot() {
    return rootView;
  }

  @NonNull
  public static UniversalControlBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniversalControlBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached to get the root view back and attaches it manually when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.resIdUniversalControlLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniversalControlBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if rootView is not a UniversalControlView.
    return new UniversalControlBinding2((UniversalControlView) rootView);
  }
}
