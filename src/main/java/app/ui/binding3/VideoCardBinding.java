/*
 * Wraps a layout whose root is a MaterialCardView holding a YouTubePlayerView. The inflate
 * overloads inflate the layout and pass its root to bind. bind finds the player view by id, throws
 * a NullPointerException naming that id if it is absent, and otherwise casts the root and builds
 * the binding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.android.material.card.MaterialCardView;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ResourceIds;
import app.res.ResourceIdsPrimary;

public final class VideoCardBinding implements ViewBinding {
  @NonNull
  public final MaterialCardView rootView;

  @NonNull
  public final YouTubePlayerView playerView;

  public VideoCardBinding(@NonNull MaterialCardView rootView,
      @NonNull YouTubePlayerView playerView) {
    this.rootView = rootView;
    this.playerView = playerView;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCardBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // A non-null parent only supplies layout params here. Adding the root is done by addView and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(ResourceIdsPrimary.videoCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = ResourceIds.youtubePlayer;
      // A view with this id but another type fails the generic cast with ClassCastException
      // instead of reaching the missing-id message.
      YouTubePlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // The MaterialCardView cast comes after the player lookup, so a root of another type fails
      // only once the player has been found.
      return new VideoCardBinding((MaterialCardView) rootView, playerView);
    }
    // The message names the player's id by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
