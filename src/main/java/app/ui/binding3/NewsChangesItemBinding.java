package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIdsPrimary;
import ru.ralvara.R;

/**
 * Holds the views of the schedule-change row (news_changes_item), looked up once so callers reach
 * them as fields.
 */
public final class NewsChangesItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView priceView;

  @NonNull
  public final ImageView expand;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView type;

  @NonNull
  public final LinearLayout detailsContainer;

  @NonNull
  public final TextView details;

  @NonNull
  public final TextView titleView;

  private NewsChangesItemBinding(@NonNull LinearLayout rootView, @NonNull TextView priceView,
      @NonNull ImageView expand, @NonNull ImageView icon, @NonNull TextView type,
      @NonNull LinearLayout detailsContainer, @NonNull TextView details,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.priceView = priceView;
    this.expand = expand;
    this.icon = icon;
    this.type = type;
    this.detailsContainer = detailsContainer;
    this.details = details;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsChangesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(ResourceIdsPrimary.newsChangesItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsChangesItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.newsChangesTitle;
      TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.newsChangesExpand;
      ImageView expand = ViewBindings.findChildViewById(rootView, id);
      if (expand == null) {
        break missingId;
      }

      id = R.id.newsChangesIcon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.newsChangesType;
      TextView type = ViewBindings.findChildViewById(rootView, id);
      if (type == null) {
        break missingId;
      }

      id = R.id.newsChangesDetailsContainer;
      LinearLayout detailsContainer = ViewBindings.findChildViewById(rootView, id);
      if (detailsContainer == null) {
        break missingId;
      }

      id = R.id.newsChangesDates;
      TextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.newsChangesText;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      return new NewsChangesItemBinding((LinearLayout) rootView, priceView, expand, icon, type,
          detailsContainer, details, titleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
