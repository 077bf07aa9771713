package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

import me.relex.circleindicator.CircleIndicator3;
import ru.ralvara.R;
import ru.ralvara.core.ui.views.FullScreenErrorView;
import ru.ralvara.core.ui.views.event.EventDetailsView;
import ru.ralvara.core.ui.views.event.EventTitleView;
import ru.ralvara.core.ui.views.event.ExpandableDescriptionView;
import ru.ralvara.core.ui.views.event.TicketsButtonBottomSheetView;

public final class FragmentEventBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final FullScreenErrorView errorView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ViewPager2 gallery;

  @NonNull
  public final CircleIndicator3 indicator;

  @NonNull
  public final EventTitleView eventTitle;

  @NonNull
  public final EventDetailsView eventDetails;

  @NonNull
  public final TextView scheduleLabel;

  @NonNull
  public final RecyclerView ticketsList;

  @NonNull
  public final View eventDescriptionDivider;

  @NonNull
  public final ExpandableDescriptionView eventDescription;

  @NonNull
  public final TicketsButtonBottomSheetView ticketsBottomSheet;

  public FragmentEventBinding(@NonNull ConstraintLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull TextView toolbarTitle, @NonNull ProgressBar progress, @NonNull FullScreenErrorView errorView, @NonNull NestedScrollView scrollView, @NonNull LinearLayout content, @NonNull ViewPager2 gallery, @NonNull CircleIndicator3 indicator, @NonNull EventTitleView eventTitle, @NonNull EventDetailsView eventDetails, @NonNull TextView scheduleLabel, @NonNull RecyclerView ticketsList, @NonNull View eventDescriptionDivider, @NonNull ExpandableDescriptionView eventDescription, @NonNull TicketsButtonBottomSheetView ticketsBottomSheet) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.progress = progress;
    this.errorView = errorView;
    this.scrollView = scrollView;
    this.content = content;
    this.gallery = gallery;
    this.indicator = indicator;
    this.eventTitle = eventTitle;
    this.eventDetails = eventDetails;
    this.scheduleLabel = scheduleLabel;
    this.ticketsList = ticketsList;
    this.eventDescriptionDivider = eventDescriptionDivider;
    this.eventDescription = eventDescription;
    this.ticketsBottomSheet = ticketsBottomSheet;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.event_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarTitle;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.errorView;
      FullScreenErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.gallery;
      ViewPager2 gallery = ViewBindings.findChildViewById(rootView, id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.indicator;
      CircleIndicator3 indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.eventTitle;
      EventTitleView eventTitle = ViewBindings.findChildViewById(rootView, id);
      if (eventTitle == null) {
        break missingId;
      }

      id = R.id.eventDetails;
      EventDetailsView eventDetails = ViewBindings.findChildViewById(rootView, id);
      if (eventDetails == null) {
        break missingId;
      }

      id = R.id.scheduleLabel;
      TextView scheduleLabel = ViewBindings.findChildViewById(rootView, id);
      if (scheduleLabel == null) {
        break missingId;
      }

      id = R.id.ticketsList;
      RecyclerView ticketsList = ViewBindings.findChildViewById(rootView, id);
      if (ticketsList == null) {
        break missingId;
      }

      id = R.id.eventDescriptionDivider;
      View eventDescriptionDivider = ViewBindings.findChildViewById(rootView, id);
      if (eventDescriptionDivider == null) {
        break missingId;
      }

      id = R.id.eventDescription;
      ExpandableDescriptionView eventDescription = ViewBindings.findChildViewById(rootView, id);
      if (eventDescription == null) {
        break missingId;
      }

      id = R.id.ticketsBottomSheet;
      TicketsButtonBottomSheetView ticketsBottomSheet = ViewBindings.findChildViewById(rootView, id);
      if (ticketsBottomSheet == null) {
        break missingId;
      }

      return new FragmentEventBinding((ConstraintLayout) rootView, toolbar, toolbarTitle, progress, errorView, scrollView, content, gallery, indicator, eventTitle, eventDetails, scheduleLabel, ticketsList, eventDescriptionDivider, eventDescription, ticketsBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
