package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import ru.ralvara.R;
import ru.ralvara.core.ui.views.MyDorrerixView;

public final class FragmentLoyaltyProgramBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final NestedScrollView content;

  @NonNull
  public final MyDorrerixView bonusView;

  @NonNull
  public final LinearLayout loyaltyBonusContainer;

  @NonNull
  public final LinearLayout bodyLayout;

  @NonNull
  public final MaterialButton selectButton;

  public FragmentLoyaltyProgramBinding(@NonNull LinearLayout rootView, @NonNull MaterialToolbar toolbar, @NonNull View toolbarDivider, @NonNull NestedScrollView content, @NonNull MyDorrerixView bonusView, @NonNull LinearLayout loyaltyBonusContainer, @NonNull LinearLayout bodyLayout, @NonNull MaterialButton selectButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.content = content;
    this.bonusView = bonusView;
    this.loyaltyBonusContainer = loyaltyBonusContainer;
    this.bodyLayout = bodyLayout;
    this.selectButton = selectButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoyaltyProgramBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoyaltyProgramBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_loyalty_program, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoyaltyProgramBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = ViewBindings.findChildViewById(rootView, id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.content;
      NestedScrollView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.bonusView;
      MyDorrerixView bonusView = ViewBindings.findChildViewById(rootView, id);
      if (bonusView == null) {
        break missingId;
      }

      id = R.id.loyaltyBonusContainer;
      LinearLayout loyaltyBonusContainer = ViewBindings.findChildViewById(rootView, id);
      if (loyaltyBonusContainer == null) {
        break missingId;
      }

      id = R.id.bodyLayout;
      LinearLayout bodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyLayout == null) {
        break missingId;
      }

      id = R.id.selectButton;
      MaterialButton selectButton = ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      return new FragmentLoyaltyProgramBinding((LinearLayout) rootView, toolbar, toolbarDivider, content, bonusView, loyaltyBonusContainer, bodyLayout, selectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
