/*
 * Defines a view model built from one event's details, the cart's tickets, a bonus-card flag, a
 * login flag, a certificate list and a cart repository, all held as private read-only properties.
 * Factory.create takes every constructor value except the repository, so whatever implements it
 * has to obtain that repository itself. The nested sealed CheckoutEvent lists the messages the
 * checkout flow passes around: bare signals are data objects, and events that carry data are
 * classes. No logic runs here; the file only fixes the shapes of these types.
 */
package checkout

import apiresult.AppError
import ui.base.BaseViewModel
import cart.CartRepository
import events.EventDTO
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.certificates.CertificateDTO
import ru.ralvara.kmp.domain.bratatec.BackofficeSupplementaryServiceDTO
import ru.ralvara.kmp.domain.bratatec.PaymentMethodDTO
import ru.ralvara.kmp.domain.orders.OrderDTO

// Checkout view model: its factory contract, a companion, and the set of events
// the checkout flow can emit.
internal class EventItem(
    private val ixbeRiaDetails: IxbeRiaDetailsDTO,
    private val cartTickets: List<CartTicketDTO>,
    private val hasBonusCard: Boolean,
    private val isLoggedIn: Boolean,
    private val certificates: List<CertificateDTO>,
    private val cartRepository: CartRepository
) : BaseViewModel() {

    /**
     * create takes the same values as the constructor, in the same order, minus cartRepository, so
     * any change to the constructor's other parameters means a matching change to this signature
     * and to how implementations call the constructor.
     */
    interface Factory {

        fun create(
            ixbeRiaDetails: IxbeRiaDetailsDTO,
            cartTickets: List<CartTicketDTO>,
            hasBonusCard: Boolean,
            isLoggedIn: Boolean,
            certificates: List<CertificateDTO>
        ): EventItem
    }

    /**
     * Because the interface is sealed, its subtypes are exactly those declared in this block. A
     * when over CheckoutEvent can therefore be exhaustive without an else branch, and adding a
     * subtype makes such exhaustive whens fail to compile until they handle it.
     */
    sealed interface CheckoutEvent {

        /**
         * Payload events are plain classes, so they compare by identity: two EventReceived
         * instances holding the same event are not equal. The data object signals are singletons
         * and print their own names.
         */
        class EventReceived(val event: EventDTO) : CheckoutEvent

        class LoadingChanged(val loading: Boolean) : CheckoutEvent

        data object Calculate : CheckoutEvent

        data object PaymentFailed : CheckoutEvent

        data object PaymentReady : CheckoutEvent

        class ErrorsReceived(val errors: List<String>) : CheckoutEvent

        class ErrorReceived(val error: AppError) : CheckoutEvent

        /**
         * touched defaults to false, so a caller that passes only a name and a value reports the
         * change without marking the field touched.
         */
        class FieldValueChanged(
            val fieldName: String,
            val value: String,
            val touched: Boolean = false
        ) : CheckoutEvent

        /**
         * Keeps errors for main fields and for additional fields in two separate maps inside one
         * event.
         */
        class FieldErrorsReceived(
            val mainFieldsErrors: Map<String, String>,
            val additionalFields: Map<String, String>
        ) : CheckoutEvent

        class FieldEdited(val field: CertificateCallback, val value: String) : CheckoutEvent

        class CertificatesLoaded(val certificates: List<CertificateDTO>) : CheckoutEvent

        class CertificateSelected(val certificate: CertificateDTO) : CheckoutEvent

        class VisibilityChanged(val visibility: Boolean) : CheckoutEvent

        data object SetPrivacyError : CheckoutEvent

        class ValidityChanged(val validity: Boolean) : CheckoutEvent

        data object ShowInvalidPlacementsDialog : CheckoutEvent

        data object ShowNextPage : CheckoutEvent

        data object ShowOrderCreationResultUnknown : CheckoutEvent

        data object CloseOrderResult : CheckoutEvent

        class OrderLoaded(val order: OrderDTO) : CheckoutEvent

        data object ConfirmChangedPrice : CheckoutEvent

        data object CheckUser : CheckoutEvent

        data object ShowUnknownOrderResultDialog : CheckoutEvent

        data object OpenOrdersAfterUnknownResult : CheckoutEvent
        data object CreateOrder : CheckoutEvent
        data object NextPage : CheckoutEvent
        data object PreviousPage : CheckoutEvent
        /**
         * Identifies the field by a TicketField together with an Int index.
         */
        class TypedFieldChanged(
            val index: Int,
            val field: TicketField,
            val value: String
        ) : CheckoutEvent

        /**
         * page is nullable, so the type allows selecting a ticket with no page value.
         */
        class TicketPageSelected(val ticket: CartTicketDTO, val page: Int?) : CheckoutEvent

        class FanIdErrors(
            val fanIdFieldsErrors: Map<String, String>
        ) : CheckoutEvent

        class AdditionalTicketsErrors(
            val additionalTicketsFieldsErrors: Map<String, String>
        ) : CheckoutEvent

        class PersonalDocumentErrors(
            val personalDocumentFieldsErrors: Map<String, String>
        ) : CheckoutEvent

        /**
         * Unlike TypedFieldChanged, this event names the field by a plain String rather than a
         * TicketField.
         */
        class IndexedFieldChanged(
            val index: Int,
            val field: String,
            val value: String
        ) : CheckoutEvent

        data object UpdateCartExtendedFields : CheckoutEvent

        class ReadyChanged(val ready: Boolean) : CheckoutEvent

        class PrivacyChanged(val privacy: Boolean) : CheckoutEvent

        class RequiredChanged(val required: Boolean) : CheckoutEvent

        class SavedChanged(val saved: Boolean) : CheckoutEvent

        class ExpandedChanged(val expanded: Boolean) : CheckoutEvent

        class ActiveChanged(val active: Boolean) : CheckoutEvent

        class ServiceSelected(
            val selected: Boolean,
            val service: BackofficeSupplementaryServiceDTO
        ) : CheckoutEvent

        /**
         * Same payload as ServiceSelected plus an Int index.
         */
        class ServiceIndexSelected(
            val selected: Boolean,
            val index: Int,
            val service: BackofficeSupplementaryServiceDTO
        ) : CheckoutEvent

        /**
         * paymentMethod is nullable, so null can be sent through this event as well as a concrete
         * method.
         */
        class PaymentMethodSelected(val paymentMethod: PaymentMethodDTO?) : CheckoutEvent

        class FanCodeEntered(val index: Int, val fanCode: String) : CheckoutEvent

        class CheckboxChanged(val checked: Boolean) : CheckoutEvent

        class ConfirmedChanged(val confirmed: Boolean) : CheckoutEvent

        class SubscriptionChanged(val subscription: Boolean) : CheckoutEvent

        class AgreementChanged(val agreement: Boolean) : CheckoutEvent

        class TimerTextChanged(val timerText: String) : CheckoutEvent

        class PageSelected(val page: Int?) : CheckoutEvent

        class IndexSelected(val index: Int) : CheckoutEvent

        class TicketSelected(val ticket: CartTicketDTO) : CheckoutEvent

        class ProgressChanged(val progress: Boolean) : CheckoutEvent

        class SelectedChanged(val selected: Boolean) : CheckoutEvent

        class ToggleChanged(val toggle: Boolean) : CheckoutEvent

        class TicketIndexChanged(val index: Int, val valid: Boolean) : CheckoutEvent

        class MessageReceived(val message: String?) : CheckoutEvent

        data object ClearCertificates : CheckoutEvent

        class EnabledChanged(val enabled: Boolean) : CheckoutEvent

        /**
         * count defaults to null, so CountReceived() with no argument is valid.
         */
        class CountReceived(val count: Int? = null) : CheckoutEvent

        /**
         * order is nullable here, while OrderLoaded always carries a non-null OrderDTO.
         */
        class OrderReceived(val order: OrderDTO?) : CheckoutEvent

        class MiddleNameChanged(val middleName: String) : CheckoutEvent
    }

    /**
     * The companion is empty, but it still allows extension functions to be declared on
     * EventItem.Companion.
     */
    companion object
}
