/*
 * Binds a ConstraintLayout-rooted screen with a toolbar, a WebView, an error view and a plain
 * placeholder view. bind resolves the four children by ID and stops with an exception at the first
 * absent one. Otherwise it hands them to the constructor with the root. inflate is the usual entry
 * point and always passes through bind.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.ralvara.core.ui.views.FullScreenErrorView;

public final class WebViewScreenBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final FullScreenErrorView errorView;
    public final MaterialToolbar toolbar;
    public final View placeholder;
    public final WebView webView;

    @NonNull
    public static WebViewScreenBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebViewScreenBinding inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent only provides layout params during inflation. Attaching happens afterwards
        // when attachToParent is true, so parent must then be non-null.
        View view = inflater.inflate(2131558555, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public WebViewScreenBinding(
            ConstraintLayout root,
            FullScreenErrorView errorView,
            MaterialToolbar toolbar,
            View placeholder,
            WebView webView
    ) {
        this.root = root;
        this.errorView = errorView;
        this.toolbar = toolbar;
        this.placeholder = placeholder;
        this.webView = webView;
    }

    @NonNull
    public static WebViewScreenBinding bind(@NonNull View view) {
        int id = R.id.errorView;
        FullScreenErrorView errorView = ViewBindings.findChildViewById(view, id);
        if (errorView == null) {
            return failure(view, id);
        }

        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            return failure(view, id);
        }

        id = R.id.placeholder;
        View placeholder = ViewBindings.findChildViewById(view, id);
        if (placeholder == null) {
            return failure(view, id);
        }

        id = R.id.webView;
        WebView webView = ViewBindings.findChildViewById(view, id);
        if (webView == null) {
            return failure(view, id);
        }

        // The cast requires a ConstraintLayout root, else ClassCastException.
        return new WebViewScreenBinding((ConstraintLayout) view, errorView, toolbar, placeholder, webView);
    }

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Always throws, so bind never returns a binding with a null child.
     */
    @NonNull
    private static WebViewScreenBinding failure(@NonNull View view, int id) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
