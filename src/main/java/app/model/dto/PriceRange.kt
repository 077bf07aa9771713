package app.model.dto

/**
 * Nullable bounds keep a missing limit distinct from a limit of zero.
 */
class PriceRange {
    @Za.c_2("min")
    private var min: Double? = null

    @Za.c_2("max")
    private var max: Double? = null
}
