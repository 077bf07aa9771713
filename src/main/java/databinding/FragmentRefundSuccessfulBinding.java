package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import ru.ralvara.R;

public final class FragmentRefundSuccessfulBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton goToMain;

  @NonNull
  public final MaterialButton goToOrdersHistory;

  public FragmentRefundSuccessfulBinding(@NonNull LinearLayout rootView, @NonNull MaterialButton goToMain, @NonNull MaterialButton goToOrdersHistory) {
    this.rootView = rootView;
    this.goToMain = goToMain;
    this.goToOrdersHistory = goToOrdersHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRefundSuccessfulBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRefundSuccessfulBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_refund_successful, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRefundSuccessfulBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.goToMain;
      MaterialButton goToMain = ViewBindings.findChildViewById(rootView, id);
      if (goToMain == null) {
        break missingId;
      }

      id = R.id.goToOrdersHistory;
      MaterialButton goToOrdersHistory = ViewBindings.findChildViewById(rootView, id);
      if (goToOrdersHistory == null) {
        break missingId;
      }

      return new FragmentRefundSuccessfulBinding((LinearLayout) rootView, goToMain, goToOrdersHistory);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
