/*
 * Binds a layout with a LinearLayout root that holds a web view, an error view and a toolbar block
 * with title, subtitle and title container. Each view is kept in a final field. Both inflate
 * overloads end in bind. bind looks up six ids in order and constructs the binding only when all
 * of them are found; otherwise it throws with the name of the first one missing.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.core.ui.views.FullScreenErrorView;

public final class WebViewScreenBinding2 implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FullScreenErrorView errorView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarSubtitle;

  @NonNull
  public final LinearLayout toolbarTitleLayout;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final WebView webView;

  public WebViewScreenBinding2(@NonNull LinearLayout rootView,
      @NonNull FullScreenErrorView errorView, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarSubtitle, @NonNull LinearLayout toolbarTitleLayout,
      @NonNull TextView toolbarTitle, @NonNull WebView webView) {
    this.rootView = rootView;
    this.errorView = errorView;
    this.toolbar = toolbar;
    this.toolbarSubtitle = toolbarSubtitle;
    this.toolbarTitleLayout = toolbarTitleLayout;
    this.toolbarTitle = toolbarTitle;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebViewScreenBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Detached form: no parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebViewScreenBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the new LinearLayout even when a parent is given, and the
    // parent only shapes its layout params. Attaching is done explicitly afterwards and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(2131558569, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebViewScreenBinding2 bind(@NonNull View rootView) {
    // Any view that is not found breaks out with its id.
    int id;
    // Each step writes id before the lookup, so after a break id points at the view that was not
    // found. For example, if everything but the web view is present, id is 2131363505 when the
    // block exits.
    missingId: {
      id = 2131362317;
      FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = 2131363419;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = 2131363422;
      TextView toolbarSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSubtitle == null) {
        break missingId;
      }

      id = 2131363423;
      LinearLayout toolbarTitleLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleLayout == null) {
        break missingId;
      }

      id = 2131363424;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // The web view is checked last, so its absence is reported only after the error view and all
      // toolbar views have been found.
      id = 2131363505;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root, matching the type getRoot declares.
      return new WebViewScreenBinding2((LinearLayout) rootView, errorView, toolbar,
          toolbarSubtitle, toolbarTitleLayout, toolbarTitle, webView);
    }
    // The resource name comes from the bound view's own resources, and it is appended to the fixed
    // message of the NullPointerException thrown on the next line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
