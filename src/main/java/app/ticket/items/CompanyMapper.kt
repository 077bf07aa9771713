package app.ticket.items

import app.dto.CompanyDto

/**
 * Функция расширения для преобразования из доменной CompanyDto в UI представление.
 */
internal fun CompanyDto.toCompanyInfo(): CompanyInfo {
    // Copies the three fields one to one, unchanged.
    return CompanyInfo(
        inn = inn,
        companyName = companyName,
        token = token
    )
}
