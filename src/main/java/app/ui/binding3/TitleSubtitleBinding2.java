/*
 * Inflates a title-and-subtitle layout directly into a caller-supplied parent and binds that
 * parent as the root. Only the two-argument inflate is offered, so the content always ends up
 * inside an existing container. The parent is then searched for the headline and secondary text.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TitleSubtitleBinding2 implements ViewBinding {
  /**
   * Typed as plain View because the root is the caller's parent, whatever its class.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final TextView headline;

  @NonNull
  public final TextView secondaryText;

  public TitleSubtitleBinding2(@NonNull View rootView, @NonNull TextView headline,
      @NonNull TextView secondaryText) {
    this.rootView = rootView;
    this.headline = headline;
    this.secondaryText = secondaryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleSubtitleBinding2 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Enforces the @NonNull contract at runtime before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent adds the inflated content to that parent.
    inflater.inflate(ResourceIdsPrimary.titleSubtitle, parent);
    // bind searches the whole parent, so views already in it are part of the search.
    return bind(parent);
  }

  @NonNull
  public static TitleSubtitleBinding2 bind(@NonNull View rootView) {
    // id holds the last ID searched, so the message names the first missing view.
    int id;
    missingId: {
      id = ResourceIds.headline;
      TextView headline = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (headline == null) {
        break missingId;
      }

      id = ResourceIds.secondaryText;
      TextView secondaryText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (secondaryText == null) {
        break missingId;
      }

      // No cast is applied, so any View type is accepted as the root.
      return new TitleSubtitleBinding2(rootView, headline, secondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
