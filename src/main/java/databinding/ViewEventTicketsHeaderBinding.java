package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.ralvara.R;

public final class ViewEventTicketsHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView ticketsOnSale;

  @NonNull
  public final TextView date;

  @NonNull
  public final MaterialButton seatsPlan;

  public ViewEventTicketsHeaderBinding(@NonNull View rootView, @NonNull TextView ticketsOnSale, @NonNull TextView date, @NonNull MaterialButton seatsPlan) {
    this.rootView = rootView;
    this.ticketsOnSale = ticketsOnSale;
    this.date = date;
    this.seatsPlan = seatsPlan;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewEventTicketsHeaderBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_event_tickets_header, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewEventTicketsHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ticketsOnSale;
      TextView ticketsOnSale = ViewBindings.findChildViewById(rootView, id);
      if (ticketsOnSale == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.seatsPlan;
      MaterialButton seatsPlan = ViewBindings.findChildViewById(rootView, id);
      if (seatsPlan == null) {
        break missingId;
      }

      return new ViewEventTicketsHeaderBinding(rootView, ticketsOnSale, date, seatsPlan);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
