/*
 * Wraps one inflated event_details layout, holding typed references to its ConstraintLayout root
 * and fifteen child views so callers reach them without their own lookups. Callers either use one
 * of the two inflate overloads, which both end in bind, or call bind directly on a hierarchy
 * inflated elsewhere. bind resolves each child by id in a fixed order and stops at the first one
 * absent, throwing a NullPointerException that names that id; otherwise it passes every reference
 * to the constructor. Instances hold no state beyond these final references, set once at
 * construction.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import me.relex.circleindicator.CircleIndicator3;

import ru.ralvara.R;
import ru.ralvara.core.ui.views.FullScreenErrorView;
import ru.ralvara.core.ui.views.ProgressView;
import ru.ralvara.core.ui.views.event.EventDetailsView;
import ru.ralvara.core.ui.views.event.EventTitleView;
import ru.ralvara.core.ui.views.event.ExpandableDescriptionView;
import ru.ralvara.core.ui.views.event.TicketsButtonBottomSheetView;

/**
 * A view binding for the file event_details.xml.
 */
public final class EventDetailsBinding implements ViewBinding {
    /**
     * The root view with which this binding is associated.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * @id/content_layout
     */
    @NonNull
    public final LinearLayout contentLayout;

    /**
     * @id/error_view
     */
    @NonNull
    public final FullScreenErrorView errorView;

    /**
     * @id/description_view
     */
    @NonNull
    public final ExpandableDescriptionView descriptionView;

    /**
     * @id/divider_view
     */
    @NonNull
    public final View dividerView;

    /**
     * @id/details_view
     */
    @NonNull
    public final EventDetailsView detailsView;

    /**
     * @id/title_view
     */
    @NonNull
    public final EventTitleView titleView;

    /**
     * @id/pager
     */
    @NonNull
    public final ViewPager2 pager;

    /**
     * @id/indicator
     */
    @NonNull
    public final CircleIndicator3 indicator;

    /**
     * @id/scroll_view
     */
    @NonNull
    public final NestedScrollView scrollView;

    /**
     * @id/progress_view
     */
    @NonNull
    public final ProgressView progressView;

    /**
     * @id/date_text
     */
    @NonNull
    public final TextView dateText;

    /**
     * @id/tickets_button_view
     */
    @NonNull
    public final TicketsButtonBottomSheetView ticketsButtonView;

    /**
     * @id/tickets_recycler_view
     */
    @NonNull
    public final RecyclerView recyclerView;

    /**
     * @id/toolbar
     */
    @NonNull
    public final Toolbar toolbar;

    /**
     * @id/title
     */
    @NonNull
    public final TextView priceText;

    /**
     * Creates a binding from the given views.
     *
     * @param rootView     The root view of the layout.
     * @param contentLayout
     * @param errorView
     * @param descriptionView
     * @param dividerView
     * @param detailsView
     * @param titleView
     * @param pager
     * @param indicator
     * @param scrollView
     * @param progressView
     * @param dateText
     * @param ticketsButtonView
     * @param recyclerView
     * @param toolbar
     * @param priceText    View identified by @id/title
     */
    public EventDetailsBinding(
        @NonNull ConstraintLayout rootView,
        @NonNull LinearLayout contentLayout,
        @NonNull FullScreenErrorView errorView,
        @NonNull ExpandableDescriptionView descriptionView,
        @NonNull View dividerView,
        @NonNull EventDetailsView detailsView,
        @NonNull EventTitleView titleView,
        @NonNull ViewPager2 pager,
        @NonNull CircleIndicator3 indicator,
        @NonNull NestedScrollView scrollView,
        @NonNull ProgressView progressView,
        @NonNull TextView dateText,
        @NonNull TicketsButtonBottomSheetView ticketsButtonView,
        @NonNull RecyclerView recyclerView,
        @NonNull Toolbar toolbar,
        @NonNull TextView priceText
    ) {
        // Only stores the given references; nothing here checks for null, and the NonNull
        // annotations are not enforced at run time, so a caller using this constructor directly is
        // responsible for passing non-null views.
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.errorView = errorView;
        this.descriptionView = descriptionView;
        this.dividerView = dividerView;
        this.detailsView = detailsView;
        this.titleView = titleView;
        this.pager = pager;
        this.indicator = indicator;
        this.scrollView = scrollView;
        this.progressView = progressView;
        this.dateText = dateText;
        this.ticketsButtonView = ticketsButtonView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.priceText = priceText;
    }

