/*
 * Binds the card container layout, whose MaterialCardView root wraps one LinearLayout for content.
 * inflate builds it from ResourceIdsPrimary.layoutCardContainer, and bind checks that the content
 * layout exists.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class CardContainerBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final LinearLayout contentLayout;

  public CardContainerBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attachment is done by addView so that
    // inflate returns the card; a null parent with attachToParent true throws there.
    View root = inflater.inflate(ResourceIdsPrimary.layoutCardContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CardContainerBinding.bind(root);
  }

  @NonNull
  public static CardContainerBinding bind(@NonNull View rootView) {
    // With a single required child there is no labelled block: the one null check throws directly
    // with the resource name of cardContent.
    int id = ResourceIds.cardContent;
    LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
    if (contentLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must itself be a MaterialCardView, or this cast throws after the content lookup has
    // passed.
    return new CardContainerBinding((MaterialCardView) rootView, contentLayout);
  }
}
