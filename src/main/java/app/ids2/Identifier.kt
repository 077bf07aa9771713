package app.ids2

/** An id carried as its string value. */
interface Identifier {
    val value: String
}
