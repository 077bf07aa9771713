/*
 * Wraps a row layout with a LinearLayout root holding a title, an icon, an action button and a
 * subtitle. Both inflate overloads end in bind, which locates the four children in sequence. The
 * binding is created only when all four are present; otherwise bind throws a NullPointerException
 * naming the first id it could not find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding wrapper for a row with title, icon, subtitle and an action button.
 */
public final class ItemRowBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView titleText;

    /**
     * Parameters are in lookup order (title, icon, action, subtitle), which differs from the field
     * order; the two TextView arguments could be swapped without a compile error.
     */
    public ItemRowBinding(
            @NonNull LinearLayout root,
            @NonNull TextView titleText,
            @NonNull ImageView iconImage,
            @NonNull MaterialButton actionButton,
            @NonNull TextView subtitleText
    ) {
        this.root = root;
        this.titleText = titleText;
        this.iconImage = iconImage;
        this.actionButton = actionButton;
        this.subtitleText = subtitleText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemRowBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent leaves the root without parent layout parameters and unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed only to build layout parameters; attaching, which needs a non-null
        // parent, happens in the branch below.
        View view = inflater.inflate(ResourceIdsPrimary.itemRow, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemRowBinding bind(@NonNull View view) {
        // Each lookup is attempted only after the previous one succeeds. If the action button is
        // missing, id equals itemRowAction at the throw, and the subtitle is never looked up.
        int id = ResourceIds.itemRowTitle;
        TextView titleText = ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ResourceIds.itemRowIcon;
            ImageView iconImage = ViewBindings.findChildViewById(view, id);
            if (iconImage != null) {
                id = ResourceIds.itemRowAction;
                MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
                if (actionButton != null) {
                    id = ResourceIds.itemRowSubtitle;
                    TextView subtitleText = ViewBindings.findChildViewById(view, id);
                    if (subtitleText != null) {
                        // The root must be a LinearLayout for this cast to succeed.
                        return new ItemRowBinding((LinearLayout) view, titleText, iconImage, actionButton, subtitleText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
