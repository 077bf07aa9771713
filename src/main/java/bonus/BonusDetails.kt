package bonus

/** One bonus row: when it was credited or written off ([date], ISO-8601) and how many. */
data class BonusDetails(
    val date: String,
    val amount: Int,
)
