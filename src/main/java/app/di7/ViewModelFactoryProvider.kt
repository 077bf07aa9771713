/*
 * Wraps a map from ViewModel classes to providers of their instances into a ViewModelFactory for
 * use as a ViewModelProvider.Factory.
 */
package app.di7

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import javax.inject.Provider

object ViewModelFactoryProvider {
    fun createFactory(
        viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
    ): ViewModelProvider.Factory {
        return ViewModelFactory(viewModels)
    }
}
