/*
 * Wraps a layout whose root is itself a UniversalControlView and exposes it through both rootView
 * and controlView. The inflate overloads inflate the layout and hand the root to bind. bind
 * rejects null and casts the root, with no lookup of children.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import app.res.ResourceIdsPrimary;
import ru.ralvara.core.ui.views.UniversalControlView;

public final class ControlViewBinding implements ViewBinding {
  @NonNull
  public final UniversalControlView rootView;

  @NonNull
  public final UniversalControlView controlView;

  public ControlViewBinding(@NonNull UniversalControlView rootView,
      @NonNull UniversalControlView controlView) {
    this.rootView = rootView;
    this.controlView = controlView;
  }

  @Override
  @NonNull
  public UniversalControlView getRoot() {
    return rootView;
  }

  @NonNull
  public static ControlViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ControlViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches by itself. A non-null parent only lends layout params, and
    // attachToParent true requires parent to be non-null for addView.
    View root = inflater.inflate(ResourceIdsPrimary.controlView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControlViewBinding bind(@NonNull View rootView) {
    // NonNull is only an annotation, so this check gives a named exception when a null root
    // arrives.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type raises ClassCastException here. The single cast object fills both
    // fields.
    UniversalControlView controlView = (UniversalControlView) rootView;

    return new ControlViewBinding(controlView, controlView);
  }
}
