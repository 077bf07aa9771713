/*
 * Inflates or binds the screen_scroll layout and exposes fourteen of its views: a toolbar, a
 * NestedScrollView, an action button, six text views, three image views, a divider and a bottom
 * space view. Both inflate overloads end in bind, which looks up every child ID in a fixed order
 * and throws on the first one missing, so a returned binding never has a null field. Two text
 * fields read views whose IDs differ from the field names, so the IDs used in bind decide which
 * view each field holds.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

public final class ScrollScreenBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final View bottomSpace;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView footerText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ImageView leftIcon;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final ImageView rightIcon;

    @NonNull
    public final ImageView statusIcon;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView dateText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments are positional; with six TextViews, three ImageViews and two plain Views among
     * them, a reordered call still compiles but crosses fields of the same type.
     */
    public ScrollScreenBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull NestedScrollView scrollView, @NonNull MaterialButton actionButton,
            @NonNull TextView titleText, @NonNull TextView subtitleText, @NonNull TextView priceText,
            @NonNull TextView dateText, @NonNull ImageView leftIcon, @NonNull ImageView rightIcon,
            @NonNull ImageView statusIcon, @NonNull TextView footerText, @NonNull TextView hintText,
            @NonNull MaterialToolbar toolbar, @NonNull View bottomSpace) {
        this.rootView = rootView;
        this.divider = divider;
        this.scrollView = scrollView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.dateText = dateText;
        this.leftIcon = leftIcon;
        this.rightIcon = rightIcon;
        this.statusIcon = statusIcon;
        this.footerText = footerText;
        this.hintText = hintText;
        this.toolbar = toolbar;
        this.bottomSpace = bottomSpace;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ScrollScreenBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root's layout attributes are not turned into layout parameters at
        // this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ScrollScreenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false returns the layout's own root for bind; the parent,
        // if any, only provides layout parameters.
        View root = inflater.inflate(R.layout.screen_scroll, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent makes this line throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ScrollScreenBinding bind(@NonNull View rootView) {
        int id;
        // id is set before every lookup, so after an early break it still names the view that
        // failed.
        missingId: {
            id = R.id.divider;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.scroll_view;
            // Lookups search the whole tree under the root, so views placed inside this scroll
            // view are found by the later steps as well.
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.action_button;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // titleText is read from the view with ID scroll_title_text.
            id = R.id.scroll_title_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.price_text;
            TextView priceText = ViewBindings.findChildViewById(rootView, id);
            if (priceText == null) {
                break missingId;
            }

            id = R.id.date_text;
            TextView dateText = ViewBindings.findChildViewById(rootView, id);
            if (dateText == null) {
                break missingId;
            }

            id = R.id.left_icon;
            // The three icons are separate lookups; any one missing stops binding, even though the
            // others were found.
            ImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
            if (leftIcon == null) {
                break missingId;
            }

            id = R.id.right_icon;
            ImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
            if (rightIcon == null) {
                break missingId;
            }

            id = R.id.status_icon;
            ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
            if (statusIcon == null) {
                break missingId;
            }

            id = R.id.footer_text;
            TextView footerText = ViewBindings.findChildViewById(rootView, id);
            if (footerText == null) {
                break missingId;
            }

            // hintText is read from the view with ID description_text.
            id = R.id.description_text;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The declared type is MaterialToolbar, so a plain Toolbar with this ID throws
            // ClassCastException here rather than the missing-view error.
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.bottom_space;
            // bottomSpace is a plain View but is required like the rest; its absence throws the
            // same missing-view error.
            View bottomSpace = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpace == null) {
                break missingId;
            }

            // Throws ClassCastException unless the layout root is a ConstraintLayout.
            return new ScrollScreenBinding((ConstraintLayout) rootView, divider, scrollView,
                    actionButton, titleText, subtitleText, priceText, dateText, leftIcon, rightIcon,
                    statusIcon, footerText, hintText, toolbar, bottomSpace);
        }
        // For example, if only date_text is absent, six lookups succeed, the seventh breaks out,
        // and the message ends with date_text's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
