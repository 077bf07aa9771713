/*
 * Binds a layout rooted in a FrameLayout that holds two images and an inner frame. inflate creates
 * the tree, and bind resolves the three children in a fixed order: left image, right image, then
 * content frame. The first child that is missing aborts binding with an exception naming its id,
 * so later children are never looked up.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class FrameImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  /**
   * The constructor takes the images before contentFrame, which differs from the field order. Keep
   * it matched to the call in bind, because swapping the two ImageView arguments would still
   * compile.
   */
  public FrameImageBinding(@NonNull FrameLayout rootView, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage, @NonNull FrameLayout contentFrame) {
    this.rootView = rootView;
    this.contentFrame = contentFrame;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false gives the root proper layout params without
    // adding it. Adding happens in the next step only when requested.
    View root = inflater.inflate(ResourceIdsPrimary.frameImage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The left image is found under the imageView id. Because lookups run in order, if both this
      // view and the content frame are missing, the error names only this id.
      id = ResourceIds.imageView;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = ResourceIds.secondaryImage;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = ResourceIds.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      return new FrameImageBinding((FrameLayout) rootView, leftImage, rightImage, contentFrame);
    }
    // For example, if the secondaryImage view is absent, id was last set to secondaryImage, so the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
