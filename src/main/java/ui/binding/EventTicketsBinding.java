/*
 * Binds a screen layout holding a ticket list, a bottom sheet view, a header view, a toolbar, a
 * title text and a footer into one holder. inflate builds the tree and passes its root to bind,
 * which finds the seven children by ID in a fixed order, casts each to its expected type and
 * throws with the resource name of the first one not found.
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
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.core.ui.views.event.EventTicketsHeaderView;
import ru.ralvara.core.ui.views.event.TicketsButtonBottomSheetView;

public final class EventTicketsBinding implements ViewBinding {
  public final ConstraintLayout root;
  public final RecyclerView ticketsList;
  public final TicketsButtonBottomSheetView ticketsBottomSheet;
  public final EventTicketsHeaderView eventHeader;
  public final Toolbar toolbar;
  public final TextView eventTitleText;
  public final LinearLayout footerContainer;
  public final TextView footerText;

  public EventTicketsBinding(ConstraintLayout root, RecyclerView ticketsList,
      TicketsButtonBottomSheetView ticketsBottomSheet, EventTicketsHeaderView eventHeader,
      Toolbar toolbar, TextView eventTitleText, LinearLayout footerContainer,
      TextView footerText) {
    this.root = root;
    this.ticketsList = ticketsList;
    this.ticketsBottomSheet = ticketsBottomSheet;
    this.eventHeader = eventHeader;
    this.toolbar = toolbar;
    this.eventTitleText = eventTitleText;
    this.footerContainer = footerContainer;
    this.footerText = footerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EventTicketsBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for inflating without a parent; the returned root is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EventTicketsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false even when attaching is wanted, so the inflater returns the
    // inflated root; addView below does the attaching.
    View root = inflater.inflate(2131558561, parent, false);
    // attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EventTicketsBinding bind(@NonNull View rootView) {
    // Each lookup records its ID so that a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131363147;
      RecyclerView ticketsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (ticketsList == null) {
        break missingId;
      }

      id = 2131363388;
      // Cast to TicketsButtonBottomSheetView, so the view with this ID must be that class or bind
      // fails with ClassCastException rather than the missing-view error.
      TicketsButtonBottomSheetView ticketsBottomSheet =
          (TicketsButtonBottomSheetView) ViewBindings.findChildViewById(rootView, id);
      if (ticketsBottomSheet == null) {
        break missingId;
      }

      id = 2131363391;
      EventTicketsHeaderView eventHeader = (EventTicketsHeaderView) ViewBindings.findChildViewById(rootView, id);
      if (eventHeader == null) {
        break missingId;
      }

      id = 2131363419;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The last three IDs are consecutive, 2131363422 to 2131363424; if 2131363423 is missing,
      // the footer text at 2131363424 is never looked up and the message names 2131363423.
      id = 2131363422;
      TextView eventTitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (eventTitleText == null) {
        break missingId;
      }

      id = 2131363423;
      LinearLayout footerContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = 2131363424;
      TextView footerText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // Only reached after all seven lookups succeed; the root cast throws ClassCastException if
      // the root is not a ConstraintLayout.
      return new EventTicketsBinding((ConstraintLayout) rootView, ticketsList, ticketsBottomSheet,
          eventHeader, toolbar, eventTitleText, footerContainer, footerText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
