package ru.ralvara.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import ru.ralvara.R;

public final class FragmentOrderSuccessfulMotionBinding implements ViewBinding {
  @NonNull
  private final MotionLayout rootView;

  @NonNull
  public final LayoutOrderSuccessEmptyStateBinding emptyState;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final MaterialButton mainButton;

  @NonNull
  public final MaterialButton myOrdersButton;

  private FragmentOrderSuccessfulMotionBinding(@NonNull MotionLayout rootView, @NonNull LayoutOrderSuccessEmptyStateBinding emptyState, @NonNull RecyclerView list, @NonNull MaterialButton mainButton, @NonNull MaterialButton myOrdersButton) {
    this.rootView = rootView;
    this.emptyState = emptyState;
    this.list = list;
    this.mainButton = mainButton;
    this.myOrdersButton = myOrdersButton;
  }

  @Override
  @NonNull
  public MotionLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOrderSuccessfulMotionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOrderSuccessfulMotionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_order_successful_motion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOrderSuccessfulMotionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.emptyState;
      View emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      LayoutOrderSuccessEmptyStateBinding binding_emptyState = LayoutOrderSuccessEmptyStateBinding.bind(emptyState);

      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.mainButton;
      MaterialButton mainButton = ViewBindings.findChildViewById(rootView, id);
      if (mainButton == null) {
        break missingId;
      }

      id = R.id.myOrdersButton;
      MaterialButton myOrdersButton = ViewBindings.findChildViewById(rootView, id);
      if (myOrdersButton == null) {
        break missingId;
      }

      return new FragmentOrderSuccessfulMotionBinding((MotionLayout) rootView, binding_emptyState, list, mainButton, myOrdersButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
