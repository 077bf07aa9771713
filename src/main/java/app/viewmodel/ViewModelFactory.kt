/*
 * Creates view models from an injected map of providers keyed by exact class and returns whatever
 * that class's provider gives; an unknown class throws IllegalArgumentException.
 */
package app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

@Suppress("UNCHECKED_CAST")
internal class ViewModelFactory(
    private val viewModels: Map<Class<out ViewModel>, Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val provider = viewModels[modelClass] ?: throw IllegalArgumentException("model class $modelClass not found")
        return provider.get() as T
    }
}
