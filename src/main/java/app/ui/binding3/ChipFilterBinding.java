/*
 * Exposes a horizontally scrolling chip layout: the root HorizontalScrollView and the ChipGroup
 * inside it. bind resolves the chip group by id and treats the root itself as the scroll view, so
 * rootView and scrollView point at the same object. inflate creates the layout and delegates to
 * bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ChipFilterBinding implements ViewBinding {
  @NonNull
  public final HorizontalScrollView rootView;

  @NonNull
  public final ChipGroup chips;

  @NonNull
  public final HorizontalScrollView scrollView;

  public ChipFilterBinding(@NonNull HorizontalScrollView rootView, @NonNull ChipGroup chips,
      @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.chips = chips;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChipFilterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChipFilterBinding inflate(@NonNull LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is returned as it is. Attaching below needs a non-null
    // parent.
    View root = inflater.inflate(ResourceIdsPrimary.chipFilter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChipFilterBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out to the missing-view error below.
    int id;
    missingId: {
      id = ResourceIds.chips;
      ChipGroup chips = ViewBindings.findChildViewById(rootView, id);
      if (chips == null) {
        break missingId;
      }

      // No lookup happens here because the scroll view is the root itself. This step can fail only
      // with ClassCastException, never with the missing-view error.
      HorizontalScrollView scrollView = (HorizontalScrollView) rootView;

      return new ChipFilterBinding((HorizontalScrollView) rootView, chips, scrollView);
    }
    // The only id that can reach here is chips.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
