/*
 * Binds a web page layout with a ConstraintLayout root: a full-screen error view, a progress view,
 * a toolbar, a divider, a title and a WebView. Both inflate overloads end in bind. bind searches
 * below the root for each of the six ids in order and builds the binding when all exist. Otherwise
 * it throws a NullPointerException naming the first missing resource.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.core.ui.views.FullScreenErrorView;
import ru.ralvara.core.ui.views.ProgressView;

public final class WebPageBinding4 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final FullScreenErrorView errorView;

    @NonNull
    public final ProgressView progressView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final View toolbarDivider;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final WebView webView;

    @NonNull
    public static WebPageBinding4 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebPageBinding4 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Layout params come from the parent while attachment waits for the flag check below. A
        // true flag with a null parent fails at addView.
        View root = inflater.inflate(2131558546, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WebPageBinding4 bind(@NonNull View rootView) {
        // Each missing view breaks out with its id for the error below.
        int id;
        // errorView is checked first and webView last. Only the earliest missing view in this
        // order is named in the error.
        missingId: {
            id = 2131362317;
            FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
            if (errorView == null) {
                break missingId;
            }

            id = 2131362989;
            ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
            if (progressView == null) {
                break missingId;
            }

            id = 2131363419;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363420;
            // toolbarDivider is typed as plain View, so any view class with this id is accepted.
            View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
            if (toolbarDivider == null) {
                break missingId;
            }

            id = 2131363424;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131363505;
            // A view with this id that is not a WebView throws ClassCastException on assignment.
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the layout root is not a
            // ConstraintLayout. The arguments must stay in the constructor's order.
            return new WebPageBinding4((ConstraintLayout) rootView, errorView, progressView,
                    toolbar, toolbarDivider, titleText, webView);
        }
        // The resource name of the failing id is what appears in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public WebPageBinding4(@NonNull ConstraintLayout rootView,
            @NonNull FullScreenErrorView errorView, @NonNull ProgressView progressView,
            @NonNull Toolbar toolbar, @NonNull View toolbarDivider, @NonNull TextView titleText,
            @NonNull WebView webView) {
        this.rootView = rootView;
        this.errorView = errorView;
        this.progressView = progressView;
        this.toolbar = toolbar;
        this.toolbarDivider = toolbarDivider;
        this.titleText = titleText;
        this.webView = webView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the root as ConstraintLayout so callers need no cast.
        return rootView;
    }
}
