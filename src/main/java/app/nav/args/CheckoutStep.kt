package app.nav.args

import ru.ralvara.R

/** The checkout's steps, in the order CheckoutViewModel.buildSteps adds them. */
enum class CheckoutStep(val activeIcon: Int = R.drawable.ic_checkout_step_active, val inactiveIcon: Int = R.drawable.ic_checkout_step_inactive) {
    ADDITIONAL_SERVICES,
    USER_INFO,
    PERSONAL_DOCUMENTS,
    FAN_ID,
    ADDITIONAL_TICKETS_FIELDS,
    CHECKOUT
}
