/*
 * Holds final references to the action-row layout's button and label, so callers can use them
 * without repeated lookups. Both inflate overloads build the layout and pass it to bind. bind
 * finds the button first and then the label under the root. If either is missing, it throws a
 * NullPointerException that names the missing id.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * ViewBinding wrapper for an action row with one action button and a label.
 */
public final class ActionRowBinding2 implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final MaterialButton actionButton;
    @NonNull
    public final TextView labelText;

    /**
     * Stores the views exactly as given; the parameter order matches the order in which bind finds
     * them.
     */
    public ActionRowBinding2(
            @NonNull LinearLayout root,
            @NonNull MaterialButton actionButton,
            @NonNull TextView labelText
    ) {
        this.root = root;
        this.actionButton = actionButton;
        this.labelText = labelText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ActionRowBinding2 inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the inflated root gets no layout parameters from a parent and is not
        // attached anywhere; the caller must add it to a hierarchy.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActionRowBinding2 inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // The parent is passed only so the inflater can build matching layout parameters, while
        // attachToRoot stays false so that attaching is done just below. When attachToParent is
        // true, parent must be non-null, because addView is called on it.
        View view = inflater.inflate(ResourceIdsPrimary.actionRow2, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ActionRowBinding2 bind(@NonNull View view) {
        // id always holds the id of the most recent lookup, so the exception below names the view
        // that was not found. For example, if the button is found but the label is not, the
        // message ends with actionRowLabel's resource name.
        int id = ResourceIds.actionRowButton;
        MaterialButton actionButton = ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = ResourceIds.actionRowLabel;
            TextView labelText = ViewBindings.findChildViewById(view, id);
            if (labelText != null) {
                // The root must be a LinearLayout; any other root type fails this cast with a
                // ClassCastException.
                return new ActionRowBinding2((LinearLayout) view, actionButton, labelText);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
