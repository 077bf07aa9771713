package ui.binding;

import app.ui.binding3.LinearDetailsBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.ralvara.R;

/**
 * A view binding for the file web_page.xml.
 */
public final class WebPageBinding2 implements ViewBinding {
    /**
     * The root view with which this binding is associated.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * @id/overlay_view
     */
    @NonNull
    public final View overlayView;

    /**
     * @id/container
     */
    @NonNull
    public final FrameLayout container;

    /**
     * @id/web_button
     */
    @NonNull
    public final MaterialButton actionButton;

    /**
     * @id/web_view
     */
    @NonNull
    public final WebView webView;

    /**
     * @id/empty_view
     */
    @NonNull
    public final View emptyView;

    /**
     * @id/details_stub
     */
    @NonNull
    public final LinearDetailsBinding stubBinding;

    /**
     * @id/linear_view
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * @id/toolbar
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * @id/title
     */
    @NonNull
    public final TextView titleText;

    /**
     * Creates a binding from the given views.
     *
     * @param rootView     The root view of the layout.
     * @param overlayView
     * @param container
     * @param actionButton
     * @param webView
     * @param emptyView
     * @param stubBinding
     * @param scrollView
     * @param toolbar
     * @param titleText
     */
    public WebPageBinding2(
        @NonNull ConstraintLayout rootView,
        @NonNull View overlayView,
        @NonNull FrameLayout container,
        @NonNull MaterialButton actionButton,
        @NonNull WebView webView,
        @NonNull View emptyView,
        @NonNull LinearDetailsBinding stubBinding,
        @NonNull NestedScrollView scrollView,
        @NonNull Toolbar toolbar,
        @NonNull TextView titleText
    ) {
        this.rootView = rootView;
        this.overlayView = overlayView;
        this.container = container;
        this.actionButton = actionButton;
        this.webView = webView;
        this.emptyView = emptyView;
        this.stubBinding = stubBinding;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
        this.titleText = titleText;
    }

    /**
     * @return this instance's root view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater The {@link LayoutInflater} object to inflate markup resources.
     */
    @NonNull
    public static WebPageBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it.
     *
     * @param inflater       The {@link LayoutInflater} object to inflate markup resources.
     * @param parent The parent for the inflated layout.
     * @param attach       {@code true} if the inflated hierarchy should be added to the parent;{@code false} otherwise.
     */
    @NonNull
    public static WebPageBinding2 inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attach
    ) {
        // attachToRoot is false so the layout root is returned for bind. When attach is true,
        // parent must not be null.
        final View rootView = inflater.inflate(R.layout.web_page, parent, false);
        if (attach) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds an inflated web_page.xml hierarchy.
     *
     * @param view The root view of the inflated layout.
     * @throws NullPointerException if a required child view is missing.
     */
    @NonNull
    public static WebPageBinding2 bind(@NonNull View view) {
        @NonNull View overlayView;

        @NonNull FrameLayout container;

        @NonNull MaterialButton actionButton;

        @NonNull WebView webView;

        @NonNull View emptyView;

        @NonNull LinearDetailsBinding stubBinding;

        @NonNull NestedScrollView scrollView;

        @NonNull Toolbar toolbar;

        @NonNull TextView titleText;

        // view2 holds the raw stub view until it is wrapped by LinearDetailsBinding.bind.
        View view2;
        int viewId;

        // viewId is updated before each lookup, so a break reports the first missing id and skips
        // the rest.
        missingId: {
            viewId = R.id.overlay_view;
            if ((overlayView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.container;
            if ((container = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            // The view with @id/web_button is kept as actionButton.
            viewId = R.id.web_button;
            if ((actionButton = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.web_view;
            if ((webView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.empty_view;
            if ((emptyView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            // details_stub is looked up like the other children and must already be in the
            // hierarchy; only its root view is found here.
            viewId = R.id.details_stub;
            if ((view2 = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            // The nested bind runs before linear_view, toolbar and title are checked. Any
            // exception it throws leaves this method directly, bypassing the message below, and
            // the later ids are never searched.
            stubBinding = LinearDetailsBinding.bind(view2);
            // The view with @id/linear_view is kept as scrollView.
            viewId = R.id.linear_view;
            if ((scrollView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.toolbar;
            if ((toolbar = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.title;
            if ((titleText = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after every child and the nested binding
            // are in hand.
            return new WebPageBinding2(
                (ConstraintLayout)view,
                overlayView,
                container,
                actionButton,
                webView,
                emptyView,
                stubBinding,
                scrollView,
                toolbar,
                titleText
            );
        }

        // A missing web_view gives a message ending in id/web_view.
        @NonNull final String resourceName = view.getResources().getResourceName(viewId);
        @NonNull final String errorMessage = "Missing required view with ID: " + resourceName;
        throw new NullPointerException(errorMessage);
    }
}
