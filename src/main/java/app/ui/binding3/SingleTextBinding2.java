/*
 * Inflates a layout whose root is a single TextView and wraps it without any child lookups. bind
 * casts the root and passes that same TextView as both rootView and title, so a binding made by
 * bind refers to one view through both fields.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ResourceIdsPrimary;

/**
 * Holds references to the views of the inflated layout and provides its root view.
 */
public final class SingleTextBinding2 implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView title;

  public SingleTextBinding2(@NonNull TextView rootView, @NonNull TextView title) {
    this.rootView = rootView;
    this.title = title;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleTextBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleTextBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the TextView root is returned; it is added to parent only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.resIdSingleTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleTextBinding2 bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView view = (TextView) rootView;

    return new SingleTextBinding2(view, view);
  }
}
