/*
 * Minimum and maximum, 0.0 by default and read-only once built.
 */
package dto

import json.ParamName

class PriceRange (
  @ParamName("min") private val min: Double = 0.0,
  @ParamName("max") private val max: Double = 0.0
)
