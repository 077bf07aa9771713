package app.di9;

import dagger.internal.Factory;
import android.content.Context;
import android.content.ClipboardManager;
import javax.inject.Provider;

public final class ClipboardManagerProvider
  implements Factory<ClipboardManager>
{
  private final Provider<Context> contextProvider;

  private ClipboardManagerProvider(Provider<Context> contextProvider)
  {
    this.contextProvider = contextProvider;
  }

  public static ClipboardManagerProvider provideClipboardManager(Provider<Context> contextProvider)
  {
    return new ClipboardManagerProvider(contextProvider);
  }

  @Override
  public ClipboardManager get()
  {
    return (ClipboardManager)contextProvider.get().getSystemService(Context.CLIPBOARD_SERVICE);
  }
}
