package app.ticket.items

/**
 * Информация о компании.
 */
class CompanyInfo(
    val inn: String,
    val companyName: String,
    val token: String
)
