/*
 * Binds a layout merged into a caller-given parent, keeping the parent as root together with three
 * text views found inside it. inflate attaches the layout's views to the parent and binds the
 * parent. bind looks the three views up in order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ThreeTextBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  public ThreeTextBinding(@NonNull View rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeTextBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is stopped here with a named exception, since NonNull is not enforced at run
    // time.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This form attaches the inflated views to parent, so the parent, not a returned view, is what
    // bind searches.
    inflater.inflate(ResourceIdsPrimary.threeText, parent);
    return bind(parent);
  }

  @NonNull
  public static ThreeTextBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Each id is stored before its lookup. If firstText and secondText are found but the third
      // view is not, id holds ResourceIds.subtitleText at the break.
      id = ResourceIds.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ResourceIds.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // thirdText is found by ResourceIds.subtitleText, the id TextImageRowBinding uses for its
      // subtitle.
      id = ResourceIds.subtitleText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      return new ThreeTextBinding(rootView, firstText, secondText, thirdText);
    }
    // getResourceName gives the readable name of the failed id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
