package checkout

/** A limit of the chosen payment method that the order breaks. */
enum class SupplementaryOfferType {
    OFFER,
    MAX_TICKETS_IN_ORDER,
    MIN_ORDER_SUM,
    MAX_ORDER_SUM
}
