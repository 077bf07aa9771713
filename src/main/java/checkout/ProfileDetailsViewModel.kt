package checkout

import androidx.lifecycle.ViewModel

import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.orders.OrderDTO

/**
 * Both fields start from the empty placeholder values, so neither is unset before assignment.
 */
class ProfileDetailsViewModel : ViewModel() {
    var details: IxbeRiaDetailsDTO = IxbeRiaDetailsDTO.EMPTY
    var order: OrderDTO = OrderDTO.empty
}
