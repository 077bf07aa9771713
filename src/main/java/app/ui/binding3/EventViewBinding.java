/*
 * Binds a layout whose root is itself an EventView, with no child lookups. inflate builds
 * ResourceIdsPrimary.eventView, and bind wraps the root, so the root and eventView fields refer to
 * the same object.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.res.ResourceIdsPrimary;
import ru.ralvara.core.ui.views.event.EventView;

public final class EventViewBinding implements ViewBinding {
    public final EventView root;
    public final EventView eventView;

    @Override
    public EventView getRoot() {
        return root;
    }

    @NonNull
    public static EventViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EventViewBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.eventView, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    public EventViewBinding(EventView root, EventView eventView) {
        this.root = root;
        this.eventView = eventView;
    }

    @NonNull
    public static EventViewBinding bind(@NonNull View rootView) {
        // This explicit check makes a null argument fail with a NullPointerException naming
        // rootView before the cast is reached.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both casts need rootView to be an EventView. Any other view type fails here with
        // ClassCastException.
        return new EventViewBinding((EventView) rootView, (EventView) rootView);
    }
}
