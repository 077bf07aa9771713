/*
 * Holds a fixed-point number as an integer value plus a non-negative count of fractional digits.
 * Ordering and equality both bring the two operands to the larger digit count through PowersOfTen
 * before comparing.
 */
package decimal

import kotlin.math.abs
import kotlin.math.max

class DecimalFraction(val value: Int, val digits: Int) : Comparable<DecimalFraction> {
  init {
    require(digits >= 0) { "Digits must be non-negative, but was $digits" }
  }

  /**
   * Rescaling to the larger count only multiplies, so no digits are dropped before the comparison.
   */
  fun compareValues(other: DecimalFraction): Int {
    val scale = max(digits, other.digits)
    return valueAtScale(scale).compareTo(other.valueAtScale(scale))
  }

  /**
   * The value is multiplied or divided by the table entry at the digit difference; division
   * truncates.
   */
  fun valueAtScale(scale: Int) = when {
    scale == digits -> value
    scale > digits -> value * PowersOfTen.table()[scale - digits] // Increase precision
    else -> value / PowersOfTen.table()[digits - scale] // Loose precision
  }

  override fun compareTo(other: DecimalFraction) = compareValues(other)

  override fun equals(other: Any?) = other is DecimalFraction && compareValues(other) == 0

  /**
   * Equal values can have different fields, so instances are kept out of hash-based sets and maps.
   */
  override fun hashCode(): Int {
    throw UnsupportedOperationException("DecimalFraction is not supposed to be used as a hash key")
  }

  override fun toString(): String {
    val base = PowersOfTen.table()[digits]
    val sign = if (value < 0) "-" else ""
    val magnitude = abs(value.toLong())
    val integer = magnitude / base
    val fraction = base + magnitude % base
    return "$sign$integer.${fraction.toString().removePrefix("1")}"
  }
}
