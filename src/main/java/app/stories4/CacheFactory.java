/*
 * Produces an ExoPlayer Cache: get() reads a Context from the given provider on each call and
 * hands it to provideCache, which asks StoriesModule.INSTANCE for the exo cache holder and passes
 * the result through fc.g_2.e.
 */
package app.stories4;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.Cache;

/**
 * <p>
 * Фабрика создания холдера кешей
 * </p>
 *
 */
public final class CacheFactory implements fc.d_2<Cache> {
  public final fc.h_2<Context> contextProvider;

  public CacheFactory(fc.h_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public Cache get() {
    return provideCache(contextProvider.get());
  }

  public static CacheFactory create(fc.h_2<Context> contextProvider) {
    return new CacheFactory(contextProvider);
  }

  public static Cache provideCache(final Context context) {
    return fc.g_2.e(StoriesModule.INSTANCE.provideExoCacheHolder(context));
  }
}
