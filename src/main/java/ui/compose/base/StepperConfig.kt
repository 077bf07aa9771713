/*
 * Immutable pair of Int bounds, with minValue defaulting to 0 and maxValue to 10.
 */
package ui.compose.base

public data class StepperConfig(val minValue: Int = 0, val maxValue: Int = 10)
