package app.listitem

/**
 * Promo block shown on the order success screen, chosen by the "promo_block" remote setting.
 */
enum class OrderItemType { CERTIFICATE, CATEGORIES }
