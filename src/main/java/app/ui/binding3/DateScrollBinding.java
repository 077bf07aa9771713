/*
 * Binds a ConstraintLayout whose one required child is a DateScrollView. inflate builds
 * ResourceIdsPrimary.dateScroll and passes the root to bind. bind fetches the child and throws a
 * NullPointerException naming the ID if it is absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import ru.ralvara.core.ui.views.DateScrollView;

public final class DateScrollBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final DateScrollView dateScroll;

    @Override
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static DateScrollBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DateScrollBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, the inflater returns the layout's own root, which is what bind
        // expects. Attaching happens afterwards when requested, and that step needs a non-null
        // parent.
        View root = inflater.inflate(ResourceIdsPrimary.dateScroll, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public DateScrollBinding(ConstraintLayout root, DateScrollView dateScroll) {
        this.root = root;
        this.dateScroll = dateScroll;
    }

    @NonNull
    public static DateScrollBinding bind(@NonNull View rootView) {
        int id;
        id = ResourceIds.dateScroll;
        DateScrollView dateScroll = ViewBindings.findChildViewById(rootView, id);
        if (dateScroll == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Reached only with a non-null dateScroll. The cast requires the root to be a
        // ConstraintLayout.
        return new DateScrollBinding((ConstraintLayout) rootView, dateScroll);
    }
}
