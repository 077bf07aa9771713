package ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import ru.ralvara.R;

/** Binding for fragment_tickets_preorder: the pre-order request form. */
public final class FragmentTicketsPreorderBinding implements ViewBinding {
  private final View rootView;
  public final TextView captionText;
  public final TextInputLayout thirdInputLayout;
  public final EditText nameEditText;
  public final TextInputLayout secondInputLayout;
  public final EditText emailEditText;
  public final TextInputLayout fourthInputLayout;
  public final EditText phoneEditText;
  public final EditText firstEditText;
  public final ImageView minus;
  public final TextView ticketCount;
  public final ImageView plus;
  public final Button sendButton;

  private FragmentTicketsPreorderBinding(View rootView, View[] v) {
    this.rootView = rootView;
    captionText = (TextView) v[0];
    thirdInputLayout = (TextInputLayout) v[1];
    nameEditText = (EditText) v[2];
    secondInputLayout = (TextInputLayout) v[3];
    emailEditText = (EditText) v[4];
    fourthInputLayout = (TextInputLayout) v[5];
    phoneEditText = (EditText) v[6];
    firstEditText = (EditText) v[7];
    minus = (ImageView) v[8];
    ticketCount = (TextView) v[9];
    plus = (ImageView) v[10];
    sendButton = (Button) v[11];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketsPreorderBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.captionText, R.id.thirdInputLayout, R.id.nameEditText, R.id.secondInputLayout,
        R.id.emailEditText, R.id.fourthInputLayout, R.id.phoneEditText, R.id.firstEditText,
        R.id.minus, R.id.ticketCount, R.id.plus, R.id.sendButton};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new FragmentTicketsPreorderBinding(rootView, views);
  }
}
