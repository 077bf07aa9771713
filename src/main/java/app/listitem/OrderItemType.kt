package app.listitem

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.ralvara.R

/**
 * Promo block shown on the order success screen, chosen by the "promo_block" remote setting.
 */
enum class OrderItemType(@StringRes val title: Int, @StringRes val subtitle: Int, @DrawableRes val iconRes: Int) {
    CERTIFICATE(R.string.order_promo_certificate_title, R.string.order_promo_certificate_button, R.drawable.ic_placeholder),
    CATEGORIES(R.string.order_promo_categories_title, R.string.order_promo_categories_button, R.drawable.ic_placeholder)
}
