/*
 * Wraps the currently shown UI variant strings as UserProperty values under fixed property names,
 * passing the variant text through unchanged.
 */
package app.analytics4

import analytics2.UserProperty

/**
 * User properties reporting the currently shown UI variants.
 */
public object VariantEvents {
    public fun loginFromCart(currentCartAuthViewVariant: String): UserProperty =
        UserProperty("login_from_cart", currentCartAuthViewVariant)

    public fun eventCellVariant(currentEventCellVariant: String): UserProperty =
        UserProperty("event_cell_variant", currentEventCellVariant)
}
