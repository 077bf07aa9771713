/*
 * Produces the w3.N_2 state store. get() reads a Context from the provider on each call, and the
 * static provideStateStore, also called directly by StoriesComponentIml, asks
 * StoriesModule.INSTANCE.provideStorage for it.
 */
package app.stories4;

import android.content.Context;

public final class StateStoreFactory implements fc.d_2<w3.N_2> {
  public final fc.h_2<Context> contextProvider;

  public StateStoreFactory(fc.h_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public w3.N_2 get() {
    return provideStateStore(contextProvider.get());
  }

  public static StateStoreFactory create(fc.h_2<Context> contextProvider) {
    return new StateStoreFactory(contextProvider);
  }

  public static w3.N_2 provideStateStore(final Context context) {
    return fc.g_2.e(StoriesModule.INSTANCE.provideStorage(context));
  }
}
