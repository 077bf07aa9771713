/*
 * Binds a layout whose root view is itself a LargeEventView, so no child lookup is needed. bind
 * casts the root and stores the same object twice, as event and as alias; getRoot returns event.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.ralvara.core.ui.views.event.LargeEventView;

import app.res.ResourceIdsPrimary;

public final class LargeEventBinding implements ViewBinding {
    
    @NonNull
    public final LargeEventView event;
    
    @NonNull
    public final LargeEventView alias;
    
    public LargeEventBinding(@NonNull LargeEventView event, @NonNull LargeEventView alias) {
        this.event = event;
        this.alias = alias;
    }
    
    @Override
    @NonNull
    public LargeEventView getRoot() {
        return event;
    }
    
    @NonNull
    public static LargeEventBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
    
    @NonNull
    public static LargeEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsPrimary.largeEvent, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
    
    @NonNull
    public static LargeEventBinding bind(@NonNull View rootView) {
        // The explicit check gives a NullPointerException with the message rootView before the
        // cast runs. A non-null view of another type throws ClassCastException at the cast
        // instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        LargeEventView largeEventView = (LargeEventView) rootView;
        return new LargeEventBinding(largeEventView, largeEventView);
    }
}
