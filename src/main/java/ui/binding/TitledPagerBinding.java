/*
 * Gives typed access to the activity_pager_with_title layout: two TextViews, a MaterialToolbar and
 * a ViewPager2 under a ConstraintLayout root. inflate creates the tree and calls bind, which
 * resolves the four ids in order and throws, naming the first one missing. Only a complete
 * instance is ever returned.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.MaterialToolbar;

public final class TitledPagerBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * firstText and secondText come from R.id.first and R.id.second.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ViewPager2 pager;

  public TitledPagerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull MaterialToolbar toolbar, @NonNull ViewPager2 pager) {
    this.rootLayout = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.toolbar = toolbar;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TitledPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TitledPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes inflate return the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_pager_with_title, parent, false);
    // A true flag with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TitledPagerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    // Breaking out skips the constructor. For example, if R.id.toolbar, the third id, is missing,
    // the two TextViews already found are dropped and toolbar is reported.
    missingId: {
      id = R.id.first;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, which fails for any other root type.
      return new TitledPagerBinding((ConstraintLayout) rootView, firstText, secondText, toolbar,
          pager);
    }
    // getResourceName resolves the failed id into its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
