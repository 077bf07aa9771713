package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Two shortcut tiles, this week and the weekend, each an included header.
 */
public final class ShortcutsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final HeaderBinding thisWeek;

    @NonNull
    public final HeaderBinding weekend;

    private ShortcutsBinding(@NonNull LinearLayout rootView, @NonNull HeaderBinding thisWeek, @NonNull HeaderBinding weekend) {
        this.rootView = rootView;
        this.thisWeek = thisWeek;
        this.weekend = weekend;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShortcutsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShortcutsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ru.ralvara.R.layout.shortcuts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShortcutsBinding bind(@NonNull View rootView) {
        // After a break, id names the first view that was missing.
        int id;
        missingId: {
            id = ru.ralvara.R.id.thisWeek;
            View thisWeekView = ViewBindings.findChildViewById(rootView, id);
            if (thisWeekView == null) {
                break missingId;
            }
            HeaderBinding thisWeek = HeaderBinding.bind(thisWeekView);

            id = ru.ralvara.R.id.weekend;
            View weekendView = ViewBindings.findChildViewById(rootView, id);
            if (weekendView == null) {
                break missingId;
            }
            HeaderBinding weekend = HeaderBinding.bind(weekendView);

            return new ShortcutsBinding((LinearLayout) rootView, thisWeek, weekend);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
