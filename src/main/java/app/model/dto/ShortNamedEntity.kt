package app.model.dto

/**
 * shortName is lateinit; reading it before it is set throws, while id quietly defaults to 0.
 */
class ShortNamedEntity {
    @Za.c_2("id")
    private var id: Int = 0

    @Za.c_2("short_name")
    private lateinit var shortName: String
}
