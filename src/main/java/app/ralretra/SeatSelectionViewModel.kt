/*
 * Drives a seat-selection screen: it loads a hall scheme and the event's sale data, builds a
 * SeatMap fitted to the canvas, and keeps the tickets the user has picked. Every state change goes
 * through sendWish into reduceWish, which returns a new State and may launch coroutines that later
 * send more wishes, while one-off UI events leave through sendEffect. Loading runs LoadEventWish →
 * loadScheme → loadBrataTec → applySeatMap → SchemeLoadedWish and RestoreTicketsWish, and schemes
 * with more than 1000 items are also pre-rendered into up to four bitmap tiles. Each
 * SetTicketsWish starts a new order calculation, and orderVersion lets the reducer drop results
 * from calculations that were superseded. Sector access checks go to ralreTraFeature, which calls
 * back into seat or sector selection once validation succeeds.
 */
package app.ralretra

import analytics.Analytics
import analytics2.ECommerceEventFactory
import analytics2.EventParams
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.viewModelScope
import apiresult.AppError
import apiresult.Result2
import app.analytics.scheme.SchemeAnalytics
import app.api.EvroTor
import app.format.CommonUtils
import logging.Logger
import app.mapper.DateRangeMapper
import app.bratatec.remote.SchemeSource
import app.orders2.OrderRepository
import app.orders3.toOrderTicket
import preferences.AppPreferences
import app.res.ResourceIdsSecondary
import app.sales.Decoration
import app.sales.SaleStep
import app.sales.SchemeTicket
import app.sales.SeatDTO
import app.sales.SeatMap
import app.sales.buildSeatMap
import app.sales.Sector
import app.sales.SelectedTariffDTO as SelectedTariff
import app.sales.TariffGroup
import app.sales.toCartTickets
import schema.SchemeResponseBody
import seatmap2.addSeatToTickets
import seatmap2.buildTicketsFromCart
import seatmap2.drawDecoration
import seatmap2.drawLabel
import seatmap2.drawPath
import seatmap2.drawSeat
import seatmap2.drawWhiteShape
import seatmap2.filterTicketsByTariff
import seatmap2.groupEntranceTickets
import seatmap2.sumQuantities
import app.ralvara.settings.SessionStorage
import app.ticket.ui.CaptchaParams
import app.ui2.dpToPx
import app.ui2.formatEventDateAndTime
import captcha.CaptchaUseCase
import sector.CheckRalreTraCodeUseCase
import activity.EventIxbeRiaSource as EventPageKitUseCase
import activity.BrataTecSource as OrderKitUseCase
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import io.ktor.client.HttpClient
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.core.domain.event.fromEvent as toIxbeRiaDetails
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType
import ru.ralvara.kmp.domain.bratatec.SectorSaleTypeDTO
import ru.ralvara.kmp.domain.bratatec.TariffDTO
import ru.ralvara.kmp.domain.orders.OrderDTO
import ru.ralvara.kmp.domain.orders.OrderPricingDTO
import ru.ralvara.kmp.domain.orders.OrderPromotionApplicationDTO
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaDTO
import ui.base.BaseViewModel
import ui.base.sendWish

/**
 * appPreferences is read only to build the initial captcha parameters, and
 * checkAccessCodeForSectorUseCase is only handed to ralreTraFeature. The other constructor
 * parameters are kept in the private properties below.
 */
