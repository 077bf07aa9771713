/*
 * Compose fragment that lets the user pick a PDN and stores the choice in the cart extended fields
 * kept in app preferences. Dependencies arrive through inject(), and the view model is built
 * lazily from the PDN list and selected id in the navigation arguments. The screen reports actions
 * to onNavAction. On PdnSelected, that handler merges the chosen PDN into the map entry whose key
 * is built from the arguments, saves the whole map, and pops the back stack.
 */
package ru.ralvara.ui.fragments.cart

import androidx.compose.runtime.Composable

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs

import delegates.LazyDelegates

import preferences.AppPreferences

import ru.ralvara.core.domain.cart.CartExtendedFieldsDTO
import ru.ralvara.core.domain.cart.PdnDTO

import injection.ViewModelFactoryProvider

import ui.compose.base.BaseComposeFragment

import di.ComponentHolder

import javax.inject.Inject

class PdnSelectionFragment : BaseComposeFragment() {
    @Inject
    lateinit var vmFactory: ViewModelFactoryProvider<cartviewmodels.PdnSelectionViewModel.Factory>
    @Inject
    lateinit var appPrefs: AppPreferences
    private var handled: Boolean = false

    /**
     * ViewModelProvider runs this factory only when no instance exists yet for this fragment, so
     * the arguments seed the view model once. A negative selectedPdnId, for example -1, becomes
     * null, meaning nothing is preselected.
     */
    private val pdnViewModel: cartviewmodels.PdnSelectionViewModel by LazyDelegates.createLazy {
        ViewModelProvider(this, object : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return vmFactory.get().create(
                    stateViewModel.pdnList.toMutableList(),
                    stateViewModel.selectedPdnId.takeIf { it >= 0 },
                ) as T
            }
        }).get(cartviewmodels.PdnSelectionViewModel::class.java)
    }
    private val stateViewModel by navArgs<cartargs.PdnSelectionState>()

    @Composable
    override fun Content() {
        PdnSelectionScreen.Content(pdnViewModel, ::onNavAction)
    }

    override fun inject() {
        ComponentHolder.component().inject(this)
    }

    override fun isHandled(): Boolean = handled

    private fun onNavAction(navAction: NavAction) {
        when (navAction) {
            is NavAction.PdnSelected -> {
                val pdn = navAction.pdn
                if (pdn != null) {
                    // A mutable copy of the full map is edited so that entries under other keys
                    // are written back unchanged.
                    val cartExtendedFields = appPrefs.loadCartExtendedFields().toMutableMap()
                    val cacheKey = cartkeys.CartFieldsKeys.createKey(
                        stateViewModel.keyPrefix,
                        stateViewModel.keyMiddle,
                        stateViewModel.keySuffix,
                    )
                    val existingFields = appPrefs.loadCartExtendedFields()[cacheKey]
                    // An existing entry keeps its other fields, but series and number are cleared
                    // so values from a previous PDN do not carry over. With no entry, a new DTO is
                    // created with only the id, title and document flag set.
                    cartExtendedFields[cacheKey] = existingFields?.copy(
                        pdnId = pdn.id,
                        pdnTitle = pdn.name,
                        pdnSeries = null,
                        pdnNumber = null,
                        pdnHasDocument = pdn.hasSet
                    ) ?: ru.ralvara.core.domain.cart.CartExtendedFieldsDTO(
                        pdnId = pdn.id,
                        pdnTitle = pdn.name,
                        pdnHasDocument = pdn.hasSet
                    )
                    appPrefs.saveCartExtendedFields(ru.PrefsConverter.convert(cartExtendedFields))
                }
                // The fragment pops even when pdn is null, so a null selection closes the screen
                // without saving anything.
                findNavController().popBackStack()
            }
        }
    }

    sealed interface NavAction {
        /**
         * With pdn defaulting to null, the screen can send PdnSelected() to leave without a
         * choice.
         */
        class PdnSelected(val pdn: PdnDTO? = null) : NavAction
    }
}
