package ru.ralvara.feature.stories.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.google.android.material.button.MaterialButton;
import ru.ralvara.feature.stories.R;
import ru.ralvara.feature.stories.ui.views.FullScreenStoriesErrorView;
import ru.ralvara.feature.stories.ui.views.ReactionButtonView;
import ru.ralvara.feature.stories.ui.views.StoriesProgressView;

public final class FragmentStoryDisplayBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView storyDisplayImage;

  @NonNull
  public final StyledPlayerView storyDisplayVideo;

  @NonNull
  public final ProgressBar storyDisplayVideoProgress;

  @NonNull
  public final LinearLayout contentOverlay;

  @NonNull
  public final StoriesProgressView storiesProgressView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextView ageLimitedMarker;

  @NonNull
  public final ImageView volumeButton;

  @NonNull
  public final ImageView advertInfoButton;

  @NonNull
  public final View previousView;

  @NonNull
  public final View nextView;

  @NonNull
  public final ImageView reactionImage;

  @NonNull
  public final ReactionButtonView reactionsView;

  @NonNull
  public final MaterialButton actionButton;

  @NonNull
  public final ImageView shareButton;

  @NonNull
  public final ImageView favoriteButton;

  @NonNull
  public final FullScreenStoriesErrorView errorView;

  private FragmentStoryDisplayBinding(@NonNull FrameLayout rootView, @NonNull ImageView storyDisplayImage, @NonNull StyledPlayerView storyDisplayVideo, @NonNull ProgressBar storyDisplayVideoProgress, @NonNull LinearLayout contentOverlay, @NonNull StoriesProgressView storiesProgressView, @NonNull ImageView closeButton, @NonNull TextView ageLimitedMarker, @NonNull ImageView volumeButton, @NonNull ImageView advertInfoButton, @NonNull View previousView, @NonNull View nextView, @NonNull ImageView reactionImage, @NonNull ReactionButtonView reactionsView, @NonNull MaterialButton actionButton, @NonNull ImageView shareButton, @NonNull ImageView favoriteButton, @NonNull FullScreenStoriesErrorView errorView) {
    this.rootView = rootView;
    this.storyDisplayImage = storyDisplayImage;
    this.storyDisplayVideo = storyDisplayVideo;
    this.storyDisplayVideoProgress = storyDisplayVideoProgress;
    this.contentOverlay = contentOverlay;
    this.storiesProgressView = storiesProgressView;
    this.closeButton = closeButton;
    this.ageLimitedMarker = ageLimitedMarker;
    this.volumeButton = volumeButton;
    this.advertInfoButton = advertInfoButton;
    this.previousView = previousView;
    this.nextView = nextView;
    this.reactionImage = reactionImage;
    this.reactionsView = reactionsView;
    this.actionButton = actionButton;
    this.shareButton = shareButton;
    this.favoriteButton = favoriteButton;
    this.errorView = errorView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoryDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoryDisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_story_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoryDisplayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.storyDisplayImage;
      ImageView storyDisplayImage = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayImage == null) {
        break missingId;
      }

      id = R.id.storyDisplayVideo;
      StyledPlayerView storyDisplayVideo = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayVideo == null) {
        break missingId;
      }

      id = R.id.storyDisplayVideoProgress;
      ProgressBar storyDisplayVideoProgress = ViewBindings.findChildViewById(rootView, id);
      if (storyDisplayVideoProgress == null) {
        break missingId;
      }

      id = R.id.contentOverlay;
      LinearLayout contentOverlay = ViewBindings.findChildViewById(rootView, id);
      if (contentOverlay == null) {
        break missingId;
      }

      id = R.id.storiesProgressView;
      StoriesProgressView storiesProgressView = ViewBindings.findChildViewById(rootView, id);
      if (storiesProgressView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.ageLimitedMarker;
      TextView ageLimitedMarker = ViewBindings.findChildViewById(rootView, id);
      if (ageLimitedMarker == null) {
        break missingId;
      }

      id = R.id.volumeButton;
      ImageView volumeButton = ViewBindings.findChildViewById(rootView, id);
      if (volumeButton == null) {
        break missingId;
      }

      id = R.id.advertInfoButton;
      ImageView advertInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (advertInfoButton == null) {
        break missingId;
      }

      id = R.id.previousView;
      View previousView = ViewBindings.findChildViewById(rootView, id);
      if (previousView == null) {
        break missingId;
      }

      id = R.id.nextView;
      View nextView = ViewBindings.findChildViewById(rootView, id);
      if (nextView == null) {
        break missingId;
      }

      id = R.id.reactionImage;
      ImageView reactionImage = ViewBindings.findChildViewById(rootView, id);
      if (reactionImage == null) {
        break missingId;
      }

      id = R.id.reactionsView;
      ReactionButtonView reactionsView = ViewBindings.findChildViewById(rootView, id);
      if (reactionsView == null) {
        break missingId;
      }

      id = R.id.actionButton;
      MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.shareButton;
      ImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.favoriteButton;
      ImageView favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.errorView;
      FullScreenStoriesErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }

      return new FragmentStoryDisplayBinding((FrameLayout) rootView, storyDisplayImage, storyDisplayVideo, storyDisplayVideoProgress, contentOverlay, storiesProgressView, closeButton, ageLimitedMarker, volumeButton, advertInfoButton, previousView, nextView, reactionImage, reactionsView, actionButton, shareButton, favoriteButton, errorView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
