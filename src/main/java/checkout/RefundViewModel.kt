/*
 * Backs a refund confirmation screen. A Loaded wish turns the refund info and amount into a list
 * of detail rows and stores the order. A Confirm wish starts a coroutine that calls the refund
 * API. On success it records an e-commerce refund and a refund event in analytics, then sends
 * Back, which emits Close. On failure the error's cause is kept in state and loading drops.
 * Tapping the linked part of the amount note emits OpenUrl.
 */
package checkout

import analytics.Analytics
import analytics2.ECommerceEventFactory
import analytics2.RefundEventFactory
import android.content.Context
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.lifecycle.viewModelScope
import app.feed.items.DividerItem
import app.format.DateTimeFormats
import app.ralvara.settings.SessionStorage
import app.refund.RefundConfirmApi
import app.refund.item.RefundDetailsItem
import apiresult.Result2
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.kmp.domain.orders.refund.RefundDTO
import ru.ralvara.kmp.domain.orders.refund.RefundInfoDTO
import ui.base.BaseViewModel
import ui.base.DiffItem
import ui.base.sendState

class RefundViewModel(
    private val context: Context,
    private val confirmOrderRefundUseCase: RefundConfirmApi,
    private val analytics: Analytics,
    private val kmpPrefs: SessionStorage
) : BaseViewModel<RefundViewModel.State, RefundViewModel.Wish, RefundViewModel.Effect>() {

    data class State(
        val loading: Boolean = false,
        val error: Throwable? = null,
        val items: List<DiffItem> = emptyList(),
        val order: OrderHistoryDTO? = null
    )

    sealed class Effect {
        object Close : Effect()
        class OpenUrl(val url: String) : Effect()
    }

    sealed class Wish {
        object Back : Wish()

        class Loaded(
            val refundInfo: RefundInfoDTO,
            val refund: RefundDTO,
            val order: OrderHistoryDTO
        ) : Wish()

        class Confirm(val refund: RefundDTO) : Wish()

        class Failed(val error: Throwable) : Wish()
    }

    override val stateFlow = MutableStateFlow(State())

    override fun reduce(wish: Wish): State {
        val state = stateFlow.value
        return when (wish) {
            is Wish.Loaded -> {
                // Loading and error are left as they were; only the rows and the order are
                // replaced.
                state.copy(
                    items = buildRows(wish.refundInfo, wish.refund),
                    order = wish.order
                )
            }
            is Wish.Confirm -> {
                // Passes the order stored by an earlier Loaded. If Confirm comes first, it is null
                // and the money source sent to analytics becomes empty.
                confirmRefund(wish.refund, state.order)
                state.copy(loading = true, error = null)
            }
            is Wish.Back -> {
                sendEvent(Effect.Close)
                state.copy(loading = false, error = null)
            }
            is Wish.Failed -> {
                // Rows and order stay, so the screen keeps its details while showing the error.
                state.copy(loading = false, error = wish.error)
            }
        }
    }

    /**
     * Builds seven detail rows plus a closing divider. Fields such as orderId, title, beginsAt,
     * tickets, services and total come from refundInfo via with, while the refunded amount comes
     * from refund.
     */
    private fun buildRows(refundInfo: RefundInfoDTO, refund: RefundDTO) =
        with(refundInfo) {
            // beginsAt must match the offset ISO format, or parse throws and no list is built.
            // Ticket names come before service names, one per line: tickets A and B with service S
            // give "A\nB\nS". The last date row uses the current time at the moment the rows are
            // built.
            listOf(
                RefundDetailsItem(
                    label = context.getString(R.string.pdp_refund_order_number),
                    description = orderId.toString()
                ),

                RefundDetailsItem(
                    label = context.getString(R.string.pdp_refund_order_name),
                    description = title
                ),

                RefundDetailsItem(
                    label = context.getString(R.string.pdp_refund_order_date),
                    description = LocalDateTime.parse(beginsAt, DateTimeFormats.isoOffsetDateTime)
                        .format(DateTimeFormats.longDayWeekdayTime)
                ),

                RefundDetailsItem(
                    label = context.getString(R.string.pdp_refund_ticket_types),
                    description = (tickets.map { it.name } + services.map { it.name })
                        .joinToString("\n")
                ),

                RefundDetailsItem(
                    label = context.getString(R.string.pdp_refund_ticket_total),
                    description = DateTimeFormats.formatPrice(total)
                ),

                RefundDetailsItem(
                    label = context.getString(R.string.pdp_refund_money_amount),
                    description = DateTimeFormats.formatPrice(refund.total),
                    // The middle part of the note opens the refund page
                    agreement = buildSpannedString {
                        append(context.getString(R.string.pdp_refund_details_note_1))
                        // Spaces separate the plain and linked parts of the note.
                        append(" ")
                        inSpans(object : ClickableSpan() {
                            override fun onClick(widget: View) {
                                // The URL carried by OpenUrl is a relative path, not a full
                                // address.
                                sendEvent(Effect.OpenUrl("pages/refund"))
                            }

                            override fun updateDrawState(ds: TextPaint) {
                                // super applies the link colour and underline first; the underline
                                // is then switched off while the colour stays.
                                super.updateDrawState(ds)
                                ds.isUnderlineText = false
                            }
                        }) {
                            append(context.getString(R.string.pdp_refund_details_note_2))
                        }
                        append(" ")
                        append(context.getString(R.string.pdp_refund_details_note_3))
                    },
                    tip = context.getString(R.string.pdp_refund_details_additional_note)
                ),

                RefundDetailsItem(
                    label = context.getString(R.string.pdp_refund_date),
                    description = LocalDateTime.now().format(DateTimeFormats.longDayWeekdayTime)
                ),

                DividerItem()
            )
        }


    private fun confirmRefund(refund: RefundDTO, order: OrderHistoryDTO?) {
        viewModelScope.launch {
            when (val result = confirmOrderRefundUseCase.confirmRefund(
                refund.orderId,
                refund.email,
                refund.total,
                refund.ticketIds
            )) {
                is Result2.Success -> {
                    // Both analytics calls run only after the API succeeds, and before Back closes
                    // the screen.
                    analytics.trackEcommerce(ECommerceEventFactory.refund(refund.orderId, refund.total))
                    // A city missing from kmpPrefs gives an empty domain. The order's first
                    // available money source, if any, names the money source; otherwise it is
                    // empty.
                    analytics.trackEvent(
                        RefundEventFactory.buildRefundEvent(
                            orderId = refund.orderId,
                            amount = refund.total,
                            domain = kmpPrefs.city?.domain.orEmpty(),
                            moneySource = order?.availableMoneySources?.firstOrNull()?.name.orEmpty()
                        )
                    )
                    sendState(Wish.Back)
                }
                is Result2.Failure -> {
                    // Only the cause of the failure's error is passed on to state.
                    sendState(Wish.Failed(result.error.cause))
                }
            }
        }
    }

}
