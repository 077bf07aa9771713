package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.ralvara.R;
import ru.ralvara.core.ui.views.orderHistory.VenueView;

public final class ViewOrderHistoryInfoBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView closest;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView tickets;

  @NonNull
  public final VenueView place;

  public ViewOrderHistoryInfoBinding(@NonNull View rootView, @NonNull TextView closest, @NonNull TextView title, @NonNull TextView date, @NonNull TextView tickets, @NonNull VenueView place) {
    this.rootView = rootView;
    this.closest = closest;
    this.title = title;
    this.date = date;
    this.tickets = tickets;
    this.place = place;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewOrderHistoryInfoBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_order_history_info, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewOrderHistoryInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.closest;
      TextView closest = ViewBindings.findChildViewById(rootView, id);
      if (closest == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.tickets;
      TextView tickets = ViewBindings.findChildViewById(rootView, id);
      if (tickets == null) {
        break missingId;
      }

      id = R.id.place;
      VenueView place = ViewBindings.findChildViewById(rootView, id);
      if (place == null) {
        break missingId;
      }

      return new ViewOrderHistoryInfoBinding(rootView, closest, title, date, tickets, place);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
