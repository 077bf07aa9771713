package app.nav.args

/** Codes the payment screen returns under "error" in its "payment" result; no code (0) means no error. */
enum class PaymentError(val code: Int) {
    CANCEL(1),
    OTHER(2),
}
