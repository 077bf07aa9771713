package ru.ralvara.ui.fragments.newcart

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.R
import ru.ralvara.kmp.domain.bratatec.OrderRestrictionsPersonalDocumentDTO
import ru.ralvara.kmp.domain.certificates.CertificateDTO

/**
 * The cart screen's actions under the names it calls them by; the actions are [CartDirections]'.
 */
class CartComposeFragmentDirections private constructor() {
    companion object {
        fun toPdnSelection(
            selections: Array<OrderRestrictionsPersonalDocumentDTO>,
            eventId: Int,
            sectorId: Int,
            seatNumber: String,
            ticketId: Int,
            selectedId: Int,
        ): NavDirections = CartDirections.toPdnSelection(selections, eventId, sectorId, seatNumber, ticketId, selectedId)

        fun addCertificate(certificates: Array<CertificateDTO>): NavDirections = CartDirections.addCertificate(certificates)

        fun startAuth(): NavDirections = ActionOnlyNavDirections(R.id.startAuth)

        fun openPayment(
            url: String,
            requestCode: Int,
            eventId: Int,
            eventStage: Int,
            eventSlug: String?,
            paymentTool: Int,
            paymentToolName: String?,
            promocode: String?,
            action: ToPaymentFrom,
            phoneNumber: String?,
            afterPayment: Boolean = false,
            subscribe: Boolean = false,
        ): NavDirections = CartDirections.openPayment(
            url, requestCode, eventId, eventStage, eventSlug, paymentTool, paymentToolName, promocode, action,
            phoneNumber, afterPayment, subscribe,
        )
    }
}
