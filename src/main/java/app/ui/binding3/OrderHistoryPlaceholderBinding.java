package app.ui.binding3;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Holds the order history placeholder and its find-ticket button.
 */
public final class OrderHistoryPlaceholderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView findTicket;

  public OrderHistoryPlaceholderBinding(@NonNull FrameLayout rootView,
      @NonNull TextView findTicket) {
    this.rootView = rootView;
    this.findTicket = findTicket;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderHistoryPlaceholderBinding bind(@NonNull View rootView) {
    int id = ru.ralvara.R.id.findTicket;
    TextView findTicket = ViewBindings.findChildViewById(rootView, id);
    if (findTicket == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new OrderHistoryPlaceholderBinding((FrameLayout) rootView, findTicket);
  }
}
