/*
 * Buy-button label and flags; the defaults leave it enabled yet hidden and unlabeled.
 */
package app.ui.state

data class BuyButtonState(
    val buyBtnEnabled: Boolean = true,
    val text: String = "",
    val isPreorder: Boolean = false,
    val isVisible: Boolean = false
)
