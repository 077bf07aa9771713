package ticket.adapter

import ru.ralvara.core.ui.R

/** Действие кнопки заказа: текст (для VIEW — plurals по числу файлов) и иконка. */
enum class ActionState(val textRes: Int, val drawableRes: Int) {
    VIEW(R.plurals.order_action_view, R.drawable.ic_download),
    QR_CODE(R.string.order_action_qr_code, R.drawable.qr_code),
    ADD_TO_WALLET(R.string.order_action_add_to_wallet, R.drawable.ic_ticket_credit),
    ADD_TO_CALENDAR(R.string.order_action_add_to_calendar, R.drawable.ic_arrow_right),
    OPEN_IN_CALENDAR(R.string.order_action_open_in_calendar, R.drawable.ic_arrow_right),
    SAVE(R.string.order_action_save, R.drawable.ic_download),
    OPEN_SERVICES(R.string.extra_services, R.drawable.ic_arrow_right),
    TICKET_REFUND(R.string.refund, R.drawable.ic_refund_1)
}
