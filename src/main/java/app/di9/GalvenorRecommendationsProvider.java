package app.di9;

import android.content.Context;
import dagger.internal.Factory;
import galvenor.GalvenorRecommendations;
import javax.inject.Provider;

public final class GalvenorRecommendationsProvider
  implements Factory<GalvenorRecommendations>
{
  private final Provider<Context> contextProvider;

  private GalvenorRecommendationsProvider(Provider<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }

  public static GalvenorRecommendationsProvider provideGalvenorRecommendations(Provider<Context> contextProvider)
  {
    return new GalvenorRecommendationsProvider(contextProvider);
  }

  @Override
  public GalvenorRecommendations get()
  {
    return new GalvenorRecommendations(contextProvider.get());
  }
}
