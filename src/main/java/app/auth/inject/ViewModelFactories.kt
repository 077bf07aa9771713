/*
 * Wraps a map of ViewModel classes to their providers in a MapViewModelFactory.
 */
package app.auth.inject

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.MapViewModelFactory
import javax.inject.Provider

object ViewModelFactories {

    fun createFactory(viewModels: Map<Class<ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>): ViewModelProvider.Factory {
        return MapViewModelFactory(viewModels)
    }

}
