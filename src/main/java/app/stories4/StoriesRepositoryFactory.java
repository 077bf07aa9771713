/*
 * Turns an Hg.x_2 gateway into the StoriesApi repository through
 * StoriesModule.INSTANCE.storiesApi.
 */
package app.stories4;

import storiesapi.StoriesApi;

/**
 * <p>
 * Фабрика создания репозитория stories
 * </p>
 *
 */
public final class StoriesRepositoryFactory implements fc.d_2<StoriesApi> {
  public final fc.h_2<Hg.x_2> gatewayProvider;

  public StoriesRepositoryFactory(fc.h_2<Hg.x_2> gatewayProvider) {
    this.gatewayProvider = gatewayProvider;
  }

  @Override
  public StoriesApi get() {
    // Reads the gateway from its provider and calls StoriesModule again on every get(), and
    // StoriesComponentIml does not wrap this factory in fc.c_2.b.
    return provideStoriesRepository(gatewayProvider.get());
  }

  public static StoriesRepositoryFactory create(fc.h_2<Hg.x_2> gatewayProvider) {
    return new StoriesRepositoryFactory(gatewayProvider);
  }

  /**
   * It is static so that StoriesComponentIml can build a repository straight from
   * dependencies.getGateway() without a provider.
   */
  public static StoriesApi provideStoriesRepository(final Hg.x_2 gateway) {
    return fc.g_2.e(StoriesModule.INSTANCE.storiesApi(gateway));
  }
}
