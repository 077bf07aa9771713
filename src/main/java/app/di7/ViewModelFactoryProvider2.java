/*
 * Turns a provider of the class-to-view-model-provider map into a ViewModelProvider.Factory, by
 * way of the shared ViewModelFactoryProvider instance.
 */
package app.di7;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import providers.Checks;
import providers.Provider;
import providers.SecondProvider;

import java.util.Map;

public final class ViewModelFactoryProvider2 implements Provider<ViewModelProvider.Factory> {

    public final SecondProvider<Map<Class<? extends ViewModel>, SecondProvider<ViewModel>>> provider;

    public ViewModelFactoryProvider2(SecondProvider<Map<Class<? extends ViewModel>, SecondProvider<ViewModel>>> provider) {

        this.provider = provider;
    }

    /**
     * Reads the map from the wrapped provider and calls createViewModelFactory on every get, with
     * no caching of its own.
     */
    @Override
    public ViewModelProvider.Factory get() {

        return createViewModelFactory(provider.get());
    }

    /**
     * Static factory used by EditProfileComponent; it only wraps the given provider.
     */
    public static ViewModelFactoryProvider2 create(
            SecondProvider<Map<Class<? extends ViewModel>, SecondProvider<ViewModel>>> provider) {

        return new ViewModelFactoryProvider2(provider);
    }

    public static ViewModelProvider.Factory createViewModelFactory(
            Map<Class<? extends ViewModel>, SecondProvider<ViewModel>> viewModels) {

        // Creation is delegated to the shared ViewModelFactoryProvider.INSTANCE, and the result is
        // null-checked.
        return Checks.checkNotNullFromProvides(ViewModelFactoryProvider.INSTANCE.createFactory(viewModels));
    }

}
