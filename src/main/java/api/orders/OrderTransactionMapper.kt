/*
 * Maps transactions between the domain DTO, which marks its single URL as a QR code through
 * isQrCode, and the body, which keeps the two kinds in separate fields.
 */
package api.orders

import ru.ralvara.kmp.domain.orders.OrderTransactionDTO

/**
 * For example, isQrCode true with paymentUrl "x" gives qrCode "x" and paymentUrl null, and
 * isQrCode false gives the reverse.
 */
internal fun OrderTransactionDTO.toBody() = OrderTransactionBody(
    accessCode = accessCode,
    qrCode = if (isQrCode) paymentUrl else null,
    paymentUrl = if (isQrCode) null else paymentUrl,
)

/**
 * A null qrCode reads back as isQrCode false, so a QR transaction whose paymentUrl was null
 * returns without its QR flag.
 */
internal fun OrderTransactionBody.toDto() = OrderTransactionDTO(
    accessCode = accessCode,
    isQrCode = qrCode != null,
    paymentUrl = qrCode ?: paymentUrl,
)
