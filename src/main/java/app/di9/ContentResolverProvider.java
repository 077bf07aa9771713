package app.di9;

import dagger.internal.Factory;
import android.content.Context;
import android.content.ContentResolver;
import javax.inject.Provider;

public final class ContentResolverProvider
  implements Factory<ContentResolver>
{
  private final Provider<Context> contextProvider;

  private ContentResolverProvider(Provider<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }

  public static ContentResolverProvider provideContentResolver(Provider<Context> contextProvider)
  {
    return new ContentResolverProvider(contextProvider);
  }

  @Override
  public ContentResolver get()
  {
    return contextProvider.get().getContentResolver();
  }
}
