/*
 * Binds a list-section layout whose LinearLayout root holds a RecyclerView and a TextView. inflate
 * creates the tree and passes it to bind. bind finds the list first, then the text view, and
 * builds the binding only if both exist; otherwise it throws with the missing view's resource
 * name.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding wrapper for a list section with a RecyclerView and a text view.
 */
public final class ListSectionBinding implements ViewBinding {
    @NonNull
    public final LinearLayout root;
    @NonNull
    public final TextView emptyText;
    @NonNull
    public final RecyclerView itemsList;

    public ListSectionBinding(
            @NonNull LinearLayout root,
            @NonNull RecyclerView itemsList,
            @NonNull TextView emptyText
    ) {
        this.root = root;
        this.itemsList = itemsList;
        this.emptyText = emptyText;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ListSectionBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and leaves the root unattached for the caller to place.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ListSectionBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is false; adding the view happens in the branch below, and only when
        // attachToParent is true with a non-null parent.
        View view = inflater.inflate(ResourceIdsPrimary.listSection, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ListSectionBinding bind(@NonNull View view) {
        // id is set before each lookup, so a missing text view produces a message naming
        // listSectionEmptyText, while a missing list stops at listSectionItems.
        int id = ResourceIds.listSectionItems;
        RecyclerView itemsList = ViewBindings.findChildViewById(view, id);
        if (itemsList != null) {
            id = ResourceIds.listSectionEmptyText;
            TextView emptyText = ViewBindings.findChildViewById(view, id);
            if (emptyText != null) {
                // The root must be a LinearLayout or this cast throws.
                return new ListSectionBinding((LinearLayout) view, itemsList, emptyText);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
