package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.R;

/**
 * A view binding for the file motion_toolbar.xml.
 */
public final class MotionToolbarBinding implements ViewBinding {
    /**
     * The root view with which this binding is associated.
     */
    @NonNull
    public final MotionLayout rootView;

    /**
     * The root view itself.
     */
    @NonNull
    public final MotionLayout contentLayout;

    /**
     * @id/toolbar_icon
     */
    @NonNull
    public final ImageView iconImage;

    /**
     * @id/toolbar_title
     */
    @NonNull
    public final TextView titleText;

    /**
     * @id/toolbar_subtitle
     */
    @NonNull
    public final TextView subtitleText;

    /**
     * @id/toolbar
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * @id/title
     */
    @NonNull
    public final TextView priceText;

    /**
     * Creates a binding from the given views.
     *
     * @param rootView     The root view of the layout.
     * @param contentLayout The root view of the layout.
     * @param iconImage    View identified by @id/toolbar_icon
     * @param titleText    View identified by @id/toolbar_title
     * @param subtitleText View identified by @id/toolbar_subtitle
     * @param toolbar      View identified by @id/toolbar
     * @param priceText    View identified by @id/title
     */
    public MotionToolbarBinding(
        @NonNull MotionLayout rootView,
        @NonNull MotionLayout contentLayout,
        @NonNull ImageView iconImage,
        @NonNull TextView titleText,
        @NonNull TextView subtitleText,
        @NonNull Toolbar toolbar,
        @NonNull TextView priceText
    ) {
        // bind passes the same MotionLayout as both rootView and contentLayout; this constructor
        // copies whatever it is given and checks nothing.
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.toolbar = toolbar;
        this.priceText = priceText;
    }

    /**
     * @return this instance's root view.
     */
    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater The {@link LayoutInflater} object to inflate markup resources.
     */
    @NonNull
    public static MotionToolbarBinding inflate(@NonNull LayoutInflater inflater) {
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
    public static MotionToolbarBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attach
    ) {
        // attachToRoot is false so inflate returns the layout's own root rather than parent, which
        // bind requires; parent only supplies layout params here. When attach is true, parent must
        // not be null.
        final View rootView = inflater.inflate(R.layout.motion_toolbar, parent, false);
        if (attach) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds an inflated motion_toolbar.xml hierarchy.
     *
     * @param view The root view of the inflated layout.
     * @throws NullPointerException if a required child view is missing.
     */
    @NonNull
    public static MotionToolbarBinding bind(@NonNull View view) {
        // This cast runs before any child lookup, so a root that is not a MotionLayout throws
        // ClassCastException even when every child is present.
        @NonNull final MotionLayout rootView = (MotionLayout)view;

        // The root doubles as the content layout, so this field can never be the missing view.
        @NonNull final MotionLayout contentLayout = rootView;
        @NonNull ImageView iconImage;
        @NonNull TextView titleText;
        @NonNull TextView subtitleText;
        @NonNull Toolbar toolbar;
        @NonNull TextView priceText;

        int viewId;

        // viewId is set before each lookup, so a break leaves it holding the first id not found;
        // lookups after that one are skipped.
        missingId: {
            viewId = R.id.toolbar_icon;
            if ((iconImage = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.toolbar_title;
            if ((titleText = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.toolbar_subtitle;
            if ((subtitleText = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.toolbar;
            if ((toolbar = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            // The view with @id/title is kept as priceText.
            viewId = R.id.title;
            if ((priceText = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }

            return new MotionToolbarBinding(
                rootView,
                contentLayout,
                iconImage,
                titleText,
                subtitleText,
                toolbar,
                priceText
            );
        }

        // Turns the numeric id into its resource name, so a missing toolbar_title gives a message
        // ending in id/toolbar_title.
        @NonNull final String resourceName = view.getResources().getResourceName(viewId);
        @NonNull final String errorMessage = "Missing required view with ID: " + resourceName;
        throw new NullPointerException(errorMessage);
    }
}
