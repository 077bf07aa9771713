package app.refund.item

/** The kind of a refund row: a ticket or a service bought with one. */
enum class ItemType { ALL, TICKET, SERVICE }
