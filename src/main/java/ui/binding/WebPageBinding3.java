/*
 * Binds a layout with a ConstraintLayout root to eight typed children: a WebView, a scroll view,
 * an image, a toolbar, three text views and a plain view. inflate builds the tree from one fixed
 * layout resource and passes its root to bind. bind finds each child by ID and either builds the
 * binding or throws with the name of the first ID that is absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

/**
 * The fields refer to one inflated tree and are never refreshed.
 */
public final class WebPageBinding3 implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final ImageView coverImage;

    /**
     * Typed as WebView here, while CertificateFormBinding expects a NestedScrollView under the
     * same numeric ID. Each layout must hold the class its own binding declares.
     */
    @NonNull
    public final WebView webView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final View separatorView;

    @NonNull
    public final TextView footerView;

    /**
     * Stores every reference as given, with no null checks at runtime.
     */
    public WebPageBinding3(@NonNull ConstraintLayout rootView, @NonNull ImageView coverImage,
            @NonNull WebView webView, @NonNull TextView titleView,
            @NonNull NestedScrollView scrollView, @NonNull TextView subtitleView,
            @NonNull MaterialToolbar toolbar, @NonNull View separatorView,
            @NonNull TextView footerView) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.webView = webView;
        this.titleView = titleView;
        this.scrollView = scrollView;
        this.subtitleView = subtitleView;
        this.toolbar = toolbar;
        this.separatorView = separatorView;
        this.footerView = footerView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WebPageBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WebPageBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is false so that the call returns the inflated root for bind. A given parent
        // still supplies the root's layout params.
        View root = inflater.inflate(2131558538, parent, false);
        // A true attachToParent requires a non-null parent, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * IDs are tried in ascending order. A view of the wrong class throws ClassCastException at its
     * assignment, separate from the missing-view exception.
     */
    @NonNull
    public static WebPageBinding3 bind(@NonNull View rootView) {
        // Every child view is required; the first missing one is reported by its resource name.
        int id;
        // For example, if the WebView lookup at 2131362166 returns null, the break leaves id at
        // 2131362166, after only the cover image lookup has run.
        missingId: {
            id = 2131362051;
            ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = 2131362166;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            id = 2131362189;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131363111;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = 2131363406;
            TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = 2131363419;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = 2131363420;
            View separatorView = ViewBindings.findChildViewById(rootView, id);
            if (separatorView == null) {
                break missingId;
            }

            id = 2131363424;
            TextView footerView = ViewBindings.findChildViewById(rootView, id);
            if (footerView == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeeded. The root must be a ConstraintLayout
            // for this cast.
            return new WebPageBinding3((ConstraintLayout) rootView, coverImage, webView, titleView,
                    scrollView, subtitleView, toolbar, separatorView, footerView);
        }
        // Reached only by a break, and converts the ID of the failed lookup into its resource name
        // for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
