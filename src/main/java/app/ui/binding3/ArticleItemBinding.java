/*
 * Holds typed references to the views of the article item layout, so callers can reach them
 * without repeated lookups. The inflate overloads build the layout from
 * ResourceIdsPrimary.layoutArticleItem and pass its root to bind. bind finds seven required
 * children by id and either returns a binding or throws naming the first missing id. The fields
 * are final and set once in the constructor, so a binding reflects one inflated view tree.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class ArticleItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout detailsLayout;

  @NonNull
  public final ImageView favoriteIcon;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final ImageView thumbnailView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final TextView dateView;

  /**
   * Parameters follow bind's lookup order, not field order. Several share a type (TextView or
   * ImageView), so swapping two of the same type still compiles and binds the wrong view.
   */
  public ArticleItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleView,
      @NonNull TextView subtitleView, @NonNull LinearLayout detailsLayout,
      @NonNull ImageView thumbnailView, @NonNull TextView priceView,
      @NonNull ImageView favoriteIcon, @NonNull TextView dateView) {
    this.rootView = rootView;
    this.detailsLayout = detailsLayout;
    this.favoriteIcon = favoriteIcon;
    this.subtitleView = subtitleView;
    this.thumbnailView = thumbnailView;
    this.titleView = titleView;
    this.priceView = priceView;
    this.dateView = dateView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view, so the returned view is the layout root rather than parent.
    // Attaching happens on the next step instead. When attachToParent is true, parent must be
    // non-null or addView throws.
    View root = inflater.inflate(ResourceIdsPrimary.layoutArticleItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ArticleItemBinding.bind(root);
  }

  @NonNull
  public static ArticleItemBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ResourceIds.articleTitle;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      id = ResourceIds.articleSubtitle;
      TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleView == null) {
        break missingId;
      }

      id = ResourceIds.articleDetails;
      LinearLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ResourceIds.articleThumbnail;
      ImageView thumbnailView = ViewBindings.findChildViewById(rootView, id);
      if (thumbnailView == null) {
        break missingId;
      }

      id = ResourceIds.articlePrice;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = ResourceIds.articleFavorite;
      ImageView favoriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = ResourceIds.articleDate;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      // The cast runs only after every lookup succeeds, so a missing child is reported before a
      // root of the wrong type, which would throw ClassCastException here.
      return new ArticleItemBinding((ConstraintLayout) rootView, titleView, subtitleView,
          detailsLayout, thumbnailView, priceView, favoriteIcon, dateView);
    }
    // Reached only by break, with id still holding the last id tried. For example, if
    // articleThumbnail is absent, the message names it and the three views already found are
    // dropped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
