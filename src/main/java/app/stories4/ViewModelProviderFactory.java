/*
 * Turns a view model map into a ViewModelProvider.Factory through
 * StoriesModule.INSTANCE.viewModelFactory, and StoriesComponentIml wraps it in fc.c_2.b and gives
 * it a map keyed by StoriesViewModel.class.
 */
package app.stories4;

import androidx.lifecycle.ViewModelProvider;

import java.util.Map;

/**
 * <p>
 * Фабрика создания фабрики вью моделей
 * </p>
 *
 */
public final class ViewModelProviderFactory implements fc.d_2<ViewModelProvider.Factory> {
  public final fc.h_2<Map> viewModelMapProvider;

  public ViewModelProviderFactory(fc.h_2<Map> viewModelMapProvider) {
    this.viewModelMapProvider = viewModelMapProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The map is read from its provider each time get() runs and then passed on unchanged.
    return provideViewModelFactory(viewModelMapProvider.get());
  }

  public static ViewModelProviderFactory create(fc.h_2<Map> viewModelMapProvider) {
    return new ViewModelProviderFactory(viewModelMapProvider);
  }

  public static ViewModelProvider.Factory provideViewModelFactory(final Map viewModelMap) {
    return fc.g_2.e(StoriesModule.INSTANCE.viewModelFactory(viewModelMap));
  }
}
