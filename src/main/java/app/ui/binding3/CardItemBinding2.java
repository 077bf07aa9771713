/*
 * Wraps an inflated card layout whose root is a MaterialCardView and exposes an image and two text
 * views. The inflate overloads build the tree and hand it to bind, which finds and checks each
 * required child before the instance is constructed. The root is stored twice, as rootView and as
 * body, so both fields refer to the same card view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CardItemBinding2 implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final ImageView cardImage;

  @NonNull
  public final MaterialCardView body;

  @NonNull
  public final TextView primaryText;

  @NonNull
  public final TextView secondaryText;

  public CardItemBinding2(@NonNull MaterialCardView rootView, @NonNull ImageView cardImage,
      @NonNull MaterialCardView body, @NonNull TextView primaryText,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.cardImage = cardImage;
    this.body = body;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so a parent only supplies layout params; the attachToParent flag
    // alone decides whether addView runs, and true needs a non-null parent.
    View root = inflater.inflate(ResourceIdsPrimary.cardItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding2 bind(@NonNull View rootView) {
    int id;
    // id tracks the last ID searched, so the exception names the first missing view; if
    // primaryText is absent, secondaryText is never searched.
    missingId: {
      id = ResourceIds.cardImage;
      ImageView cardImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (cardImage == null) {
        break missingId;
      }

      // body is not found by ID but is the root itself, so it cannot be reported missing; a root
      // of another type fails here with ClassCastException.
      MaterialCardView body = (MaterialCardView) rootView;

      id = ResourceIds.primaryText;
      TextView primaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (primaryText == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // The same card object fills both the rootView and body arguments.
      return new CardItemBinding2(body, cardImage, body, primaryText, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
