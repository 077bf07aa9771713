package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.dornevia.calendar.CalendarView;

import ru.ralvara.R;

/**
 * A view binding for the file calendar.xml.
 */
public final class CalendarBinding implements ViewBinding {
    /**
     * The root view with which this binding is associated.
     */
    @NonNull
    public final LinearLayout rootView;

    /**
     * @id/action_button
     */
    @NonNull
    public final MaterialButton actionButton;

    /**
     * @id/calendar_view
     */
    @NonNull
    public final CalendarView calendarView;

    /**
     * @id/toolbar
     */
    @NonNull
    public final MaterialToolbar toolbar;

    /**
     * Creates a binding from the given views.
     *
     * @param rootView     The root view of the layout.
     * @param actionButton View identified by @id/action_button
     * @param calendarView View identified by @id/calendar_view
     * @param toolbar      View identified by @id/toolbar
     */
    public CalendarBinding(
        @NonNull LinearLayout rootView,
        @NonNull MaterialButton actionButton,
        @NonNull CalendarView calendarView,
        @NonNull MaterialToolbar toolbar
    ) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.calendarView = calendarView;
        this.toolbar = toolbar;
    }

    /**
     * @return this instance's root view.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater The {@link LayoutInflater} object to inflate markup resources.
     */
    @NonNull
    public static CalendarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout and binds it.
     *
     * @param inflater       The {@link LayoutInflater} object to inflate markup resources.
     * @param parent The parent for the inflated layout.
     * @param attach       {@code true} if the inflated hierarchy should be added to the parent;{@code false} otherwise.
     */
    @NonNull
    public static CalendarBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attach
    ) {
        // Inflating with attachToRoot false returns the layout's root rather than parent. When
        // attach is true, parent must not be null because addView is called on it directly.
        final View rootView = inflater.inflate(R.layout.calendar, parent, false);
        if (attach) {
            parent.addView(rootView);
        }
        return bind(rootView);
    }

    /**
     * Binds an inflated calendar.xml hierarchy.
     *
     * @param view The root view of the inflated layout.
     * @throws NullPointerException if a required child view is missing.
     */
    @NonNull
    public static CalendarBinding bind(@NonNull View view) {
        @NonNull MaterialButton actionButton;

        @NonNull CalendarView calendarView;

        @NonNull MaterialToolbar toolbar;

        int viewId;

        // viewId always holds the id being searched for, so breaking out reports the first missing
        // view; the views after it are not looked up.
        missingId: {
            viewId = R.id.action_button;
            // findChildViewById searches the whole subtree under view. A found view of another
            // class fails at this typed assignment with ClassCastException, not with the
            // NullPointerException below.
            if ((actionButton = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.calendar_view;
            if ((calendarView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.toolbar;
            if ((toolbar = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }

            // The root is cast only after all children are found, so a missing child is reported
            // before a root that is not a LinearLayout.
            return new CalendarBinding(
                (LinearLayout)view,
                actionButton,
                calendarView,
                toolbar
            );
        }

        // getResourceName yields the full name, so a missing calendar shows a message ending in
        // id/calendar_view.
        @NonNull final String resourceName = view.getResources().getResourceName(viewId);
        @NonNull final String errorMessage = "Missing required view with ID: " + resourceName;
        throw new NullPointerException(errorMessage);
    }
}
