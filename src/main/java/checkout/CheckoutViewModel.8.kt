/*
 * Defines a checkout view model that gets its collaborators through the constructor and describes
 * the screen with the nested State data class: loading and order-creation flags, the order and its
 * cached copy, the user and city, ticket lists, per-field error maps, agreement flags and which
 * bottom sheets or dialogs are shown. State holds only vals, so any change needs a new instance,
 * for example through the copy function Kotlin generates for data classes. The private fields job
 * and bonusesEnabled sit outside State, so they are not part of any State value.
 */
package checkout

import Ye.B0_2
import android.content.Context
import analytics.Analytics
import app.account.Executor
import app.orders2.CreateOrderUseCase
import app.orders2.OrderRepository
import app.orders2.PaymentApi
import preferences.AppPreferences
import app.resources.ResourceProvider
import app.ralvara.settings.SessionStorage
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.CityDTO
import ru.ralvara.kmp.domain.orders.OrderDTO
import ru.ralvara.kmp.domain.user.UserDTO
import ui.base.BaseViewModel

/**
 * All nine dependencies are private vals fixed at construction. Some parameter names differ from
 * their types, so check the declared type rather than the name: eventRepository is a
 * SessionStorage, agreementsRepository an OrderRepository, cacheStorage a PaymentApi and
 * userRepository an Executor.
 */
class CheckoutViewModel(
    private val context: Context,
    private val analytics: Analytics,
    private val eventRepository: SessionStorage,
    private val appPrefs: AppPreferences,
    private val agreementsRepository: OrderRepository,
    private val createOrderUseCase: CreateOrderUseCase,
    private val cacheStorage: PaymentApi,
    private val userRepository: Executor,
    private val resourceProvider: ResourceProvider
) : BaseViewModel() {

    /**
     * The companion object has no body, so it adds no shared members.
     */
    companion object

    /**
     * Nullable and starts as null, so anything that reads it must handle the null case.
     */
    private var job: B0_2? = null
    /**
     * Starts as false and is a private var, so it is separate from the canUseBonuses flag in State
     * and does not change when a new State is built.
     */
    private var bonusesEnabled: Boolean = false

    // Checkout screen state
    data class State(val loading: Boolean,
        val orderCreationInProgress: Boolean,
        val priceChangedOrder: OrderDTO?,
        val orderCreationResultUnknown: Boolean,
        val event: IxbeRiaDetailsDTO,
        val cartScreens: List<CartScreenDetails>,
        val currentScreen: Int,
        val reverseAnimation: Boolean,
        val order: OrderDTO,
        val canUseBonuses: Boolean,
        val user: UserDTO?,
        val selectedCity: CityDTO?,
        val orderId: Int?,
        val cachedOrder: OrderDTO,
        val buttonEnabled: Boolean,
        val cartTicketList: List<CartTicketListItem>,
        val detailedTicketList: List<CartTicketListItem.DetailedTicket>,
        val showOrderDetails: Boolean,
        val promocodeLocked: Boolean,
        val sectorsInfo: List<SectorAdditionalInfo>,
        val isAgreedToReceiveMarketingMail: Boolean,
        val isPersonalDataAgreement: Boolean,
        val privacyPolicyError: Boolean,
        val showPushkinRestriction: Boolean,
        val timerText: String,
        val needToSaveUserData: Boolean,
        val saveUserData: Boolean,
        val isAuthorized: Boolean,
        val mainFieldsErrors: Map<MainField, String?>,
        val additionalFieldsErrors: Map<TicketsField, String?>,
        val cartExtendedFieldsMap: Map<String, ExtendedField?>,
        val showDocumentBottomSheet: Boolean,
        val personalDocumentsFieldsErrors: Map<PersonalDocumentsField, String?>,
        val ticketAgreement: Boolean,
        val policyAgreement: Boolean,
        val additionalFieldsForTicketsMap: Map<Int, List<ExtendedField?>>,
        val additionalFieldsForTicketsErrors: Map<Int, List<String?>>,
        val fanIdFieldsErrors: Map<FanIdField, String?>,
        val publicSettingsOfferChecked: Boolean,
        val publicSettingsErrors: List<String?>,
        val additionalAgreements: List<String>,
        val additionalAgreementsErrors: List<String?>,
        val showBonusesBottomSheet: Boolean,
        val showPromocodeBottomSheet: Boolean,
        val showEasyRefundBottomSheet: Boolean,
        val promocodeError: Boolean,
        val showAuthDialog: Boolean,
        val showMiddleNameBottomSheet: Boolean,
        val middleNameError: Boolean
    )

}
