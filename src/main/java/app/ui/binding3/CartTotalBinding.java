/*
 * Wraps a layout whose root is itself a CartTotalSumView and exposes that one view under two
 * fields. The inflate overloads inflate the layout and pass its root to bind. bind only checks for
 * null and casts, and it does no child lookup, so it never raises the missing-id error.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import app.res.ResourceIdsPrimary;
import ru.ralvara.core.ui.views.cart.CartTotalSumView;

public final class CartTotalBinding implements ViewBinding {
  @NonNull
  public final CartTotalSumView rootView;

  @NonNull
  public final CartTotalSumView primarySumView;

  public CartTotalBinding(@NonNull CartTotalSumView rootView,
      @NonNull CartTotalSumView primarySumView) {
    this.rootView = rootView;
    this.primarySumView = primarySumView;
  }

  @Override
  @NonNull
  public CartTotalSumView getRoot() {
    return rootView;
  }

  @NonNull
  public static CartTotalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CartTotalBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent, if given, only supplies layout params here. Attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.cartTotal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CartTotalBinding bind(@NonNull View rootView) {
    // The explicit check names the argument in the exception, since the NonNull annotation does
    // not stop a null at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other type fails this cast with a ClassCastException.
    CartTotalSumView primarySumView = (CartTotalSumView) rootView;

    // rootView and primarySumView are the same object.
    return new CartTotalBinding(primarySumView, primarySumView);
  }
}
