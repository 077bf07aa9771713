/*
 * Builds the list of personal-document items once, at construction, from the given DTOs, and marks
 * the one whose id matches initialDocumentId as selected. Wish has no subtypes here, and reduce
 * returns the current state unchanged.
 */
package checkout

import cart.pdn.PdnItem
import cart.pdn.toPdn
import kotlinx.coroutines.flow.MutableStateFlow
import ru.ralvara.kmp.domain.bratatec.OrderRestrictionsPersonalDocumentDTO
import ui.base.BaseViewModel

class PersonalDocumentsViewModel(
    pdnList: List<OrderRestrictionsPersonalDocumentDTO>,
    initialDocumentId: Int?
) : BaseViewModel<PersonalDocumentsViewModel.State, PersonalDocumentsViewModel.Wish, Any>() {

    data class State(
        val items: List<PdnItem>,
    )

    sealed interface Wish

    override val stateFlow: MutableStateFlow<State> =
        MutableStateFlow(
            State(
                items = pdnList.map {
                    // A null initialDocumentId selects nothing. With duplicate ids, every matching
                    // item is selected.
                    it.toPdn(
                        selected = initialDocumentId != null && it.id == initialDocumentId
                    )
                }
            )
        )

    override fun reduce(wish: Wish): State {
        return state.value
    }

    interface Factory {

        fun create(
            pdnList: List<OrderRestrictionsPersonalDocumentDTO>,
            initialDocumentId: Int?
        ): PersonalDocumentsViewModel
    }
}
