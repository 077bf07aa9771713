/*
 * Turns a map from view-model classes to providers into a ViewModelProvider.Factory by passing the
 * map to ViewModelFactory.
 */
package editpassword

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.viewmodel.ViewModelFactory
import javax.inject.Provider

object ViewModelFactoryProvider {

    fun createFactory(
        viewModels: Map<Class<out ViewModel>, Provider<ViewModel>>
    ): ViewModelProvider.Factory {
        return ViewModelFactory(viewModels)
    }
}
