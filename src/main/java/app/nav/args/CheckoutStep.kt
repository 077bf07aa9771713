package app.nav.args

/** The checkout's steps, in the order CheckoutViewModel.buildSteps adds them. */
enum class CheckoutStep {
    ADDITIONAL_SERVICES,
    USER_INFO,
    PERSONAL_DOCUMENTS,
    FAN_ID,
    ADDITIONAL_TICKETS_FIELDS,
    CHECKOUT
}
