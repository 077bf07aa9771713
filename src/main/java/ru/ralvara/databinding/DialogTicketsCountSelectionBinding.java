package ru.ralvara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.ralvara.R;

public final class DialogTicketsCountSelectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final TextView rightValueText;

  @NonNull
  public final ImageView minus;

  @NonNull
  public final TextView ticketCount;

  @NonNull
  public final ImageView plus;

  @NonNull
  public final TextView maxTickets;

  @NonNull
  public final MaterialButton okButton;

  @NonNull
  public final MaterialButton cancelButton;

  private DialogTicketsCountSelectionBinding(@NonNull LinearLayout rootView, @NonNull TextView footerText, @NonNull TextView rightValueText, @NonNull ImageView minus, @NonNull TextView ticketCount, @NonNull ImageView plus, @NonNull TextView maxTickets, @NonNull MaterialButton okButton, @NonNull MaterialButton cancelButton) {
    this.rootView = rootView;
    this.footerText = footerText;
    this.rightValueText = rightValueText;
    this.minus = minus;
    this.ticketCount = ticketCount;
    this.plus = plus;
    this.maxTickets = maxTickets;
    this.okButton = okButton;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTicketsCountSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTicketsCountSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_tickets_count_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTicketsCountSelectionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.rightValueText;
      TextView rightValueText = ViewBindings.findChildViewById(rootView, id);
      if (rightValueText == null) {
        break missingId;
      }

      id = R.id.minus;
      ImageView minus = ViewBindings.findChildViewById(rootView, id);
      if (minus == null) {
        break missingId;
      }

      id = R.id.ticketCount;
      TextView ticketCount = ViewBindings.findChildViewById(rootView, id);
      if (ticketCount == null) {
        break missingId;
      }

      id = R.id.plus;
      ImageView plus = ViewBindings.findChildViewById(rootView, id);
      if (plus == null) {
        break missingId;
      }

      id = R.id.maxTickets;
      TextView maxTickets = ViewBindings.findChildViewById(rootView, id);
      if (maxTickets == null) {
        break missingId;
      }

      id = R.id.okButton;
      MaterialButton okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      return new DialogTicketsCountSelectionBinding((LinearLayout) rootView, footerText, rightValueText, minus, ticketCount, plus, maxTickets, okButton, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
