package tracking

import analytics2.GraphQlQueries

/** The profile (cabinet) page a profile menu row opens, reported to Galvenor by its page number. */
object OpenProfileField {
    fun of(page: String) = GraphQlQueries.viewCabinet(page)
}
