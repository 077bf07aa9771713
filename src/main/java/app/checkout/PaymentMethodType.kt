package app.checkout

/** The kind of a payment method that the checkout treats apart: the Pushkin card. */
enum class PaymentMethodType {
    PUSHKIN;

    companion object {
        /** A Pushkin-card method is PUSHKIN; other methods, whatever their payment system, have no type. */
        fun findByIsPushkinAndPaymentSystemcode(isPushkin: Boolean, paymentSystemcode: String): PaymentMethodType? =
            if (isPushkin) PUSHKIN else null
    }
}
