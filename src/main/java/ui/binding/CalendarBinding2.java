/*
 * Gives typed access to the calendar and toolbar of an inflated layout whose root is a
 * LinearLayout. Inflation goes through bind, which requires both children by ID, throws on the
 * first missing one and otherwise wraps them with the root.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import ru.dornevia.calendar.CalendarView;

public final class CalendarBinding2 implements ViewBinding {
    public final LinearLayout root;
    public final CalendarView calendarView;
    public final MaterialToolbar toolbar;

    @NonNull
    public static CalendarBinding2 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CalendarBinding2 inflate(
            @NonNull LayoutInflater inflater,
            ViewGroup parent,
            boolean attachToParent
    ) {
        // With attachToRoot false, the parent, if any, only provides layout params. Attaching is
        // done by addView below, so attachToParent true needs a non-null parent.
        View view = inflater.inflate(2131558558, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public CalendarBinding2(LinearLayout root, CalendarView calendarView, MaterialToolbar toolbar) {
        this.root = root;
        this.calendarView = calendarView;
        this.toolbar = toolbar;
    }

    @NonNull
    public static CalendarBinding2 bind(@NonNull View view) {
        int id = R.id.calendar;
        CalendarView calendarView = ViewBindings.findChildViewById(view, id);
        if (calendarView == null) {
            return failure(view, id);
        }

        id = R.id.toolbar;
        MaterialToolbar toolbar = ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            return failure(view, id);
        }

        // The cast requires the root to be a LinearLayout; any other root type throws
        // ClassCastException.
        return new CalendarBinding2((LinearLayout) view, calendarView, toolbar);
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Always throws, so bind never hands back a null child. The return type only allows return
     * failure(...).
     */
    @NonNull
    private static CalendarBinding2 failure(@NonNull View view, int id) {
        throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