class SeatSelectionViewModel(
    event: IxbeRiaDetailsDTO,
    appPreferences: AppPreferences,
    checkAccessCodeForSectorUseCase: CheckRalreTraCodeUseCase,
    getEventIxbeRiaUseCase: EventPageKitUseCase,
    getBrataTecUseCase: OrderKitUseCase,
    getSchemaUseCase: SchemeSource,
    calculateOrderUseCase: OrderRepository,
    captchaUseCase: CaptchaUseCase,
    kmpPrefs: SessionStorage,
    analytics: Analytics,
    context: Context,
    httpClient: HttpClient,
    evroTor: EvroTor,
) : BaseViewModel<SeatSelectionViewModel.State, SeatSelectionViewModel.Wish, SeatSelectionViewModel.Effect>() {

    /**
     * Header data for the screen, built from an IxbeRiaDetailsDTO in two places with the same
     * mapping: the initial state and onEventIxbeRiaLoaded. LoadEventWish later overwrites only
     * eventId and date. onSeatSelected checks its limit against maxTicketsToBuy, while
     * onSectorSelected reads maxTicketsCountToBuy from the constructor's event.
     */
    data class EventData(
        val eventId: Int,
        val title: String,
        val date: String,
        val eventBuckets: List<Any>,
        val events: List<Any>,
        val maxTicketsToBuy: Int,
    )

    private val event: IxbeRiaDetailsDTO = event
    private val eventIxbeRiaUseCase: EventPageKitUseCase = getEventIxbeRiaUseCase
    private val brataTecUseCase: OrderKitUseCase = getBrataTecUseCase
    private val schemeUseCase: SchemeSource = getSchemaUseCase
    private val calculateOrderUseCase: OrderRepository = calculateOrderUseCase
    private val captchaUseCase: CaptchaUseCase = captchaUseCase
    private val kmpPrefs: SessionStorage = kmpPrefs
    private val analytics: Analytics = analytics
    private val context: Context = context
    private val httpClient: HttpClient = httpClient
    private val evroTor: EvroTor = evroTor

    /**
     * Each of the four jobs is cancelled before it is relaunched, so at most one bitmap render,
     * scheme load, sale-data load and order calculation is tracked at a time.
     */
    private var bitmapsJob: Job? = null
    private var schemeJob: Job? = null
    private var brataTecJob: Job? = null
    private var orderJob: Job? = null
    /**
     * Incremented by every calculateOrder call and every LoadEventWish. An insurance or error
     * result is applied only if the version it carries still equals this counter. For example, if
     * two quick selections start calculations 5 and 6, a late answer for 5 is ignored.
     */
    private var orderVersion: Int = 0

    /**
     * The initial state comes from the constructor event, and loading keeps its default of true
     * until SchemeLoadedWish or ShowErrorWish clears it.
     */
    override val state: MutableStateFlow<State> = MutableStateFlow(
        State(
            eventData = EventData(
                eventId = event.id,
                title = event.name,
                date = formatEventDateAndTime(DateRangeMapper.toEventDates(event.date)),
                eventBuckets = event.eventBuckets,
                events = event.events,
                maxTicketsToBuy = event.maxTicketsCountToBuy
            ),
            event = event,
            yandexCaptchaConfig = CaptchaParams(
                siteKey = "",
                userAgent = appPreferences.userAgent
            )
        )
    )

    /**
     * This must be initialised before init runs, because the wishes sent there can reach
     * reduceWish, which delegates RalreTraWish values here. After a successful check, a password
     * is stored per sector, selection re-enters onSeatSelected or onSectorSelected, and the
     * promocode lock is set only for PROMOCODE protection.
     */
    private val ralreTraFeature = RalreTraFeature(
        kmpPrefs = kmpPrefs,
        checkAccessCodeForSectorUseCase = checkAccessCodeForSectorUseCase,
        viewModelScope = viewModelScope,
        sendWish = { sendWish(it) },
        fireSideEffect = { sendEffect(it) },
        onValidationSuccess = { sector, seat, protectionType, sectorPass ->
            if (protectionType == SectorProtectionType.PASSWORD) {
                // The stored password is later attached to that sector's cart tickets by
                // buildCartTickets.
                sendWish(Wish.SetSectorPassWish(sector.id, sectorPass))
            }
            if (seat != null) {
                onSeatSelected(seat, sector.id)
            } else {
                // With no seat, the validated sector must be a Sector.SectorInfo, otherwise this
                // cast throws ClassCastException.
                onSectorSelected(sector as Sector.SectorInfo)
            }
            sendWish(Wish.SetPromocodeLockedWish(protectionType == SectorProtectionType.PROMOCODE))
        },
    )

    /**
     * It runs after the state and ralreTraFeature initializers above, since Kotlin initialises
     * members in declaration order. The first LoadEventWish carries no cart tickets, so nothing is
     * restored on the first load.
     */
    init {
        sendWish(Wish.LoadEventWish(event.id, formatEventDateAndTime(DateRangeMapper.toEventDates(event.date))))
        sendWish(Wish.SendAnalyticsWish(SchemeAnalytics.openGlobalHallScheme(event.id.toLong(), event.slug, event.name)))
    }

    /**
     * Builds one SchemeTicket that covers every seat of a seated sector, all at the group's
     * default tariff. It returns silently when sectorId is not a seated sector. getValue throws
     * NoSuchElementException if tariffGroupId is missing from the scheme.
     */
    fun addAllSeats(sectorId: Int, tariffGroupId: Int) {
        viewModelScope.launch {
            val sector = state.value.schemeData.schemeDTO.sectors
                .filterIsInstance<Sector.SeatedSector>()
                .firstOrNull { it.id == sectorId }
                ?: return@launch
            val tariffGroup = state.value.schemeData.schemeDTO.tariffGroups.getValue(tariffGroupId)
            val seatTickets = sector.seats.map { seat ->
                SaleStep.TicketData(
                    seat.seatId,
                    seat.rowNumber,
                    seat.seatNumber,
                    seat.rowName,
                    seat.seatName,
                    tariffGroup.defaultTariff
                )
            }
            val ticket = SchemeTicket.createForSector(
                sector,
                tariffGroup.color,
                sector.name,
                "",
                tariffGroupId,
                sector.seats.map { it.bounds },
                seatTickets
            )
            // The sector ticket is appended to the current selection without removing tickets
            // already held in that sector.
            sendWish(Wish.SetTicketsWish(state.value.selectedTickets + ticket))
            // The analytics total is the default price times the seat count. For example, 40 seats
            // at 500.0 report 20000.0.
            val params = SchemeAnalytics.addFullSectorScheme(
                sector.name,
                seatTickets.size,
                tariffGroup.defaultTariff.price * seatTickets.size
            )
            sendWish(Wish.SendAnalyticsWish(params))
        }
    }

    fun proceedToCheckout() {
        // The auth dialog is shown instead of checkout, and nothing is launched in that case.
        if (needsAuth(event)) {
            sendWish(Wish.SetAuthRequiredDialogWish(true))
            return
        }
        viewModelScope.launch {
            val selectedTickets = state.value.selectedTickets
            val eventId = state.value.eventData.eventId
            val sectorsPass = state.value.sectorsPass
            val cartTickets = buildCartTickets(selectedTickets, eventId, sectorsPass)
            // A held promocode is dropped when the first cart ticket belongs to another sector.
            // This calls first() on cartTickets, which throws on an empty selection while a
            // promocode is held.
            ralreTraFeature.selectedPromocode?.let { access ->
                if (cartTickets.first().sectorId != access.sectorId) {
                    ralreTraFeature.selectedPromocode = null
                }
            }
            ralreTraFeature.selectedPromocode?.let { access ->
                kmpPrefs.savePromocode(access.promocodeDTO.description)
            }
            // Totals for analytics only. For example, a SeatsStep of 3 seats at 1000.0 plus one
            // TariffStep at 500.0 gives 4 tickets and 3500.0.
            var totalPrice = 0.0
            var ticketsCount = 0
            for (ticket in selectedTickets) {
                when (val type = ticket.type) {
                    is SaleStep.SeatsStep -> {
                        ticketsCount += type.tickets.size
                        // A SeatsStep is priced by its first ticket's tariff times its size, so
                        // every seat in it is counted at that one price.
                        totalPrice += type.tickets.first().tariff.price * type.tickets.size
                    }

                    is SaleStep.TariffStep -> {
                        ticketsCount++
                        totalPrice += type.tariff.price
                    }

                    is SaleStep.SectorStep -> {
                        ticketsCount += type.tickets.size
                        for (seat in type.tickets) {
                            totalPrice += seat.tariff.price
                        }
                    }

                    is SaleStep.TicketStep -> {
                        ticketsCount++
                        totalPrice += type.tariff.price
                    }
                }
            }
            val checkoutStarted = SchemeAnalytics.tapBuyTicketsScheme(eventId.toLong(), event.slug, ticketsCount, totalPrice)
            val checkoutConfirmed = SchemeAnalytics.addTicketsToCart(eventId, event.slug, ticketsCount, totalPrice)
            // The ecommerce event gets an empty order whose only filled field is pricing.total.
            analytics.logEcommerceEvent(ECommerceEventFactory.beginCheckout(event, OrderDTO.empty.copy(pricing = OrderPricingDTO.empty.copy(total = totalPrice))))
            sendWish(Wish.SendAnalyticsWish(checkoutStarted))
            sendWish(Wish.SendAnalyticsWish(checkoutConfirmed))
            // The sheet itself is opened by the OpenTicketsSheetWish reducer, which also re-checks
            // insurance before sending the effect.
            sendWish(Wish.OpenTicketsSheetWish(cartTickets))
        }
    }

    /**
     * Called from the SetTicketsWish reducer with the new tickets but the state from before they
     * are stored, so sectorsPass and event come from that earlier state. The result comes back
     * only as SetInsuranceWish or CalculateOrderErrorWish tagged with this call's version.
     */
    fun calculateOrder(tickets: List<SchemeTicket>, state: State) {
        orderJob?.cancel()
        // The old job is cancelled and the version bumped before the empty check. Clearing the
        // selection therefore still makes any in-flight result for the earlier selection stale.
        val version = ++orderVersion

        if (tickets.isEmpty()) return

        // The first payment method of the event is used, and it is null when the event lists none.
        val selectedPaymentMethod = state.event.paymentMethods.firstOrNull()

        val selectTickets = buildCartTickets(
            tickets = tickets,
            eventId = state.eventData.eventId,
            sectorsPass = state.sectorsPass,
        )

        // Build OrderDTO for API
        val orderTickets = selectTickets.flatMap { ticket ->
            val quantity =
                ticket.priceGroups.firstOrNull()?.quantity
                    ?: 1
            // Each cart entry is expanded into as many order tickets as its first price group's
            // quantity, or 1 if it has none. Every copy gets a new value from
            // CommonUtils.generateId(). For example, a grouped entrance entry with quantity 3
            // becomes three order tickets.
            List(quantity) {
                ticket.copy(CommonUtils.generateId()).toOrderTicket(
                    null
                ).copy(null)
            }
        }

        val emptyOrder = OrderDTO.empty
        // The first delivery type whose paymentMethodIds contain the chosen method id. With no
        // payment method, contains(null) is asked, so deliveryTypeId is normally null.
        val deliveryType = state.event.deliveryTypes
            .firstOrNull { deliveryType ->
                deliveryType.paymentMethodIds.contains(selectedPaymentMethod?.id)
            }
        // The promocode saved in kmpPrefs, set at checkout and cleared in removeTicket, is sent as
        // the promotion application.
        val promocode = kmpPrefs.promocode
        val promotionApplication = if (promocode != null) {
            OrderPromotionApplicationDTO(promocode, null, emptyList(), null, null)
        } else {
            null
        }
        // Customer fields come from the stored user, and each is an empty string when no user is
        // stored.
        val customer = OrderDTO.empty.customer.copy(
            lastName = kmpPrefs.user?.lastName ?: "",
            firstName = kmpPrefs.user?.firstName ?: "",
            phoneNumber = kmpPrefs.user?.phoneNumber ?: "",
            email = kmpPrefs.user?.email ?: "",
            subscribeToNews = kmpPrefs.isCaptchaDisabled,
            isPersonalDataAgreement = kmpPrefs.isMarketingAgreed,
        )
        val orderDTO = emptyOrder.copy(
            eventId = state.eventData.eventId,
            deliveryTypeId = deliveryType?.id,
            paymentMethodId = selectedPaymentMethod?.id,
            paymentMethod = selectedPaymentMethod?.name,
            isInsured = true,
            tickets = orderTickets,
            supplementaryServices = emptyList(),
            customer = customer,
            promotionApplication = promotionApplication,
            subscribeToNews = kmpPrefs.isCaptchaDisabled
        )

        // Only the insurance price is taken from a successful calculation. Failures go to the
        // reducer, which shows an error only if the version is still current.
        orderJob = viewModelScope.launch {
            when (val result = calculateOrderUseCase.calculateOrder(orderDTO)) {
                is Result2.Success -> {
                    sendWish(
                        Wish.SetInsuranceWish(
                            version = version,
                            insurancePrice = result.value.pricing?.insurancePrice
                        )
                    )
                }

                is Result2.Failure -> {
                    sendWish(Wish.CalculateOrderErrorWish(version, result.error))
                }
            }
        }
    }

    /**
     * Counts seats, not SchemeTicket entries: SeatsStep and SectorStep tickets count their ticket
     * lists, and every other ticket counts 1. For example, a SeatsStep of 4 plus two TariffStep
     * tickets gives 6, so with maxTickets 5 insurance is unavailable even when enabled.
     */
    fun isInsuranceAvailable(selectedTickets: List<SchemeTicket>, event: IxbeRiaDetailsDTO): Boolean =
        selectedTickets.sumOf {
            (it.type as? SaleStep.SeatsStep)?.tickets?.size
                ?: (it.type as? SaleStep.SectorStep)?.tickets?.size
                ?: 1
        }.let { count ->
            event.insuranceSettings.enabled
                    && count <= event.insuranceSettings.maxTickets
        }

    private fun showSeatComment(seat: SeatDTO) {
        val commentStr = seat.comment
        // Only a non-empty seat comment produces a message, and it reaches the UI as an
        // Effect.ShowError through ShowMessageWish.
        if (!commentStr.isNullOrEmpty()) {
            val msg = context.getString(ResourceIdsSecondary.seatCommentFormat, seat.seatNumber, seat.comment)
            sendWish(Wish.ShowMessageWish(msg))
        }
    }

    /**
     * Draws the whole scheme into a 2x2 grid of ARGB_8888 bitmaps on the IO dispatcher. Tiles come
     * out row by row, top-left first, and a tile with a zero width or height is skipped, which
     * shifts the positions of the later tiles in the list. The tariff filter is read from
     * state.value, not from schemeData.
     */
    private suspend fun renderSchemeBitmaps(schemeData: SchemeData): List<Bitmap> {
        val width = schemeData.contentSize.width
        val height = schemeData.contentSize.height
        val maxHalfSide = max(width / 2f, height / 2f)
        // Tiles are scaled down so that each one fits into 2048 px
        val renderScale = (2048f / maxHalfSide).coerceAtMost(1f)
        val bitmaps = mutableListOf<Bitmap>()
        val startTime = System.currentTimeMillis()
        withContext(Dispatchers.IO) {
            val selectedTariffs = state.value.selectedTariffs
            val paint = Paint()
            paint.isAntiAlias = true
            // This is the stroke width of the first PathDecoration in the scheme, and 0 when there
            // is none. It is used to outline entrance sectors.
            val sectorStrokeWidth =
                schemeData.schemeDTO.decorations
                    .firstOrNull { it is Decoration.PathDecoration }
                    .let { it as? Decoration.PathDecoration }
                    ?.stroke
                    ?.width
                    ?: 0f
            // The scheme is drawn as a 2x2 grid of tiles
            for (row in 0 until 2) {
                for (column in 0 until 2) {
                    var right = width
                    // Integer division places each tile's edges. For a width of 1001, column 1
                    // starts at 500 while column 0 ends at 501, so the two columns overlap by one
                    // pixel and leave no seam.
                    val left = right / 2 * column
                    var bottom = height
                    val top = bottom / 2 * row
                    if (column == 0) {
                        right = right / 2 + 1
                    }
                    if (row == 0) {
                        bottom = bottom / 2 + 1
                    }
                    val tileHeight = bottom - top
                    val tileWidth = (right - left).toFloat()
                    val bitmapWidth = (tileWidth * renderScale).toInt()
                    val bitmapHeight = (tileHeight * renderScale).toInt()
                    if (bitmapWidth > 0 && bitmapHeight > 0) {
                        val bitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888)
                        val canvas = Canvas(bitmap)
                        // Scale first, then translate, so that scheme coordinates of this tile's
                        // top-left corner land at bitmap pixel 0,0.
                        canvas.scale(renderScale, renderScale)
                        canvas.translate(-left.toFloat(), -top.toFloat())
                        // The layers are drawn back to front: entrance sector fills, then other
                        // paths, then sector paths, then entrance sector outlines, then labels,
                        // and finally seats on top of everything.
                        for (sector in schemeData.entranceSectors) {
                            canvas.drawWhiteShape(sector, paint)
                        }
                        for (path in schemeData.otherPaths) {
                            canvas.drawDecoration(path, paint)
                        }
                        for (path in schemeData.sectorPaths) {
                            canvas.drawDecoration(path, paint)
                        }
                        for (sector in schemeData.entranceSectors) {
                            canvas.drawPath(sector, sectorStrokeWidth, selectedTariffs, paint)
                        }
                        for (text in schemeData.textDecorations) {
                            canvas.drawLabel(text, paint)
                        }
                        for (seat in schemeData.allSeats) {
                            canvas.drawSeat(seat, selectedTariffs, paint)
                        }
                        bitmaps.add(bitmap)
                    }
                }
            }
        }
        val elapsed = System.currentTimeMillis() - startTime
        Logger.tag("Bitmap").debug("bitmaps process time: $elapsed, scale: $renderScale")
        return bitmaps
    }

    /**
     * Returns the bottom-right corner of the drawable content: the largest right and bottom edges
     * over all seats, entrance sectors and path decorations, plus 200 on each axis. Text
     * decorations do not count. For example, a farthest seat edge of 1800 across and 950 down
     * gives Offset(2000, 1150). Starting from Offset.Zero keeps both values at 0 or above.
     */
    fun computeSchemeBounds(seatMap: SeatMap): Offset {
        var maxCoords = Offset.Zero
        seatMap.sectors
            .forEach { sector ->
                when (sector) {
                    is Sector.SeatedSector -> {
                        sector.seats.forEach { seat ->
                            val bounds = seat.bounds
                            maxCoords =
                                maxCoords.copy(
                                    x = bounds.right.coerceAtLeast(maxCoords.x),
                                    y = bounds.bottom.coerceAtLeast(maxCoords.y),
                                )
                        }
                    }

                    is Sector.SectorInfo -> {
                        maxCoords =
                            maxCoords.copy(
                                x = sector.bounds.right.coerceAtLeast(maxCoords.x),
                                y = sector.bounds.bottom.coerceAtLeast(maxCoords.y),
                            )
                    }
                }
            }

        for (decor in seatMap.decorations) {
            when (decor) {
                is Decoration.PathDecoration -> {
                    val bounds = decor.bounds
                    maxCoords =
                        maxCoords.copy(
                            x = bounds.right.coerceAtLeast(maxCoords.x),
                            y = bounds.bottom.coerceAtLeast(maxCoords.y),
                        )
                }

                is Decoration.TextDecoration -> {}
            }
        }

        // Добавляем отступ
        val padding = 200f

        val x = maxCoords.x + padding
        val y = maxCoords.y + padding

        return Offset(x, y)
    }

    fun onCaptchaTokenReceived(token: String) {
        viewModelScope.launch {
            // A verified token reloads the event with the current id and date. That goes through
            // LoadEventWish, which also clears the selection. A failure is only logged.
            when (val result = captchaUseCase.verify(httpClient, token)) {
                is Result2.Success -> {
                    val eventData = state.value.eventData
                    sendWish(Wish.LoadEventWish(eventData.eventId, eventData.date))
                }

                is Result2.Failure -> {
                    Logger.error(result.error.cause, "Error fetching captcha token")
                }
            }
        }
    }

    fun onSectorSelected(sector: Sector.SectorInfo) {
        viewModelScope.launch {
            // This limit counts SchemeTicket entries, not seats, against the constructor event's
            // maximum.
            val ticketsLeft = event.maxTicketsCountToBuy - state.value.selectedTickets.size
            if (ticketsLeft <= 0) {
                sendWish(Wish.MaxTicketsReachedWish)
                return@launch
            }
            if (sector.isDisabled) {
                Logger.info("sector ${sector.name} is disabled!")
                return@launch
            }
            val selectedTickets = state.value.selectedTickets
            // A null result from the access feature ends the selection here.
            if (ralreTraFeature.onSectorSelected(event.id, sector, selectedTickets) == null) {
                return@launch
            }
            // Only the tariff groups listed on this sector are kept.
            val tariffGroups = state.value.schemeData.schemeDTO.tariffGroups
                .filterKeys { sector.tariffGroupIds.contains(it) }
                .values
                .toList()
            // With one group and one tariff, the user only picks a count. Otherwise a tariff
            // dialog is shown, restricted to that one group when there is a single group, or
            // listing all the sector's groups when there are several.
            if (tariffGroups.size == 1) {
                val tariffGroup = tariffGroups.first()
                if (tariffGroup.tariffs.size == 1) {
                    // The dialog's current count is the larger of the tickets already held in this
                    // sector and the sector capacity. For example, 2 held and capacity 4 give 4.
                    val currentCount = selectedTickets.count { it.sectorId == sector.id }
                    val dialogData = TicketCountSelectionDialogData(
                        sector,
                        currentCount.coerceAtLeast(sector.capacity),
                        ticketsLeft,
                        tariffGroups.first().defaultTariff.price
                    )
                    sendWish(Wish.ShowTicketCountDialogWish(dialogData))
                    val params = SchemeAnalytics.openCountOfTicketsDialog(state.value.eventData.eventId)
                    sendWish(Wish.SendAnalyticsWish(params))
                } else {
                    val selected = state.value.selectedTickets.groupEntranceTickets(
                        sector.id,
                        tariffGroups
                    )
                    val dialogData = EntranceTariffSelectionDialogData(
                        sector,
                        listOf(tariffGroup),
                        selected,
                        ticketsLeft + selected.sumQuantities()
                    )
                    sendWish(Wish.ShowEntranceTariffDialogWish(dialogData))
                }
            } else {
                val selected = state.value.selectedTickets.groupEntranceTickets(
                    sector.id,
                    tariffGroups
                )
                val dialogData = EntranceTariffSelectionDialogData(
                    sector,
                    tariffGroups,
                    selected,
                    ticketsLeft + selected.sumQuantities()
                )
                sendWish(Wish.ShowEntranceTariffDialogWish(dialogData))
            }
        }
    }

    /**
     * Toggles a seat. If a ticket already holds the seat, the seat is removed; otherwise it is
     * added after checking the limit, the sector state, access, the tariff group and the sale
     * type.
     */
    fun onSeatSelected(seat: SeatDTO, sectorId: Int) {
        viewModelScope.launch {
            val selectedTickets = state.value.selectedTickets
            val sector = state.value.schemeData.schemeDTO.sectors
                .filterIsInstance<Sector.SeatedSector>()
                .firstOrNull { it.id == sectorId }
            if (sector == null) {
                Logger.error("sector is null!")
                return@launch
            }
            val existingTicket = selectedTickets
                .filter { it.sectorId == sectorId }
                .firstOrNull {
                    // A ticket counts as already holding this seat if it is the seat's own ticket or
                    // lists the seat among its seats. For SeatsStep tickets, an id containing the
                    // sector id also matches, because one such ticket covers the whole sector.
                    (it.type is SaleStep.TicketStep && it.ticketId == seat.seatId) ||
                        (it.type as? SaleStep.SectorStep)?.tickets?.any { t -> t.ticketId == seat.seatId } == true ||
                        (it.type is SaleStep.SeatsStep && it.key.contains(sectorId.toString()))
                }
            if (existingTicket != null) {
                // In an all-seats-only sector, tapping any held seat asks to remove the whole
                // sector rather than one seat.
                if (sector.saleType == SectorSaleTypeDTO.ALL_SEATS_ONLY) {
                    val tariffGroupId = seat.tariffGroupId
                    if (tariffGroupId != null) {
                        sendWish(
                            Wish.ShowRemoveAllSeatsDialogWish(
                                sector.id,
                                sector.name,
                                tariffGroupId,
                                sector.seatCount
                            )
                        )
                        return@launch
                    }
                    Logger.error("TariffGroupId is null!")
                    return@launch
                }
                var updatedTicket: SchemeTicket? = null
                val type = existingTicket.type
                // A sector ticket with more than one seat loses only this seat and its bounds. Any
                // other matching ticket is removed whole.
                if (type is SaleStep.SectorStep && type.tickets.size > 1) {
                    val bounds = existingTicket.bounds - seat.bounds
                    val seats = type.tickets.filter { it.ticketId != seat.seatId }
                    updatedTicket = existingTicket.copy(type = type.copy(tickets = seats), bounds = bounds)
                }
                val tickets = if (updatedTicket != null) {
                    selectedTickets - existingTicket + updatedTicket
                } else {
                    selectedTickets - existingTicket
                }
                sendWish(Wish.SetTicketsWish(tickets))
                sendWish(Wish.SendAnalyticsWish(SchemeAnalytics.deleteTicketScheme()))
            } else {
                val ticketsCount = state.value.selectedTickets.size
                var seatsCount = 0
                for (ticket in state.value.selectedTickets) {
                    val type = ticket.type
                    seatsCount += if (type is SaleStep.SectorStep) {
                        type.tickets.size
                    } else if (type is SaleStep.SeatsStep) {
                        type.tickets.size
                    } else {
                        1
                    }
                }
                // In an all-seats-only sector, picking one seat brings in the rest, so seatCount -
                // 1 more seats are counted ahead of time.
                val countToCheck = if (sector.saleType == SectorSaleTypeDTO.ALL_SEATS_ONLY) {
                    seatsCount + (sector.seatCount - 1)
                } else {
                    seatsCount
                }
                // An all-seats-only sector is let through when nothing is selected yet, even if it
                // is larger than the limit. For example, with a maximum of 10 and an empty
                // selection, a 12-seat all-seats sector gives countToCheck 11 but still passes.
                // With 3 seats held in an ordinary sector, 3 < 10 also passes.
                if (countToCheck >= state.value.eventData.maxTicketsToBuy &&
                    (ticketsCount != 0 || sector.saleType != SectorSaleTypeDTO.ALL_SEATS_ONLY)
                ) {
                    sendWish(Wish.MaxTicketsReachedWish)
                    return@launch
                }
                if (sector.isDisabled) {
                    Logger.info("Sector ${sector.name} is disabled")
                    return@launch
                }
                if (ralreTraFeature.onSectorSelected(event.id, sector, selectedTickets, seat) == null) {
                    return@launch
                }
                val tariffGroupId = seat.tariffGroupId
                if (tariffGroupId == null) {
                    Logger.error("TariffGroupId is null!")
                    return@launch
                }
                // The lookup uses the same non-null value checked just above.
                val tariffGroup = state.value.schemeData.schemeDTO.tariffGroups[seat.tariffGroupId]
                if (tariffGroup == null) {
                    Logger.error("tariffGroup is null!")
                    return@launch
                }
                if (sector.saleType == SectorSaleTypeDTO.ALL_SEATS_ONLY) {
                    sendWish(
                        Wish.ShowAllSeatsDialogWish(
                            sector.id,
                            sector.name,
                            tariffGroupId,
                            sector.seatCount
                        )
                    )
                    return@launch
                }
                if (tariffGroup.tariffs.size == 1) {
                    // Seats in sectors with a capacity above 1 are merged through
                    // addSeatToTickets. Otherwise each seat becomes its own ticket.
                    val tickets = if (sector.capacity > 1) {
                        selectedTickets.addSeatToTickets(seat, sector, tariffGroup.defaultTariff)
                    } else {
                        val ticket = SchemeTicket.createForSingleSeat(
                            seat.seatId,
                            sector,
                            tariffGroup.color,
                            seat.displayName,
                            sector.name,
                            tariffGroupId,
                            tariffGroup.defaultTariff,
                            seat.rowNumber,
                            seat.seatNumber,
                            seat.rowName,
                            seat.seatName,
                            seat.bounds
                        )
                        selectedTickets + ticket
                    }
                    sendWish(Wish.SetTicketsWish(tickets))
                    showSeatComment(seat)
                    val params = SchemeAnalytics.addTicketScheme(
                        "${seat.rowNumber} ${seat.rowName}, ${seat.seatNumber} ${seat.seatName}",
                        sector.name,
                        tariffGroup.defaultTariff.price
                    )
                    sendWish(Wish.SendAnalyticsWish(params))
                } else {
                    // With several tariffs the seat is not added yet. The dialog's answer arrives
                    // as SelectSeatTariffWish and goes to onSeatTariffSelected.
                    sendWish(Wish.ShowSeatTariffDialogWish(seat, sector, tariffGroup))
                }
            }
        }
    }

    /**
     * True only when the event requires auth and kmpPrefs.isMarketingAgreed is false.
     */
    fun needsAuth(event: IxbeRiaDetailsDTO) =
        !kmpPrefs.isMarketingAgreed && event.isAuthRequired

    fun loadEventIxbeRia(eventId: Int) {
        // The page kit request runs on the IO dispatcher, and its result is handed to
        // onEventIxbeRiaLoaded.
        viewModelScope.launch(Dispatchers.IO) {
            when (val result = eventIxbeRiaUseCase(eventId)) {
                is Result2.Success -> onEventIxbeRiaLoaded(result.value)
                is Result2.Failure -> sendWish(Wish.ShowErrorWish(result.error.cause))
            }
        }
    }

    /**
     * Fetches the event's sale data and combines it with the scheme into a SeatMap. Network errors
     * set State.exc through ShowErrorWish. Any other failure reports analytics and emits
     * Effect.ShowSchemeError, so the screen's loading flag stays as it was.
     */
    private fun loadBrataTec(eventId: Int, scheme: SchemeResponseBody, tickets: List<CartTicketDTO>) {
        brataTecJob?.cancel()
        brataTecJob = viewModelScope.launch {
            when (val result = brataTecUseCase(eventId)) {
                is Result2.Success -> {
                    val seatMap = scheme.buildSeatMap(context, result.value)
                    applySeatMap(seatMap, tickets)
                }

                is Result2.Failure -> {
                    val error: Throwable = result.error
                    Logger.tag("scheme").error(error, "Failed to load scheme")

                    if (CommonUtils.isNetworkError(error)) {
                        sendWish(Wish.ShowErrorWish(error))
                    } else {
                        val cityDomain = kmpPrefs.city
                            ?.domain
                            .orEmpty()
                        val schemeError = error.message.orEmpty()
                        val params = SchemeAnalytics.globalHallSchemeFail(
                            state.value.eventData.eventId.toLong(),
                            state.value.event.slug,
                            state.value.eventData.title,
                            cityDomain,
                            schemeError,
                        )
                        sendWish(Wish.SendAnalyticsWish(params))
                        sendWish(Wish.ShowSchemeErrorWish)
                    }
                }
            }
        }
    }

    /**
     * Converts the page-kit result into event details with fresh sale data. EventLoadedWish then
     * stores them and, in the reducer, starts LoadEventWish for the new id and date.
     */
    private fun onEventIxbeRiaLoaded(eventIxbeRia: EventIxbeRiaDTO) {
        brataTecJob?.cancel()
        brataTecJob = viewModelScope.launch {
            when (val brataTecResult = brataTecUseCase(eventIxbeRia.event.id)) {
                is Result2.Success -> {
                    val event = eventIxbeRia.toIxbeRiaDetails(brataTecResult.value)
                    val eventData = EventData(
                        eventId = event.id,
                        title = event.name,
                        date = formatEventDateAndTime(DateRangeMapper.toEventDates(event.date)),
                        eventBuckets = event.eventBuckets,
                        events = event.events,
                        maxTicketsToBuy = event.maxTicketsCountToBuy
                    )
                    sendWish(Wish.EventLoadedWish(eventData, event))
                    sendWish(Wish.EventLoadedWish(eventData, event))
                }

                is Result2.Failure -> {
                    sendWish(Wish.ShowErrorWish(brataTecResult.error.cause))
                }
            }
        }
    }

    /**
     * Loads the scheme on the IO dispatcher, then hands it to loadBrataTec. A RepeatRequestError
     * is retried every second with no limit, and each retry cancels the job it runs in before
     * starting a new one, so only one scheme request is tracked.
     */
    private fun loadScheme(eventId: Int, tickets: List<CartTicketDTO>) {
        schemeJob?.cancel()
        schemeJob = viewModelScope.launch(Dispatchers.IO) {
            when (val result = schemeUseCase.fetchScheme(eventId)) {
                is Result2.Success ->
                    loadBrataTec(eventId, result.value, tickets)

                is Result2.Failure -> {
                    val error: Throwable = result.error
                    Logger.tag("scheme").error(error, "Failed to load scheme")

                    // Every error other than RepeatRequestError ends the chain, handled the same
                    // way as in loadBrataTec.
                    if (error !is AppError.RepeatRequestError) {
                        if (CommonUtils.isNetworkError(error)) {
                            sendWish(Wish.ShowErrorWish(error))
                        } else {
                            val cityDomain = kmpPrefs.city
                                ?.domain
                                .orEmpty()
                            val schemeError = error.message.orEmpty()
                            val params = SchemeAnalytics.globalHallSchemeFail(
                                state.value.eventData.eventId.toLong(),
                                state.value.event.slug,
                                state.value.eventData.title,
                                cityDomain,
                                schemeError,
                            )
                            sendWish(Wish.SendAnalyticsWish(params))
                            sendWish(Wish.ShowSchemeErrorWish)
                        }
                    } else {
                        delay(1000L)
                        loadScheme(eventId, tickets)
                    }
                }
            }
        }
    }

    /**
     * Builds the SchemeData for a new SeatMap. It fits the padded bounds to the stored canvas size
     * and splits the items into the lists the renderer draws, then replaces the scheme and
     * restores the cart tickets.
     */
    private suspend fun applySeatMap(seatMap: SeatMap, tickets: List<CartTicketDTO>) {
        val maxCoords = computeSchemeBounds(seatMap)
        // If no SetCanvasSizeWish has arrived yet, the size is IntSize.Zero and the initial scale
        // comes out as 0.
        val canvasSize = state.value.schemeData.canvasSize
        // The scheme is fitted to the canvas by the smaller axis scale and centred on both axes. For
        // example, a 1080x1920 canvas and 2200x1200 bounds give scale 0.49 and offsetY =
        // -(1200*0.49/2) + 960 ≈ 666.
        val scaleX = canvasSize.width / maxCoords.x
        val scaleY = canvasSize.height / maxCoords.y
        val initialScale = min(scaleX, scaleY)
        val offsetY = -(maxCoords.y * initialScale / 2) + canvasSize.height / 2
        val offsetX = -(maxCoords.x * initialScale / 2) + canvasSize.width / 2
        val initialOffset = Offset(offsetX, offsetY)
        // The content size truncates the padded float bounds to whole pixels.
        val contentSize = IntSize(maxCoords.x.toInt(), maxCoords.y.toInt())
        val allSeats = seatMap.sectors
            .filterIsInstance<Sector.SeatedSector>()
            .flatMap { it.seats }
        val paths = seatMap.decorations.filterIsInstance<Decoration.PathDecoration>()
        val sectorPaths = paths.filter { it.isSector }
        val otherPaths = paths.filter { !it.isSector }
        val textDecorations = seatMap.decorations.filterIsInstance<Decoration.TextDecoration>()
        val entranceSectors = seatMap.sectors.filterIsInstance<Sector.SectorInfo>()
        val sectorStrokeWidth = paths.firstOrNull()?.stroke?.width ?: 0f
        val schemeData = state.value.schemeData.copy(
            schemeDTO = seatMap,
            contentSize = contentSize,
            initialOffset = initialOffset,
            maxCoords = maxCoords,
            initialScale = initialScale,
            allSeats = allSeats,
            sectorPaths = sectorPaths,
            otherPaths = otherPaths,
            textDecorations = textDecorations,
            entranceSectors = entranceSectors,
            sectorStrokeWidth = sectorStrokeWidth,
        )
        // Only large schemes are pre-rendered into bitmaps
        val bitmaps = if (seatMap.itemCount <= 1000) {
            emptyList()
        } else {
            renderSchemeBitmaps(schemeData)
        }
        // Seat size is 1.5 dp converted to pixels, the same on both axes.
        val seatSize = 1.5f.dpToPx()
        sendWish(Wish.SchemeLoadedWish(schemeData.copy(bitmaps = bitmaps, seatSize = Size(seatSize, seatSize))))
        // This is sent after SchemeLoadedWish so that, reduced in order, the state already holds
        // the new seat map that restoreTickets reads.
        sendWish(Wish.RestoreTicketsWish(tickets))
    }

    /**
     * Returns the next state for each wish. Many branches also start work, such as coroutines or
     * further wishes, whose results come back later as new wishes.
     */
    override fun reduceWish(wish: Wish): State {
        val value = state.value
        return when (wish) {
            is Wish.LoadEventWish -> {
                // Cancelling and bumping the version makes any pending insurance result for the
                // previous selection stale.
                orderJob?.cancel()
                orderVersion++
                loadScheme(wish.eventId, wish.tickets)
                // The selection, insurance, tariff filter, date dialog and error are reset.
                // Tickets carried by the wish are put back later by RestoreTicketsWish.
                value.copy(
                    loading = true,
                    eventData = value.eventData.copy(eventId = wish.eventId, date = wish.date),
                    selectedTickets = emptyList(),
                    insurancePrice = null,
                    isInsuranceButtonVisible = true,
                    isInsuranceSheetVisible = false,
                    selectedTariffs = emptySet(),
                    showDateSelectionDialog = false,
                    incompleteSaleStepData = null,
                    exc = null,
                )
            }

            is Wish.EventLoadedWish -> {
                // A new event id or date reloads the scheme through LoadEventWish.
                sendWish(Wish.LoadEventWish(wish.eventData.eventId, wish.eventData.date))
                value.copy(eventData = wish.eventData, event = wish.event)
            }

            is Wish.SelectDateWish -> {
                loadEventIxbeRia(wish.eventId)
                value.copy(loading = true)
            }

            is Wish.CaptchaTokenWish -> {
                onCaptchaTokenReceived(wish.token)
                value.copy(handlingCaptcha = false)
            }

            is Wish.AddTariffFilterWish -> {
                // state.value is written before rendering because renderSchemeBitmaps reads
                // selectedTariffs from state.value, not from the SchemeData it is given.
                // SetBitmapsWish clears filterLoading when rendering ends.
                val updated = value.copy(filterLoading = true, selectedTariffs = value.selectedTariffs + wish.tariffId)
                state.value = updated
                loadSchemeBitmaps(updated.schemeData)
                updated
            }

            is Wish.RemoveTariffFilterWish -> {
                val updated = value.copy(filterLoading = true, selectedTariffs = value.selectedTariffs - wish.tariffId)
                state.value = updated
                loadSchemeBitmaps(updated.schemeData)
                updated
            }

            is Wish.SetCanvasSizeWish ->
                value.copy(schemeData = value.schemeData.copy(canvasSize = wish.canvasSize))

            is Wish.SchemeLoadedWish ->
                value.copy(loading = false, schemeData = wish.schemeData)

            is Wish.SetBitmapsWish ->
                value.copy(filterLoading = false, schemeData = value.schemeData.copy(bitmaps = wish.newBitmap))

            is Wish.SelectSectorWish -> {
                onSectorSelected(wish.sector)
                value
            }

            is Wish.SelectSeatWish -> {
                onSeatSelected(wish.seat, wish.sectorId)
                value
            }

            is Wish.SetTicketsWish -> {
                // calculateOrder receives the state from before this update, together with the new
                // tickets.
                calculateOrder(wish.tickets, value)
                // A sector ticket with fewer seats than its capacity marks the sale as incomplete.
                // For example, 2 seats in a capacity-4 sector give
                // IncompleteSaleStepData(typeName, 4).
                val incompleteTicket = wish.tickets.firstOrNull {
                    val type = it.type
                    type is SaleStep.SectorStep && type.tickets.size < type.sector.capacity
                }
                val incompleteSaleStepData = if (incompleteTicket != null) {
                    IncompleteSaleStepData(
                        incompleteTicket.typeName,
                        incompleteTicket.type.sector.capacity
                    )
                } else {
                    null
                }
                // Add-to-cart is tracked only when the number of SchemeTicket entries grows, so
                // merging a seat into an existing ticket is not tracked.
                if (wish.tickets.size > value.selectedTickets.size) {
                    evroTor.trackAddToCart(value.event.id, kmpPrefs.city?.name ?: "")
                }
                // The insurance price is cleared until the new calculation answers. Insurance
                // stays on only if it is still available, and the button is forced visible when
                // the selection becomes empty.
                value.copy(
                    selectedTickets = wish.tickets,
                    isInsured = value.isInsured && isInsuranceAvailable(wish.tickets, value.event),
                    insurancePrice = null,
                    isInsuranceButtonVisible = wish.tickets.isEmpty() || value.isInsuranceButtonVisible,
                    incompleteSaleStepData = incompleteSaleStepData,
                )
            }

            is Wish.SetInsuranceSheetVisibleWish ->
                value.copy(isInsuranceSheetVisible = wish.visible)

            is Wish.SetInsuredWish -> {
                // Insurance can be turned on only with a known price above 0 and an available
                // selection.
                val insured = wish.insured &&
                    (value.insurancePrice ?: 0.0) > 0.0 &&
                    isInsuranceAvailable(value.selectedTickets, value.event)
                value.copy(isInsured = insured, isInsuranceSheetVisible = false)
            }

            is Wish.SetInsuranceWish -> {
                // For a current version, a null price keeps the button's visibility. A price above
                // 0 on an available selection is stored and shows the button, for example 150.0
                // with 3 tickets and a maximum of 5. A price of 0.0 clears the price and hides the
                // button.
                if (wish.version == orderVersion) {
                    val insurancePrice = wish.insurancePrice?.takeIf {
                        it > 0.0 && isInsuranceAvailable(value.selectedTickets, value.event)
                    }
                    val buttonVisible = if (wish.insurancePrice == null) {
                        value.isInsuranceButtonVisible
                    } else {
                        wish.insurancePrice > 0.0 && insurancePrice != null
                    }
                    value.copy(
                        isInsured = value.isInsured && insurancePrice != null,
                        insurancePrice = insurancePrice,
                        isInsuranceButtonVisible = buttonVisible,
                    )
                } else {
                    value
                }
            }

            is Wish.CalculateOrderErrorWish -> {
                // Only the current calculation shows an error. Stale failures are dropped without
                // logging.
                if (wish.version == orderVersion) {
                    Logger.error(wish.error)
                    val message = context.getString(ResourceIdsSecondary.orderCalculationError)
                    sendEffect(Effect.ShowError(message))
                }
                value
            }

            is Wish.RemoveTicketWish -> {
                removeTicket(wish.id)
                value
            }

            is Wish.ShowAllSeatsDialogWish ->
                value.copy(
                    allSeatsDialogData = AllSeatsDialogData(
                        wish.sectorId,
                        wish.tariffGroupId,
                        wish.sectorName,
                        wish.ticketCount
                    )
                )

            is Wish.ShowRemoveAllSeatsDialogWish ->
                value.copy(
                    removeAllSeatsDialogData = AllSeatsDialogData(
                        wish.sectorId,
                        wish.tariffGroupId,
                        wish.sectorName,
                        wish.ticketCount
                    )
                )

            is Wish.AddAllSeatsWish -> {
                addAllSeats(wish.sectorId, wish.tariffGroupId)
                value.copy(allSeatsDialogData = null)
            }

            is Wish.RemoveSectorTicketsWish -> {
                removeSectorTickets(wish.sectorId)
                value.copy(removeAllSeatsDialogData = null)
            }

            is Wish.ShowSeatTariffDialogWish ->
                value.copy(
                    seatTariffSelectionDialogData = SeatTariffSelectionDialogData(
                        wish.seat,
                        wish.sector,
                        wish.tariffGroup
                    )
                )

            is Wish.SelectSeatTariffWish -> {
                onSeatTariffSelected(wish.seat, wish.sector, wish.tariff)
                value.copy(seatTariffSelectionDialogData = null)
            }

            is Wish.ShowEntranceTariffDialogWish ->
                value.copy(entranceTariffSelectionDialogData = wish.dialogData)

            is Wish.ShowTicketCountDialogWish ->
                value.copy(ticketCountSelectionDialogData = wish.dialogData)

            is Wish.SetTicketCountWish -> {
                onTicketCountSelected(wish.sector, wish.count)
                value.copy(ticketCountSelectionDialogData = null)
            }

            is Wish.CheckoutWish -> {
                proceedToCheckout()
                value
            }

            is Wish.OpenTicketsSheetWish -> {
                // Insurance is re-checked against the current selection, so a stored isInsured is
                // not passed on when the limit is exceeded.
                val insured = value.isInsured && isInsuranceAvailable(value.selectedTickets, value.event)
                sendEffect(Effect.ShowTicketsSheet(value.event, wish.tickets, value.promocodeLocked, insured))
                value
            }

            is Wish.SelectEntranceTariffsWish -> {
                onEntranceTariffsSelected(wish.sector, wish.selected)
                value.copy(entranceTariffSelectionDialogData = null)
            }

            is Wish.MaxTicketsReachedWish -> {
                sendEffect(Effect.MaxTicketsReached)
                value
            }

            is RalreTraFeature.RalreTraWish ->
                ralreTraFeature.reduce(wish, value)

            is Wish.ShowDateSelectionWish ->
                value.copy(showDateSelectionDialog = true)

            is Wish.DismissDialogsWish ->
                value.copy(
                    allSeatsDialogData = null,
                    removeAllSeatsDialogData = null,
                    seatTariffSelectionDialogData = null,
                    entranceTariffSelectionDialogData = null,
                    ticketCountSelectionDialogData = null,
                    showDateSelectionDialog = false,
                )

            is Wish.SendAnalyticsWish -> {
                sendAnalytics(wish.event)
                value
            }

            is Wish.ShowErrorWish ->
                value.copy(loading = false, exc = wish.exc)

            is Wish.RetryWish -> {
                val eventData = value.eventData
                sendWish(Wish.LoadEventWish(eventData.eventId, eventData.date))
                value
            }

            is Wish.ShowSchemeErrorWish -> {
                sendEffect(Effect.ShowSchemeError)
                value
            }

            is Wish.SetAuthRequiredDialogWish ->
                value.copy(showAuthRequiredDialog = wish.show)

            is Wish.RestoreTicketsWish -> {
                // restoreTickets runs inside the reducer and rebuilds tickets from the seat map
                // stored at this moment.
                restoreTickets(value.schemeData.schemeDTO, wish.tickets)
                value
            }

            is Wish.SetPromocodeLockedWish ->
                value.copy(promocodeLocked = wish.locked)

            is Wish.SetSectorPassWish -> {
                // A later password for the same sector replaces the earlier one.
                val sectorsPass = value.sectorsPass.toMutableMap()
                sectorsPass[wish.sectorId] = wish.sectorPass
                value.copy(sectorsPass = sectorsPass)
            }

            is Wish.ShowMessageWish -> {
                sendEffect(Effect.ShowError(wish.message))
                value
            }
        }
    }

    fun removeSectorTickets(sectorId: Int) {
        viewModelScope.launch {
            // Drops every ticket whose sale step belongs to the sector, whatever its type.
            val tickets = state.value.selectedTickets.filter { it.type.sector.id != sectorId }
            sendWish(Wish.SetTicketsWish(tickets))
        }
    }

    fun removeTicket(ticketId: String) {
        viewModelScope.launch {
            val selectedTickets = state.value.selectedTickets
            val ticket = selectedTickets.firstOrNull { it.key == ticketId } ?: return@launch
            // The sector capacity sets the group size for entrance tickets.
            val minTicketsCount = ticket.type.sector.capacity
            val remainingTickets = if (minTicketsCount > 1 && ticket.type is SaleStep.TariffStep) {
                // Tickets of such sectors are removed by whole groups
                val group = selectedTickets.filterTicketsByTariff(ticket)
                    .chunked(minTicketsCount)
                    .first()
                selectedTickets.filter { !group.contains(it) }
            } else {
                selectedTickets.filter { it.key != ticketId }
            }
            val promocodeSectorIds = viewState.value.schemeData.schemeDTO.sectors
                .filter { it.protectionType == SectorProtectionType.PROMOCODE }
                .map { it.id }
            // The saved promocode is cleared when the last ticket of a promocode-protected sector
            // leaves the selection.
            if (promocodeSectorIds.contains(ticket.sectorId) &&
                remainingTickets.none { it.sectorId == ticket.sectorId }
            ) {
                kmpPrefs.savePromocode(null)
            }
            sendWish(Wish.SetTicketsWish(remainingTickets))
        }
    }

    fun onSeatTariffSelected(seat: SeatDTO, sector: Sector.SeatedSector, tariff: TariffDTO) {
        viewModelScope.launch {
            // The seat is merged through addSeatToTickets with the chosen tariff. Then the seat
            // comment is shown, and tariff and add-ticket analytics are sent.
            val tickets = state.value.selectedTickets.addSeatToTickets(seat, sector, tariff)
            sendWish(Wish.SetTicketsWish(tickets))
            showSeatComment(seat)
            val tariffParams = SchemeAnalytics.selectTariffScheme(
                tariff.name,
                tariff.price,
                sector.name,
                "${seat.rowNumber} ${seat.rowName}, ${seat.seatNumber} ${seat.seatName}"
            )
            sendWish(Wish.SendAnalyticsWish(tariffParams))
            val ticketParams = SchemeAnalytics.addTicketScheme(
                "${seat.rowNumber} ${seat.rowName}, ${seat.seatNumber} ${seat.seatName}",
                sector.name,
                tariff.price
            )
            sendWish(Wish.SendAnalyticsWish(ticketParams))
        }
    }

    /**
     * Converts the selection into cart tickets. A sector password is passed as the comment of
     * every cart ticket from that sector, and null is passed when the sector has none.
     */
    private fun buildCartTickets(
        tickets: List<SchemeTicket>,
        eventId: Int,
        sectorsPass: Map<Int, String>,
    ): List<CartTicketDTO> {
        // Entrance tickets sharing a sector, tariff group and tariff collapse into one cart entry
        // whose quantity is the group size. All other tickets convert one by one.
        val entranceTickets = tickets
            .filter { it.type is SaleStep.TariffStep }
            .groupBy { Triple(it.sectorId, it.tariffGroupId, (it.type as SaleStep.TariffStep).tariff.id) }
            .map { (_, group) ->
                val sectorId = group.first().type.sector.id
                val sectorPass = if (sectorsPass.containsKey(sectorId)) sectorsPass[sectorId] else null
                // For example, three TariffStep tickets with the same sector, group and tariff
                // become one cart entry of quantity 3, built from the first ticket of the group.
                group.first().toCartTickets(eventId, group.size, sectorPass)
            }
            .flatten()
        val otherTickets = tickets
            .filter { it.type !is SaleStep.TariffStep }
            .map { ticket ->
                val sectorId = ticket.type.sector.id
                ticket.toCartTickets(
                    eventId,
                    comment = if (sectorsPass.containsKey(sectorId)) sectorsPass[sectorId] else null
                )
            }
            .flatten()
        // Non-entrance tickets come first in the result, followed by the grouped entrance entries.
        return otherTickets + entranceTickets
    }

    fun sendAnalytics(analyticsParams: EventParams) {
        viewModelScope.launch {
            analytics.logEvent(analyticsParams)
        }
    }

    /**
     * Re-renders the tiles on the IO dispatcher for the current tariff filter, and a newer call
     * cancels an older render.
     */
    fun loadSchemeBitmaps(schemeData: SchemeData) {
        bitmapsJob?.cancel()
        bitmapsJob = viewModelScope.launch(Dispatchers.IO) {
            val bitmaps = renderSchemeBitmaps(schemeData)
            sendWish(Wish.SetBitmapsWish(bitmaps))
        }
    }

    /**
     * Replaces every ticket in the sector with one entrance ticket per unit of each chosen tariff,
     * numbered from 1. A tariff with count 0 adds none, because 1..0 is empty.
     */
    fun onEntranceTariffsSelected(sector: Sector.SectorInfo, selected: List<SelectedTariff>) {
        viewModelScope.launch {
            val newTickets = buildList {
                for (selectedTariff in selected) {
                    for (index in 1..selectedTariff.count) {
                        add(
                            SchemeTicket.createForEntrance(
                                sector,
                                selectedTariff.color,
                                sector.name,
                                "${selectedTariff.tariffGroupName} / ${selectedTariff.tariff.name}",
                                selectedTariff.tariffGroupId,
                                selectedTariff.tariff,
                                index,
                                sector.bounds
                            )
                        )
                    }
                }
            }
            val tickets = state.value.selectedTickets.filter { it.sectorId != sector.id } + newTickets
            sendWish(Wish.SetTicketsWish(tickets))
        }
    }

    /**
     * A count above 0 replaces the sector's tickets with that many tickets at the default tariff
     * of the sector's first tariff group. A count of 0 or less just clears the sector. If the
     * sector has no tariff group ids, the lookup with a null key finds nothing and the method only
     * logs a warning.
     */
    fun onTicketCountSelected(sector: Sector.SectorInfo, count: Int) {
        viewModelScope.launch {
            val selectedTickets = state.value.selectedTickets
            if (count > 0) {
                val tariffGroupId = sector.tariffGroupIds.firstOrNull()
                val tariffGroup = state.value.schemeData.schemeDTO.tariffGroups[tariffGroupId]
                if (tariffGroup == null) {
                    Logger.warn("tariffGroup is null!")
                    return@launch
                }
                val newTickets = (1..count).map { index ->
                    SchemeTicket.createForEntrance(
                        sector,
                        sector.color,
                        sector.name,
                        tariffGroup.defaultTariff.name,
                        tariffGroup.id,
                        tariffGroup.defaultTariff,
                        index,
                        sector.bounds
                    )
                }
                val tickets = selectedTickets.filter { it.sectorId != sector.id } + newTickets
                sendWish(Wish.SetTicketsWish(tickets))
                val params = SchemeAnalytics.addTicketScheme("", sector.name, tariffGroup.defaultTariff.price)
                sendWish(Wish.SendAnalyticsWish(params))
            } else {
                val tickets = selectedTickets.filter { it.sectorId != sector.id }
                sendWish(Wish.SetTicketsWish(tickets))
            }
        }
    }

    /**
     * It rebuilds SchemeTickets from cart tickets against the given seat map and sends them as a
     * normal SetTicketsWish, so an order calculation runs as well.
     */
    fun restoreTickets(seatMap: SeatMap, tickets: List<CartTicketDTO>) {
        val restoredTickets = tickets.buildTicketsFromCart(seatMap)
        sendWish(Wish.SetTicketsWish(restoredTickets))
    }

    /**
     * Holds the data for both the add-whole-sector dialog and the remove-whole-sector dialog.
     */
    data class AllSeatsDialogData(
        val sectorId: Int,
        val tariffGroupId: Int,
        val sectorName: String,
        val ticketCount: Int,
    )

    /**
     * ticketCount is the most tickets the dialog may hand out for this sector, counting those
     * already held there.
     */
    class EntranceTariffSelectionDialogData(
        val sector: Sector.SectorInfo,
        val tariffGroups: List<TariffGroup>,
        val selected: List<SelectedTariff>,
        val ticketCount: Int,
    )

    interface Factory {
        fun create(event: IxbeRiaDetailsDTO): SeatSelectionViewModel
    }

    /**
     * Filled from the first sector ticket that is below capacity: the ticket's typeName and the
     * sector capacity.
     */
    class IncompleteSaleStepData(val sectorName: String, val count: Int)

    /**
     * Everything the scheme view needs in one value. It is filled by applySeatMap; canvasSize
     * comes from SetCanvasSizeWish and bitmaps from pre-rendering or a filter change.
     */
    data class SchemeData(
        val schemeDTO: SeatMap = SeatMap.empty,
        val bitmaps: List<Bitmap> = emptyList(),
        val canvasSize: IntSize = IntSize.Zero,
        val contentSize: IntSize = IntSize.Zero,
        val seatSize: Size = Size.Zero,
        val initialOffset: Offset = Offset.Zero,
        val maxCoords: Offset = Offset.Zero,
        val initialScale: Float = 1f,
        val allSeats: List<SeatDTO> = emptyList(),
        val sectorPaths: List<Decoration.PathDecoration> = emptyList(),
        val otherPaths: List<Decoration.PathDecoration> = emptyList(),
        val textDecorations: List<Decoration.TextDecoration> = emptyList(),
        val entranceSectors: List<Sector.SectorInfo> = emptyList(),
        val sectorStrokeWidth: Float = 0f,
    )

    data class SeatTariffSelectionDialogData(
        val seat: SeatDTO,
        val sector: Sector.SeatedSector,
        val tariffGroup: TariffGroup,
    )

    data class SectorProtectionDialogData(
        val loading: Boolean,
        val eventId: Int,
        val sector: Sector,
        val protectionType: SectorProtectionType?,
        val errors: List<String>? = null,
        val seat: SeatDTO? = null,
    )

    sealed interface Effect {

        class ShowTicketsSheet(
            val event: IxbeRiaDetailsDTO,
            val tickets: List<CartTicketDTO>,
            val promocodeLocked: Boolean,
            val insured: Boolean,
        ) : Effect

        object Close : Effect

        object Reset : Effect

        object Finish : Effect

        object MaxTicketsReached : Effect

        object Dismiss : Effect

        class ShowError(val message: String) : Effect

        object ShowSchemeError : Effect
    }

    data class State(
        val loading: Boolean = true,
        val filterLoading: Boolean = false,
        val handlingCaptcha: Boolean = false,
        val yandexCaptchaConfig: CaptchaParams,
        val eventData: EventData,
        val event: IxbeRiaDetailsDTO,
        val selectedTickets: List<SchemeTicket> = emptyList(),
        val isInsured: Boolean = false,
        val insurancePrice: Double? = null,
        val isInsuranceButtonVisible: Boolean = true,
        val isInsuranceSheetVisible: Boolean = false,
        val selectedTariffs: Set<Int> = emptySet(),
        val schemeData: SchemeData = SchemeData(),
        val promocodeLocked: Boolean = false,
        val allSeatsDialogData: AllSeatsDialogData? = null,
        val removeAllSeatsDialogData: AllSeatsDialogData? = null,
        val showAuthRequiredDialog: Boolean = false,
        val seatTariffSelectionDialogData: SeatTariffSelectionDialogData? = null,
        val entranceTariffSelectionDialogData: EntranceTariffSelectionDialogData? = null,
        val ticketCountSelectionDialogData: TicketCountSelectionDialogData? = null,
        val sectorProtectionDialogData: SectorProtectionDialogData? = null,
        val showDateSelectionDialog: Boolean = false,
        val incompleteSaleStepData: IncompleteSaleStepData? = null,
        val exc: Throwable? = null,
        val sectorsPass: Map<Int, String> = emptyMap(),
    ) {
        /**
         * Recomputed on every read, keeping only the enabled tariff groups.
         */
        val availableTariffGroups: Map<Int, TariffGroup>
            get() = schemeData.schemeDTO.tariffGroups.filterValues { it.enabled }
    }

    /**
     * maxTicketsToBuy carries the tickets still left for this selection, not the event's overall
     * maximum.
     */
    data class TicketCountSelectionDialogData(
        val sector: Sector.SectorInfo,
        val currentCount: Int,
        val maxTicketsToBuy: Int,
        val price: Double,
    )

    /**
     * Every change goes through reduceWish. RalreTraFeature.RalreTraWish values are handed to that
     * feature's reducer.
     */
    sealed interface Wish {

        class AddAllSeatsWish(val sectorId: Int, val tariffGroupId: Int) : Wish

        object CheckoutWish : Wish

        class SetInsuredWish(val insured: Boolean) : Wish

        class RemoveTariffFilterWish(val tariffId: Int) : Wish

        object DismissDialogsWish : Wish

        class SelectSectorWish(val sector: Sector.SectorInfo) : Wish

        class ShowErrorWish(val exc: Throwable) : Wish

        class SelectSeatWish(val seat: SeatDTO, val sectorId: Int) : Wish

        /**
         * version is the value orderVersion had when the calculation started.
         */
        class CalculateOrderErrorWish(val version: Int, val error: AppError) : Wish

        /**
         * tickets are cart entries that will be rebuilt on the new seat map once the scheme has
         * loaded.
         */
        class LoadEventWish(
            val eventId: Int,
            val date: String,
            val tickets: List<CartTicketDTO> = emptyList(),
        ) : Wish

        class OpenTicketsSheetWish(val tickets: List<CartTicketDTO>) : Wish

        class RemoveSectorTicketsWish(val sectorId: Int, val ticketCount: Int) : Wish

        class RemoveTicketWish(val id: String) : Wish

        object RetryWish : Wish

        class SelectDateWish(val eventId: Int, val date: String) : Wish

        class SelectSeatTariffWish(
            val seat: SeatDTO,
            val sector: Sector.SeatedSector,
            val tariff: TariffDTO,
        ) : Wish

        class AddTariffFilterWish(val tariffId: Int) : Wish

        class SetCanvasSizeWish(val canvasSize: IntSize) : Wish

        class EventLoadedWish(val eventData: EventData, val event: IxbeRiaDetailsDTO) : Wish

        /**
         * A null insurancePrice means the calculation returned no pricing or no insurance price.
         */
        class SetInsuranceWish(val version: Int, val insurancePrice: Double?) : Wish

        class SetPromocodeLockedWish(val locked: Boolean) : Wish

        class SchemeLoadedWish(val schemeData: SchemeData) : Wish

        class SetSectorPassWish(val sectorId: Int, val sectorPass: String) : Wish

        class SetTicketsWish(val tickets: List<SchemeTicket>) : Wish

        class CaptchaTokenWish(val token: String) : Wish

        class ShowAllSeatsDialogWish(
            val sectorId: Int,
            val sectorName: String,
            val tariffGroupId: Int,
            val ticketCount: Int,
        ) : Wish

        object ShowDateSelectionWish : Wish

        class ShowEntranceTariffDialogWish(val dialogData: EntranceTariffSelectionDialogData) : Wish

        object MaxTicketsReachedWish : Wish

        class ShowRemoveAllSeatsDialogWish(
            val sectorId: Int,
            val sectorName: String,
            val tariffGroupId: Int,
            val ticketCount: Int,
        ) : Wish

        class ShowSeatTariffDialogWish(
            val seat: SeatDTO,
            val sector: Sector.SeatedSector,
            val tariffGroup: TariffGroup,
        ) : Wish

        class ShowMessageWish(val message: String) : Wish

        class ShowTicketCountDialogWish(val dialogData: TicketCountSelectionDialogData) : Wish

        object ShowSchemeErrorWish : Wish

        class SetAuthRequiredDialogWish(val show: Boolean) : Wish

        class SetInsuranceSheetVisibleWish(val visible: Boolean) : Wish

        class SendAnalyticsWish(val event: EventParams) : Wish

        class SetBitmapsWish(val newBitmap: List<Bitmap>) : Wish

        class SelectEntranceTariffsWish(
            val sector: Sector.SectorInfo,
            val selected: List<SelectedTariff>,
        ) : Wish

        class SetTicketCountWish(val sector: Sector.SectorInfo, val count: Int) : Wish

        class RestoreTicketsWish(val tickets: List<CartTicketDTO>) : Wish
    }
}