    /**
     * @return this instance's root view.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout given to the constructor, narrowed from the View type
        // the interface declares, so callers can use it as a ConstraintLayout without a cast.
        return rootView;
    }

    /**
     * Inflates the layout without a parent and binds it.
     *
     * @param inflater The {@link LayoutInflater} object to inflate markup resources.
     */
    @NonNull
    public static EventDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout attributes are not turned into layout parameters,
        // since no parent exists to generate them, and the result is left detached.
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
    public static EventDetailsBinding inflate(
        @NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent,
        boolean attach
    ) {
        // Passing false keeps inflate returning the layout's own root rather than the parent,
        // while a non-null parent still supplies layout parameters for that root; bind needs that
        // root, not the parent.
        final View rootView = inflater.inflate(R.layout.event_details, parent, false);
        if (attach) {
            // Attaching by hand after inflation keeps the same root going to bind in both cases;
            // taking this branch needs a non-null parent.
            parent.addView(rootView);
        }
        // A missing child surfaces here as the exception thrown by bind, after the root may
        // already have been added to the parent above.
        return bind(rootView);
    }

    /**
     * Binds an inflated event_details.xml hierarchy.
     *
     * @param view The root view of the inflated layout.
     * @throws NullPointerException if a required child view is missing.
     */
    @NonNull
    public static EventDetailsBinding bind(@NonNull View view) {
        // These locals start unassigned; Java's definite-assignment rules accept the constructor
        // call below only because every path reaching it has assigned all fifteen, and each failed
        // lookup leaves the block before that call.
        @NonNull LinearLayout contentLayout;

        @NonNull FullScreenErrorView errorView;

        @NonNull ExpandableDescriptionView descriptionView;

        @NonNull View dividerView;

        @NonNull EventDetailsView detailsView;

        @NonNull EventTitleView titleView;

        @NonNull ViewPager2 pager;

        @NonNull CircleIndicator3 indicator;

        @NonNull NestedScrollView scrollView;

        @NonNull ProgressView progressView;

        @NonNull TextView dateText;

        @NonNull TicketsButtonBottomSheetView ticketsButtonView;

        @NonNull RecyclerView recyclerView;

        @NonNull Toolbar toolbar;

        @NonNull TextView priceText;

        // Set just before each lookup, so when control leaves the block early it still holds the
        // id that was not found.
        int viewId;

        // Breaking out of this labelled block skips the return and lands on the error code after
        // it; the block cannot end normally because its last statement is a return.
        missingId: {
            viewId = R.id.content_layout;
            // The found view is cast to the declared type of the local on assignment, so a view
            // with this id but of another class fails with ClassCastException rather than the
            // missing-view error; the same holds for each lookup below.
            if ((contentLayout = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.error_view;
            if ((errorView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.description_view;
            if ((descriptionView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.divider_view;
            if ((dividerView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.details_view;
            if ((detailsView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.title_view;
            if ((titleView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.pager;
            if ((pager = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.indicator;
            if ((indicator = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.scroll_view;
            if ((scrollView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.progress_view;
            if ((progressView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.date_text;
            if ((dateText = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.tickets_button_view;
            if ((ticketsButtonView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.tickets_recycler_view;
            // The view with id tickets_recycler_view is stored in the field named recyclerView.
            if ((recyclerView = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.toolbar;
            if ((toolbar = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }
            viewId = R.id.title;
            // The view with id title is stored as priceText, so the field name and the id differ.
            if ((priceText = ViewBindings.findChildViewById(view, viewId)) == null) {
                break missingId;
            }

            // The root is cast without a check; if the layout's root is not a ConstraintLayout
            // this throws ClassCastException even after every child was found.
            return new EventDetailsBinding(
                (ConstraintLayout)view,
                contentLayout,
                errorView,
                descriptionView,
                dividerView,
                detailsView,
                titleView,
                pager,
                indicator,
                scrollView,
                progressView,
                dateText,
                ticketsButtonView,
                recyclerView,
                toolbar,
                priceText
            );
        }

        // Example: with content_layout and error_view found but description_view absent, viewId
        // still equals R.id.description_view here, so the message reads "Missing required view
        // with ID: " followed by that id's full resource name, ending in id/description_view.
        @NonNull final String resourceName = view.getResources().getResourceName(viewId);
        @NonNull final String errorMessage = "Missing required view with ID: " + resourceName;
        // Nothing is caught here, so the exception reaches the caller of bind or of either inflate
        // overload.
        throw new NullPointerException(errorMessage);
    }
}
