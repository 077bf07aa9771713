package listeners

/** Told when the promo code button of the event page is pressed. */
interface PromoApplyListener {
    fun onApply()
}
