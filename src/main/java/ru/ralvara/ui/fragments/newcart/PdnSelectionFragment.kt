/*
 * Shows a personal-document picker in Compose and records the chosen document for one ticket.
 * Navigation arguments seed a PersonalDocumentsViewModel built through the injected factory, and
 * PdnSelectionScreen reports choices back through onNavAction. When a document is chosen, the
 * fragment updates appPrefs.cartExtendedFields, posts an empty result under REQUEST_KEY and pops
 * itself. Callers read the saved data from preferences, not from the result.
 */
package ru.ralvara.ui.fragments.newcart

import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.compose.base.BaseComposeFragment
import checkout.PersonalDocumentsViewModel
import app.format.lazyNone
import app.di.UiComponent
import app.di.CartStoreFactoryHolder
import javax.inject.Inject
import app.nav.args.PdnSelectionFragmentArgs
import preferences.AppPreferences
import ru.ralvara.core.domain.cart.CartExtendedFieldsDTO
import ru.ralvara.core.domain.cart.PdnDTO
import app.cart.screens.PdnSelectionScreen

class PdnSelectionFragment : BaseComposeFragment() {

    @Inject
    lateinit var appPrefs: AppPreferences

    @Inject lateinit var vmFactory: CartStoreFactoryHolder<PersonalDocumentsViewModel.Factory>

    private val args by navArgs<PdnSelectionFragmentArgs>()
    /**
     * Created on first access. The provider calls create only when this fragment's ViewModelStore
     * holds no instance, so args are applied once and the same instance is reused afterwards.
     * Injection in onBeforeAttach must run before this is first read.
     */
    val viewModel: PersonalDocumentsViewModel by lazyNone {
        ViewModelProvider(this, object : ViewModelProvider.NewInstanceFactory() {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return vmFactory.get().create(
                    pdnList = args.pdnList.toList(),
                    // a negative id means that no document is selected
                    initialDocumentId = args.selectedPdnId.takeIf { it >= 0 }
                ) as T
            }
        })[PersonalDocumentsViewModel::class.java]
    }

    private var backHandled = false
    override fun isEnabled() = backHandled

    @Composable
    override fun ScreenContent() {
        PdnSelectionScreen(viewModel, ::onNavAction)
    }

    override fun onBeforeAttach() {
        UiComponent.holder.component.injectPdnSelectionFragment(this)
    }

    /**
     * Preferences are written before setFragmentResult is called, so a listener keyed on
     * REQUEST_KEY finds the new entry in appPrefs; the result bundle itself is empty.
     */
    private fun onNavAction(action: NavAction) {
        when (action) {
            is NavAction.PdnSelected -> {

                val pdnId: PdnDTO? = action.pdn

                // A null pdn skips storing but still notifies the caller and closes. A stored
                // entry gets pdnSet and pdnNumber cleared, so values from a previously chosen
                // document do not carry over. The whole map is reassigned, so the property setter
                // runs.
                if (pdnId != null) {
                    // store pdn data
                    appPrefs.cartExtendedFields = appPrefs.cartExtendedFields.toMutableMap().also { map ->
                        map[args.ticketId] = appPrefs.cartExtendedFields[args.ticketId]?.copy(
                            pdnId = pdnId.id,
                            pdnName = pdnId.name,
                            pdnSet = null,
                            pdnNumber = null,
                            needPdnSet = pdnId.hasSeries
                        ) ?: CartExtendedFieldsDTO(
                            pdnId = pdnId.id,
                            pdnName = pdnId.name,
                            needPdnSet = pdnId.hasSeries
                        )
                    }.toMap()
                }

                // notify caller
                setFragmentResult(REQUEST_KEY, bundleOf())

                // close the fragment
                findNavController().popBackStack()
            }
        }
    }

    sealed interface NavAction {
        class PdnSelected(val pdn: PdnDTO? = null) : NavAction
    }

    companion object {
        /**
         * The calling screen must listen with this key to learn that the picker has closed.
         */
        const val REQUEST_KEY = "pdn_selection"
    }
}
