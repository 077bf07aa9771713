/*
 * Origin values for OpenPayment's from argument, which is stored in the Bundle as Serializable.
 */
package ru.ralvara.ui.fragments.newcart

import androidx.annotation.Keep

@Keep
enum class ToPaymentFrom {
    CART,
    HISTORY,
    HISTORY_DETAILS,
    MAIN
}
