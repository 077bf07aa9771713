package checkout

/** A main field of the buyer's data. */
enum class CustomerField {
    FIRST_NAME,
    LAST_NAME,
    EMAIL,
    PHONE
}
