package checkout

import ru.ralvara.kmp.domain.orders.OrderCustomerInfoDTO
import ui.base.BaseViewModel
import ui.base.sendState

internal class CheckoutViewModel : BaseViewModel() {

    /**
     * A null dto sends null name, last name and phone; only middle name and birth date fall back.
     */
    private suspend fun fillCustomerInfo(dto: OrderCustomerInfoDTO?) {
        val additionalFields = dto?.additionalFields
        val middleName = additionalFields?.find {
            it.name == "middle_name"
        }?.value
        val birthDate = additionalFields?.find { it.name == "birthday" }?.value

        // Fall back to the stored user profile only when the order has no value
        updateCurrentUserUseCase.execute(
            name = dto?.firstName,
            middleName = middleName ?: kmpPrefs.getCurrentUser()?.middleName,
            lastName = dto?.lastName,
            phone = dto?.phoneNumber,
            birthDate = birthDate ?: kmpPrefs.getCurrentUser()?.birthDate
        ).onSuccess {
            // Sent only when the update succeeds; a failure leaves validity unchanged.
            sendState(CheckoutEvent.ValidityChanged(isValid = false))
        }
    }
}
