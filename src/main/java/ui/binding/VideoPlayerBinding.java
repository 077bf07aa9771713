/*
 * Gives typed access to the activity_video_player layout: a YouTubePlayerView and a
 * MaterialToolbar under a LinearLayout root. inflate builds the tree and calls bind, which looks
 * up both ids and throws, naming the first one absent.
 */
package ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

public final class VideoPlayerBinding implements ViewBinding {
  /**
   * A LinearLayout, unlike the ConstraintLayout roots of the other bindings, so getRoot and the
   * cast in bind use that type.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final YouTubePlayerView playerView;

  @NonNull
  public final MaterialToolbar toolbar;

  public VideoPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull YouTubePlayerView playerView, @NonNull MaterialToolbar toolbar) {
    this.rootLayout = rootView;
    this.playerView = playerView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the layout root as the result; attaching is done separately.
    View root = inflater.inflate(R.layout.activity_video_player, parent, false);
    // Needs a non-null parent whenever the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // The player view comes from R.id.reference and is looked up first, so if both views were
      // missing, reference is the one named.
      id = R.id.reference;
      YouTubePlayerView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Fails with ClassCastException if the root is not a LinearLayout.
      return new VideoPlayerBinding((LinearLayout) rootView, playerView, toolbar);
    }
    // Names the id that failed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
