/*
 * Binds an event-details layout whose views are inflated straight into a caller-supplied parent,
 * so the binding's root is that parent rather than a view of its own. inflate requires a non-null
 * parent, inflates into it, then calls bind on the parent. bind looks up eight children by id in
 * order and throws naming the first one missing. The lookups search the whole parent, not only the
 * freshly inflated views. There is no parent-less inflate overload.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class EventDetailsBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever parent the layout was inflated into; bind applies
   * no cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView badge;

  @NonNull
  public final LinearLayout content;

  /**
   * A ConstraintLayout Barrier is a layout helper rather than a drawn view, but it still has to be
   * present for bind to succeed.
   */
  @NonNull
  public final Barrier detailsBarrierEnd;

  @NonNull
  public final ImageView detailsIconIv;

  @NonNull
  public final TextView detailsTv;

  @NonNull
  public final ImageView directionIv;

  @NonNull
  public final ConstraintLayout directionLayout;

  @NonNull
  public final TextView title;

  public EventDetailsBinding(@NonNull View rootView, @NonNull TextView badge,
      @NonNull LinearLayout content, @NonNull Barrier detailsBarrierEnd,
      @NonNull ImageView detailsIconIv, @NonNull TextView detailsTv,
      @NonNull ImageView directionIv, @NonNull ConstraintLayout directionLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.badge = badge;
    this.content = content;
    this.detailsBarrierEnd = detailsBarrierEnd;
    this.detailsIconIv = detailsIconIv;
    this.detailsTv = detailsTv;
    this.directionIv = directionIv;
    this.directionLayout = directionLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EventDetailsBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out to the missing-view error below.
    int id;
    missingId: {
      id = ResourceIds.badge;
      TextView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ResourceIds.content;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ResourceIds.detailsBarrierEnd;
      Barrier detailsBarrierEnd = ViewBindings.findChildViewById(rootView, id);
      if (detailsBarrierEnd == null) {
        break missingId;
      }

      id = ResourceIds.detailsIconIv;
      ImageView detailsIconIv = ViewBindings.findChildViewById(rootView, id);
      if (detailsIconIv == null) {
        break missingId;
      }

      id = ResourceIds.detailsTv;
      TextView detailsTv = ViewBindings.findChildViewById(rootView, id);
      if (detailsTv == null) {
        break missingId;
      }

      id = ResourceIds.directionIv;
      ImageView directionIv = ViewBindings.findChildViewById(rootView, id);
      if (directionIv == null) {
        break missingId;
      }

      id = ResourceIds.directionLayout;
      ConstraintLayout directionLayout = ViewBindings.findChildViewById(rootView, id);
      if (directionLayout == null) {
        break missingId;
      }

      // title comes from the detailsTitle id, while detailsTv is a separate text view; the two are
      // distinct fields.
      id = ResourceIds.detailsTitle;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // rootView is passed without a cast, so any View is accepted as the root.
      return new EventDetailsBinding(rootView, badge, content, detailsBarrierEnd, detailsIconIv,
          detailsTv, directionIv, directionLayout, title);
    }
    // id names the first missing view in lookup order. For example, if badge and content exist but
    // the barrier is absent, the message names detailsBarrierEnd.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static EventDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // This explicit check enforces the @NonNull contract at runtime and fails before any inflation
    // happens.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent, which is why parent is the
    // root handed to bind.
    inflater.inflate(ResourceIdsPrimary.eventDetails, parent);
    return bind(parent);
  }
}
