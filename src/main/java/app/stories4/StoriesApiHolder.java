/*
 * Exposes the stories use cases and the ExoPlayer video cache, and StoriesComponentIml's methods
 * of the same names build new use case objects per call.
 */
package app.stories4;

import com.google.android.exoplayer2.upstream.cache.Cache;

import stories.GetStoriesUseCase;
import stories.SendViewedStoriesUseCase;

public interface StoriesApiHolder {

  GetStoriesUseCase getStoriesApi();

  Cache getVideoCache();

  SendViewedStoriesUseCase getStoriesDependencies();
}
