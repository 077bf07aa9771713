/*
 * Holds the inputs and collaborators of a checkout screen view model and defines the immutable
 * state that the screen is built from. The constructor takes the cart tickets, guest and
 * return-from-payment flags, promo codes, and the analytics, executor, session storage, use case,
 * repositories and payment API it works with. The class also keeps a timer handle, an
 * initialization flag and one state callback. The nested CheckoutState groups order and user data,
 * per-section validation error maps and display flags, and gives defaults for every field except
 * event, order, cachedOrder and isCartLocked.
 */
package checkout

import app.account.Executor
import analytics.Analytics
import android.content.Context
import ui.base.BaseViewModel
import cart.CartRepository
import app.orders2.CreateOrderUseCase
import app.orders2.OrderRepository
import app.orders2.PaymentApi
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.CityDTO
import ru.ralvara.kmp.domain.orders.OrderDTO
import ru.ralvara.kmp.domain.user.UserDTO
import app.ralvara.settings.SessionStorage
import timer.TimerHandle
import user.UserRepository

/**
 * Every constructor parameter is a public val, so callers can read the tickets, flags and
 * dependencies, but the references can't be reassigned for the life of the instance.
 */
class CheckoutViewModel(
    val tickets: List<CartTicketUI>,
    val isReturnedFromPayment: Boolean,
    val isGuest: Boolean,
    val promoCodes: List<String>,
    val context: Context,
    val analytics: Analytics,
    val executor: Executor,
    val sessionStorage: SessionStorage,
    val createOrderUseCase: CreateOrderUseCase,
    val orderRepository: OrderRepository,
    val paymentApi: PaymentApi,
    val cartRepository: CartRepository,
    val userRepository: UserRepository
) : BaseViewModel() {

    /**
     * The companion object has no body, so it adds no shared members and only gives the class a
     * Companion scope.
     */
    companion object

    /**
     * lateinit means reading timerHandle before it is assigned throws
     * UninitializedPropertyAccessException, so it must be set before any timer use.
     */
    lateinit var timerHandle: TimerHandle

    /**
     * Starts false and is a public var, so code outside the class can also change it.
     */
    var isInitialized: Boolean = false

    /**
     * Created eagerly with each view model and never reassigned, so every reader shares this one
     * callback object.
     */
    val stateCallback = StateCallback()

    // Immutable state of the checkout screen: its data, validation errors and flags.
    data class CheckoutState(
        val isMultiTicket: Boolean = false,
        val isLoading: Boolean = false,
        val unpaidOrder: OrderDTO? = null,
        val isAuthorized: Boolean = false,
        val event: IxbeRiaDetailsDTO,
        val cartScreens: List<CheckoutScreen> = emptyList(),
        val currentStep: Int = 0,
        val isPriceShown: Boolean = false,
        val order: OrderDTO,
        val isCartLocked: Boolean,
        val user: UserDTO? = null,
        val city: CityDTO? = null,
        val bonusBalance: Int? = null,
        val cachedOrder: OrderDTO,
        val buttonEnabled: Boolean = true,
        val cartTicketList: List<CartTicketUI> = emptyList(),
        val detailedTicketList: List<CartTicketUI> = emptyList(),
        val isRulesAccepted: Boolean = false,
        val isDeliveryAvailable: Boolean = false,
        val sectorsInfo: List<SectorInfoUI> = emptyList(),
        val isPromoVisible: Boolean = false,
        val isTimerExpired: Boolean = false,
        val isFindZoneBlockAvailable: Boolean = false,
        val showExtraAgreement: Boolean = false,
        val timerText: String = "15:00",
        val isPrivateOfferShown: Boolean = false,
        val personalDataShown: Boolean = true,
        val isFanIdRequired: Boolean = false,
        val mainFieldsErrors: Map<String, String> = emptyMap(),
        val additionalFieldsErrors: Map<String, String> = emptyMap(),
        val cartExtendedFieldsMap: Map<String, FieldUI> = emptyMap(),
        val isSettingsShown: Boolean = false,
        val personalDocumentsFieldsErrors: Map<String, String> = emptyMap(),
        val isAgreementsAccepted: Boolean = false,
        val isPromoApplied: Boolean = false,
        val additionalFieldsForTicketsMap: Map<String, FieldUI> = emptyMap(),
        val additionalFieldsForTicketsErrors: Map<String, String> = emptyMap(),
        val fanIdFieldsErrors: Map<String, String> = emptyMap(),
        val isPublicSettingsShown: Boolean = false,
        val publicSettingsErrors: List<PublicErrorUI> = emptyList(),
        val additionalAgreements: List<AdditionalInfoRulesUIDTO> = emptyList(),
        val additionalAgreementsErrors: List<AdditionalInfoRulesUIDTO> = emptyList(),
        val isBookingInProgress: Boolean = false,
        val isRetryRequested: Boolean = false,
        val isVotingEngaged: Boolean = false,
        val isTicketsTabSelected: Boolean = false,
        val isCommissionShown: Boolean = false,
        val isDeliveryAddressShown: Boolean = false,
        val isSupportBlockShown: Boolean = false
    )
}
