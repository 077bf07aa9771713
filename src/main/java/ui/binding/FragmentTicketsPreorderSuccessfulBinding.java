package ui.binding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.ralvara.R;

/** Binding for fragment_tickets_preorder_successful: the pre-order's confirmation. */
public final class FragmentTicketsPreorderSuccessfulBinding implements ViewBinding {
  private final View rootView;
  public final NestedScrollView scrollView;
  public final View divider;
  public final MaterialButton goToMain;

  private FragmentTicketsPreorderSuccessfulBinding(View rootView, View[] v) {
    this.rootView = rootView;
    scrollView = (NestedScrollView) v[0];
    divider = v[1];
    goToMain = (MaterialButton) v[2];
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTicketsPreorderSuccessfulBinding bind(@NonNull View rootView) {
    int[] ids = {R.id.scrollView, R.id.divider, R.id.goToMain};
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
      }
    }
    return new FragmentTicketsPreorderSuccessfulBinding(rootView, views);
  }
}
