/*
 * Discount display data: nullable text fields default to null and both Boolean flags default to
 * false.
 */
package app.ui.state

data class DiscountsState(
    val banner: String? = null,
    val promocodeText: String? = null,
    val isApplied: Boolean = false,
    val cashbackPunchContent: String? = null,
    val promocodeDiscount: String? = null,
    val isCashbackCalculatorEnabled: Boolean = false
)
