/*
 * Binds five TextViews that the layout inflates directly into a caller-supplied parent, which
 * becomes the binding's root. bind looks up textOne through textFive in order. It throws a
 * NullPointerException with the resource name of the first one missing. Only the parent-taking
 * inflate is offered, and no cast is applied to the root.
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

public final class InfoTextsBinding implements ViewBinding {
  @NonNull
  public final View root;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textTwo;

  /**
   * The constructor takes the texts in numeric order, while the fields are declared
   * alphabetically; bind passes them in numeric order.
   */
  public InfoTextsBinding(@NonNull View root, @NonNull TextView textOne, @NonNull TextView textTwo,
      @NonNull TextView textThree, @NonNull TextView textFour, @NonNull TextView textFive) {
    this.root = root;
    this.textOne = textOne;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static InfoTextsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected by name before inflation, since the annotation is not checked at
    // runtime.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are attached to parent during inflation, so parent itself is bound as the root.
    inflater.inflate(ResourceIdsPrimary.infoTexts, parent);
    return bind(parent);
  }

  @NonNull
  public static InfoTextsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ResourceIds.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne != null) {
        id = ResourceIds.textTwo;
        TextView textTwo = ViewBindings.findChildViewById(rootView, id);
        if (textTwo != null) {
          id = ResourceIds.textThree;
          TextView textThree = ViewBindings.findChildViewById(rootView, id);
          if (textThree != null) {
            id = ResourceIds.textFour;
            TextView textFour = ViewBindings.findChildViewById(rootView, id);
            if (textFour != null) {
              id = ResourceIds.textFive;
              TextView textFive = ViewBindings.findChildViewById(rootView, id);
              if (textFive != null) {
                return new InfoTextsBinding(rootView, textOne, textTwo, textThree, textFour, textFive);
              }
            }
          }
        }
      }
      // Exits the labeled block once any link of the nested chain fails, sending control to the
      // message built from id.
      break missingId;
    }
    // For example, if textOne to textFour exist but textFive does not, id here is
    // ResourceIds.textFive.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
