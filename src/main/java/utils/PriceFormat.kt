package utils

import kotlin.math.roundToInt

/** A slider price as the whole-rouble number text a price filter carries. */
fun formatPrice(price: Float): String = price.roundToInt().toString()
