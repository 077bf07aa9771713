package checkout

/** A personal-document field of one ticket. */
enum class TicketField {
    FIRST_NAME,
    LAST_NAME,
    MIDDLE_NAME,
    SET,
    NUMBER,
    ID
}
