/*
 * Wraps a map from view-model class to provider in a ViewModelFactory, exposed as
 * ViewModelProvider.Factory.
 */
package app.onboarding2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import javax.inject.Provider

object ViewModelFactoryProvider {
    fun provideViewModelFactory(viewModels: Map<Class<out ViewModel>, Provider<ViewModel>>): ViewModelProvider.Factory {
        return ViewModelFactory(viewModels)
    }
}
