/*
 * Binds a layout made of a single WebView root. bind casts that root and stores it in both fields,
 * with no child lookup.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.res.ResourceIdsPrimary;

public final class WebViewBinding implements ViewBinding {
  @NonNull
  public final WebView rootView;

  @NonNull
  public final WebView webView;

  public WebViewBinding(@NonNull WebView rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here; the view is added to it below when
    // attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.webView, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewBinding bind(@NonNull View rootView) {
    // This check rejects null before the cast, which would otherwise let null through and leave
    // both fields null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and webView are the same WebView. A root of any other type fails here with a
    // ClassCastException.
    WebView webView = (WebView) rootView;
    return new WebViewBinding((WebView) rootView, webView);
  }
}
