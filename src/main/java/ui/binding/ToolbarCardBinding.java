/*
 * Inflates or binds the screen_toolbar layout and holds typed references to its toolbar, icon, two
 * text views, cancel and confirm buttons, and a divider view. Both inflate overloads end in bind,
 * which looks up seven child IDs in a fixed order and throws on the first missing one, so a
 * returned binding is always complete. Several fields read views whose IDs do not match the field
 * names, so the IDs chosen in bind, not the names, decide which view each field holds.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

public final class ToolbarCardBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final MaterialButton cancelButton;

    @NonNull
    public final MaterialButton confirmButton;

    @NonNull
    public final View divider;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView titleText;

    /**
     * Arguments are positional; the two buttons and the two text views can each be swapped within
     * their type without any compile error.
     */
    public ToolbarCardBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
            @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton,
            @NonNull ImageView iconImage, @NonNull TextView titleText,
            @NonNull TextView descriptionText, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.divider = divider;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarCardBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout attributes are not resolved into layout
        // parameters at this point.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ToolbarCardBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false makes the inflater return the layout's root for bind instead of the
        // parent.
        View root = inflater.inflate(R.layout.screen_toolbar, parent, false);
        if (attachToParent) {
            // A true attachToParent with a null parent makes this line throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarCardBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID being looked up, so when the block exits early it reports the
        // missing view.
        missingId: {
            // The divider field is read from the view with ID overlay_view.
            id = R.id.overlay_view;
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.cancel_button;
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.confirm_button;
            MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // titleText is read from the view with ID footer_text.
            id = R.id.footer_text;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.toolbar;
            // The declared type is the androidx.appcompat Toolbar; a view with this ID must be
            // that class or a subclass, or the lookup throws ClassCastException.
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Throws ClassCastException unless the layout root is a ConstraintLayout.
            return new ToolbarCardBinding((ConstraintLayout) rootView, divider, cancelButton,
                    confirmButton, iconImage, titleText, descriptionText, toolbar);
        }
        // For example, if only icon_image is absent, three lookups succeed, the fourth breaks out,
        // and the message ends with icon_image's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
