package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.ralvara.R;

public final class ViewBuyTicketsWithInfoButtonBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView ticketsList;

  @NonNull
  public final MaterialButton buyTicketsButton;

  public ViewBuyTicketsWithInfoButtonBinding(@NonNull View rootView, @NonNull RecyclerView ticketsList, @NonNull MaterialButton buyTicketsButton) {
    this.rootView = rootView;
    this.ticketsList = ticketsList;
    this.buyTicketsButton = buyTicketsButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBuyTicketsWithInfoButtonBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.view_buy_tickets_with_info_button, parent);
    return bind(parent);
  }

  @NonNull
  public static ViewBuyTicketsWithInfoButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ticketsList;
      RecyclerView ticketsList = ViewBindings.findChildViewById(rootView, id);
      if (ticketsList == null) {
        break missingId;
      }

      id = R.id.buyTicketsButton;
      MaterialButton buyTicketsButton = ViewBindings.findChildViewById(rootView, id);
      if (buyTicketsButton == null) {
        break missingId;
      }

      return new ViewBuyTicketsWithInfoButtonBinding(rootView, ticketsList, buyTicketsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
